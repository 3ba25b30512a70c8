/*
 * Lazily resolves a PushNotificationsViewModel for a component by handing the qualifier, owner
 * factory and parameters to getViewModel.
 */
package com.weldaza.fma.feature.notifications.presentation

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import org.koin.core.qualifier.Qualifier
import viewmodel.KoinViewModelResolver
import viewmodel.getViewModel
import org.koin.core.parameter.ParametersDefinition

class PushNotificationsFragmentSpecialInlinedViewModelDefaultClosure2(
    private val thisViewModel: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> KoinViewModelResolver,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The owner lambda is passed along, not called here, so the resolver is created only when
        // getViewModel invokes it.
        return thisViewModel.getViewModel(
            qualifier,
            PushNotificationsViewModel::class,
            owner,
            parameters
        )
    }
}
