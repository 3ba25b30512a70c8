/*
 * Builds the action from migration step two back to login, carrying an optional user email and a
 * create-account flag. Both values are written on every read of arguments, even when they hold
 * their defaults.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import androidx.navigation.NavDirections
import com.weldaza.bsma.R

class MigrationStepTwoFragmentDirections {
    companion object {
        /**
         * Called with no arguments, it gives a null email and false.
         */
        fun toLogin(userEmail: String? = null, isCreateAccount: Boolean = false): NavDirections =
            ActionMigrationStepTwoFragmentToLoginFragment(userEmail, isCreateAccount)
    }

    private class ActionMigrationStepTwoFragmentToLoginFragment(private val userEmail: String? = null, private val isCreateAccount:
            Boolean = false) : NavDirections {
        override val actionId: Int
            get() = R.id.action_migrationStepTwoFragment_to_loginFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // A null email is still stored, so the destination finds the "userEmail" key
                // present with a null value rather than missing.
                result.putString("userEmail", this.userEmail)
                result.putBoolean("isCreateAccount", this.isCreateAccount)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionMigrationStepTwoFragmentToLoginFragment) return false
            if (userEmail != other.userEmail) return false
            if (isCreateAccount != other.isCreateAccount) return false

            return true
        }

        override fun hashCode(): Int {
            // A null email counts as 0 and the flag as 1 or 0; for example, a null email with
            // isCreateAccount true gives 31*0+1 = 1.
            var result = userEmail?.hashCode() ?: 0
            result = 31 * result + (if (isCreateAccount) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "ActionMigrationStepTwoFragmentToLoginFragment(userEmail=$userEmail, isCreateAccount=$isCreateAccount)"
        }
    }
}
