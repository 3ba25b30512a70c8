/*
 * Builds the navigation action from account creation to login, carrying an optional email and a
 * create-account flag. The navigation framework reads these as Bundle arguments together with the
 * action id.
 */
package com.weldaza.fma.feature.authentication

import android.os.Bundle
import androidx.navigation.NavDirections
import com.weldaza.bsma.R

class CreateAccountFragmentDirections {
  private data class ActionCreateAccountFragmentToLoginFragment(
    private val userEmail: String? = null,
    private val isCreateAccount: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_createAccountFragment_to_loginFragment

    override val arguments: Bundle
      get() {
        // A new Bundle is built on every read. The key strings must match the ones the login
        // destination reads.
        val result = Bundle()
        result.putString("userEmail", this.userEmail)
        result.putBoolean("isCreateAccount", this.isCreateAccount)
        return result
      }
  }

  companion object {
    fun createAction(userEmail: String? = null, isCreateAccount: Boolean = false): NavDirections =
        ActionCreateAccountFragmentToLoginFragment(userEmail, isCreateAccount)
  }
}
