/*
 * Gathers the navigation actions that leave the create-account landing. The two
 * ActionOnlyNavDirections carry no arguments, while directionsFor hands the provider and the
 * toolbar title to the third-party sign-in screen.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mindbodyonline.connect.utils.OpenIdProvider
import com.weldaza.bsma.R

/** The create-account landing's directions: to sign-in, to a third-party sign-up, to the e-mail account form. */
object CheckoutContent {
    fun toSignIn(): NavDirections =
        ActionOnlyNavDirections(R.id.action_createAccountLandingFragment_to_loginFragment)

    fun directionsFor(openIdProvider: OpenIdProvider, title: String): NavDirections = object : NavDirections {
        override val actionId: Int = R.id.action_createAccountLandingFragment_to_thirdPartyAuthFragment
        // A getter, so the bundle is rebuilt from openIdProvider and title on each read rather
        // than stored once.
        override val arguments: Bundle
            get() = ThirdPartyAuthFragmentArgs(openIdProvider, title).toBundle()
    }

    fun toCreateAccount(): NavDirections =
        ActionOnlyNavDirections(R.id.action_createAccountLandingFragment_to_createAccountFragment)
}
