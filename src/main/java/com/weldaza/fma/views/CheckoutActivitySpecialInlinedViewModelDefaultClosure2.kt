/*
 * Resolves a CheckoutViewModel through the getViewModel extension on the callbacks, forwarding the
 * optional qualifier, the resolver function and the optional parameters.
 */
package com.weldaza.fma.views

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import com.weldaza.fma.views.viewmodels.CheckoutViewModel
import org.koin.core.qualifier.Qualifier
import viewmodel.KoinViewModelResolver
import viewmodel.getViewModel
import org.koin.core.parameter.ParametersDefinition

class CheckoutActivitySpecialInlinedViewModelDefaultClosure2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> KoinViewModelResolver,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The owner function is passed without being called. The declared return type widens the
        // result to ViewModel, so callers cast it back.
        return callbacks.getViewModel(qualifier, CheckoutViewModel::class, owner, parameters)
    }
}
