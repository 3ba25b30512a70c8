/*
 * Builds the action from the third-party auth error dialog to the third-party sign-in screen,
 * carrying an OpenIdProvider and a title. It writes the same "openIdProvider" and "title" keys as
 * the login screen's action to that screen, so the destination reads the same arguments whichever
 * route led there. The action id is fixed at construction, and equality and hash depend only on
 * the two fields.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.weldaza.bsma.R
import com.mindbodyonline.connect.utils.OpenIdProvider
import java.io.Serializable

class ThirdPartyAuthErrorDialogFragmentDirections {
    companion object {
        fun toThirdPartyAuth(
            openIdProvider: OpenIdProvider,
            title: String
        ): NavDirections = ActionThirdPartyAuthErrorDialogFragmentToThirdPartyAuthFragment(openIdProvider, title)
    }

    private class ActionThirdPartyAuthErrorDialogFragmentToThirdPartyAuthFragment(
        val openIdProvider: OpenIdProvider,
        val title: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_thirdPartyAuthErrorDialogFragment_to_thirdPartyAuthFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The Parcelable check runs first, so a type that implements both interfaces is
                // stored with putParcelable. If OpenIdProvider is an enum, it is Serializable and
                // takes the second branch.
                if (Parcelable::class.java.isAssignableFrom(OpenIdProvider::class.java)) {
                    result.putParcelable("openIdProvider", this.openIdProvider as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(OpenIdProvider::class.java)) {
                    result.putSerializable("openIdProvider", this.openIdProvider as Serializable)
                } else {
                    throw UnsupportedOperationException(OpenIdProvider::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putString("title", this.title)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionThirdPartyAuthErrorDialogFragmentToThirdPartyAuthFragment) return false
            if (openIdProvider != other.openIdProvider) return false
            if (title != other.title) return false

            return true
        }

        override fun hashCode(): Int {
            // Uses the same combination as the login action; for example, a provider hash of 3 and
            // a title hash of 4 give 31*3+4 = 97.
            var result = openIdProvider.hashCode()
            result = 31 * result + title.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionThirdPartyAuthErrorDialogFragmentToThirdPartyAuthFragment(openIdProvider=$openIdProvider," +
                    " title=$title)"
        }
    }
}
