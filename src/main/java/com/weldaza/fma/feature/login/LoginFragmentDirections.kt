/*
 * Builds the navigation actions that leave the login screen: to third-party sign-in with a
 * provider and title, to the first migration step with a MigrationParam, and to the create-account
 * landing with no arguments. Callers get plain NavDirections from the companion functions, while
 * the private action classes stay hidden. Those classes turn their fields into a Bundle only when
 * arguments is read. Each action that carries arguments compares by value, so two actions built
 * from equal inputs are equal and hash the same.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.bsma.R
import com.weldaza.fma.feature.login.presentation.param.MigrationParam
import com.mindbodyonline.connect.utils.OpenIdProvider
import java.io.Serializable

class LoginFragmentDirections {
    companion object {
        /**
         * Both values end up in the Bundle, under the keys "openIdProvider" and "title".
         */
        fun toThirdPartyAuth(
            openIdProvider: OpenIdProvider,
            title: String
        ): NavDirections =
            ActionLoginFragmentToThirdPartyAuthFragment(openIdProvider, title)

        fun toMigrationStepOne(param: MigrationParam): NavDirections =
            ActionLoginFragmentToMigrationStepOneFragment(param)

        /**
         * No arguments travel with this action, so the fixed action id is wrapped directly and
         * needs no class of its own.
         */
        fun toCreateAccountLanding(): NavDirections =
            ActionOnlyNavDirections(R.id.action_loginFragment_to_createAccountLandingFragment)
    }

    private class ActionLoginFragmentToThirdPartyAuthFragment(
        val openIdProvider: OpenIdProvider,
        val title: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_loginFragment_to_thirdPartyAuthFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The branch depends on the declared type OpenIdProvider, not on the runtime
                // object, so every call takes the same one. If OpenIdProvider is an enum it takes
                // the Serializable branch, because Java enums are Serializable.
                if (Parcelable::class.java.isAssignableFrom(OpenIdProvider::class.java)) {
                    result.putParcelable("openIdProvider", this.openIdProvider as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(OpenIdProvider::class.java)) {
                    result.putSerializable("openIdProvider", this.openIdProvider as Serializable)
                } else {
                    // Reached only if OpenIdProvider implements neither interface, and then every
                    // read of arguments throws.
                    throw UnsupportedOperationException(OpenIdProvider::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putString("title", this.title)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionLoginFragmentToThirdPartyAuthFragment) return false
            if (openIdProvider != other.openIdProvider) return false
            if (title != other.title) return false
            return true
        }

        override fun hashCode(): Int {
            // Combines the two hashes with a multiplier of 31; for example, a provider hash of 2
            // and a title hash of 5 give 31*2+5 = 67.
            var result = openIdProvider.hashCode()
            result = 31 * result + title.hashCode()
            return result
        }

        override fun toString(): String = "ActionLoginFragmentToThirdPartyAuthFragment(openIdProvider=$openIdProvider, title=$title)"
    }

    private class ActionLoginFragmentToMigrationStepOneFragment(private val param: MigrationParam) : NavDirections {
        override val actionId: Int
            get() = R.id.action_loginFragment_to_migrationStepOneFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Makes the same type-based choice as above, and "param" is the key that
                // MigrationStepOneFragmentArgs.fromBundle expects.
                if (Parcelable::class.java.isAssignableFrom(MigrationParam::class.java)) {
                    result.putParcelable("param", param as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MigrationParam::class.java)) {
                    result.putSerializable("param", param as Serializable)
                } else {
                    throw UnsupportedOperationException(MigrationParam::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ActionLoginFragmentToMigrationStepOneFragment) return false
            if (param != other.param) return false

            return true
        }

        override fun hashCode(): Int {
            return param.hashCode()
        }

        override fun toString(): String {
            return "ActionLoginFragmentToMigrationStepOneFragment(param=$param)"
        }
    }
}
