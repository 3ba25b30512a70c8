/*
 * Carries the sign-in form's two navigation arguments to and from a Bundle, under the keys
 * isCreateAccount and userEmail.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import androidx.navigation.NavArgs

data class LoginFragmentArgs(
    val createAccount: Boolean = false,
    val username: String? = null,
) : NavArgs {

    /**
     * Both keys are always written. A null username is stored as a null entry, which fromBundle
     * reads back as null.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isCreateAccount", this.createAccount)
        result.putString("userEmail", this.username)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginFragmentArgs {
            bundle.classLoader = LoginFragmentArgs::class.java.classLoader
            // A missing key falls back to the constructor's default; for example, an empty Bundle
            // gives LoginFragmentArgs(false, null).
            val __createAccount: Boolean = if (bundle.containsKey("isCreateAccount")) {
                bundle.getBoolean("isCreateAccount")
            } else {
                false
            }
            val __username: String? = if (bundle.containsKey("userEmail")) {
                bundle.getString("userEmail")
            } else {
                null
            }
            return LoginFragmentArgs(__createAccount, __username)
        }
    }
}
