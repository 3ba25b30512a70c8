package com.weldaza.fma.feature.login

import androidx.navigation.fragment.findNavController

/** The landing's "create account" button: opens the e-mail account form. */
internal class CreateAccountLandingFragmentOnViewCreatedClosure1x3x1x1(
    private val fragment: CreateAccountLandingFragment,
) : () -> Unit {
    /**
     * Each click navigates again. findNavController throws unless the fragment sits inside a
     * navigation host.
     */
    override fun invoke() {
        fragment.findNavController().navigate(CheckoutContent.toCreateAccount())
    }
}
