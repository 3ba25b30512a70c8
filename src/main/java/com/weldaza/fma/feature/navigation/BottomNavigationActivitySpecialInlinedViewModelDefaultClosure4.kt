/*
 * Wraps a deferred view model lookup as a no-argument function: each invoke asks the stored
 * ComponentCallbacks for a NavigationRouter view model, using the held qualifier and the owner and
 * parameter suppliers.
 */
package com.weldaza.fma.feature.navigation

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import viewmodel.KoinViewModelResolver
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersHolder
import viewmodel.getViewModel

class BottomNavigationActivitySpecialInlinedViewModelDefaultClosure4(
    private val thisViewModel: ComponentCallbacks,
    private val qualifier: Qualifier,
    private val owner: () -> KoinViewModelResolver,
    private val parameters: () -> ParametersHolder
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return thisViewModel.getViewModel(qualifier, NavigationRouter::class, owner, parameters)
    }
}
