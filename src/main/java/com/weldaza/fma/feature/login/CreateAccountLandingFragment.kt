/*
 * Builds the create-account landing screen from a view binding. It sets up a toolbar whose
 * navigation action finishes the host activity, and social sign-up buttons whose visibility
 * follows the global settings. It also adds a Compose-drawn custom account button and an
 * underlined sign-in link. Each social button passes its OpenIdProvider to
 * navigateToCreateAccount, which turns it into a navigation action.
 */
package com.weldaza.fma.feature.login

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.compose.material.Text
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import databinding.FragmentCreateAccountLandingBinding
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.BrandButton
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.common.navigation.setNavigationClickAction
import com.weldaza.fma.feature.common.view.setOnClickAction
import com.mindbodyonline.connect.utils.OpenIdProvider
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreateAccountLandingFragment : Fragment(R.layout.fragment_create_account_landing) {

    /**
     * Koin's viewModel delegate creates this lazily on first access, scoped to the fragment.
     */
    private val viewModel by viewModel<CheckoutScreenState>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(FragmentCreateAccountLandingBinding.bind(view)) {
            toolbarInclude.toolbar.apply {
                title = getString(R.string.create_account)
                setNavigationClickAction {
                    activity?.finish()
                }
            }

            // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
            // binding's views are not touched afterwards. A result that is neither success nor
            // error leaves the buttons as they are.
            viewModel.globalSettings().observe(viewLifecycleOwner) { settingsResult ->
                if (settingsResult is Result2.SuccessResult) {
                    continueWithAppleButton.visibility =
                        if (settingsResult.value.hideAppleLogin) View.GONE else View.VISIBLE
                    continueWithFacebookButton.visibility =
                        if (settingsResult.value.hideFacebookLogin) View.GONE else View.VISIBLE
                    continueWithGoogleButton.visibility =
                        if (settingsResult.value.hideGoogleLogin) View.GONE else View.VISIBLE
                } else if (settingsResult is Result2.ErrorResult) {
                    // When settings fail to load, all three social buttons are hidden.
                    continueWithAppleButton.visibility = View.GONE
                    continueWithFacebookButton.visibility = View.GONE
                    continueWithGoogleButton.visibility = View.GONE
                }
            }

            // Sets the Compose content each time the view is created.
            addCustomAccountButton()

            continueWithAppleButton.setOnClickAction {
                navigateToCreateAccount(OpenIdProvider.APPLE)
            }

            continueWithGoogleButton.setOnClickAction {
                navigateToCreateAccount(OpenIdProvider.GOOGLE)
            }

            continueWithFacebookButton.setOnClickAction {
                navigateToCreateAccount(OpenIdProvider.FACEBOOK)
            }

            signInLink.apply {
                // A bitwise OR adds the underline flag and keeps the paint flags already set.
                paintFlags = paintFlags.or(Paint.UNDERLINE_TEXT_FLAG)
                setOnClickAction {
                    findNavController().navigate(CheckoutContent.toSignIn())
                }
            }

            // The narration text is formatted with the app name.
            studioLogo.contentDescription = getString(
                R.string.studio_logo_narration,
                getString(R.string.bma_app_name)
            )
        }
    }

    private fun navigateToCreateAccount(openIdProvider: OpenIdProvider) {
        // The provider and the create-account title string are both passed into the navigation
        // action.
        val action = CheckoutContent.directionsFor(
            openIdProvider,
            getString(R.string.create_account)
        )
        findNavController().navigate(action)
    }

    private fun FragmentCreateAccountLandingBinding.addCustomAccountButton() {
        // setContent replaces any earlier composition held by this ComposeView.
        composeView.setContent {
            BmaTheme {
                BrandButton(
                    onClick = CreateAccountLandingFragmentOnViewCreatedClosure1x3x1x1(this@CreateAccountLandingFragment)
                ) {
                    Text(stringResource(id = R.string.create_account_button))
                }
            }
        }
    }
}
