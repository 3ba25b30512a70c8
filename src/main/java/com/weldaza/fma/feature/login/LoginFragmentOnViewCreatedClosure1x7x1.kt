/*
 * Builds the composable content for the form's sign-in button: a BrandButton labelled with the
 * sign-in string, whose click hands the binding and its message layout to the fragment's
 * submitLogin.
 */
package com.weldaza.fma.feature.login

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.binding.LoginFragmentBinding
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.BrandButton

/** The form's sign-in button: submits the entered e-mail and password. */
internal fun LoginFragmentOnViewCreatedClosure1x7x1(
    fragment: LoginFragment,
    binding: LoginFragmentBinding,
): @Composable () -> Unit = {
    BrandButton(onClick = { fragment.submitLogin(binding, binding.messageLayout) }) {
        Text(stringResource(id = R.string.sign_in_title))
    }
}
