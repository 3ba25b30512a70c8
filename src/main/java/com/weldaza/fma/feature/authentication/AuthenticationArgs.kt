/*
 * Carries the authentication screen's start mode between destinations in a Bundle under the key
 * "startMode". toBundle writes it and fromBundle reads it back.
 */
package com.weldaza.fma.feature.authentication

import android.os.Bundle
import androidx.navigation.NavArgs

data class AuthenticationArgs(
    val startMode: AuthenticationActivity.StartMode,
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putSerializable("startMode", startMode)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AuthenticationArgs {
            // Sets the bundle's class loader so the serialized start mode can be resolved when
            // read back.
            bundle.classLoader = AuthenticationArgs::class.java.classLoader
            val __startMode : AuthenticationActivity.StartMode
            if (bundle.containsKey("startMode")) {
                @Suppress("DEPRECATION")
                __startMode = bundle.getSerializable("startMode") as AuthenticationActivity.StartMode
            } else {
                // The argument has no default, so a bundle without it is rejected rather than
                // given a fallback.
                throw IllegalArgumentException("Required argument \"startMode\" is missing and does not have an android:defaultValue")
            }
            return AuthenticationArgs(__startMode)
        }
    }
}
