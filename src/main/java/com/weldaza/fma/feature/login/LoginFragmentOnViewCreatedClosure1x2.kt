/*
 * Applies the Connect sign-in flag to the form. The Apple button and the separator text follow the
 * flag, while the Google and Facebook buttons are hidden in every case.
 */
package com.weldaza.fma.feature.login

import android.view.View
import app.ui.binding.LoginFragmentBinding

/** Shows the form's third-party sign-in buttons when the studio's Connect sign-in is on. */
internal class LoginFragmentOnViewCreatedClosure1x2(
    private val binding: LoginFragmentBinding,
    private val fragment: LoginFragment,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        val visibility = if (value) View.VISIBLE else View.GONE
        binding.continueWithAppleButton.visibility = visibility
        // The click listener is attached even when the button is hidden, and each call replaces
        // the previous listener with a new one.
        binding.continueWithAppleButton.setOnClickListener(LoginFragmentOnViewCreatedClosure1x2x1(fragment))
        binding.orText.visibility = visibility
        binding.continueWithGoogleButton.visibility = View.GONE
        binding.continueWithFacebookButton.visibility = View.GONE
    }
}
