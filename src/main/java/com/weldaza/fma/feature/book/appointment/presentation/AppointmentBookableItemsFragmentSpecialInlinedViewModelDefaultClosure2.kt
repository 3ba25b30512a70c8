/*
 * On each invoke, calls getViewModel on the stored component for the AppointmentFilterViewModel
 * class, passing along the qualifier, the ViewModelOwner lambda and the optional parameters
 * lambda.
 */
package com.weldaza.fma.feature.book.appointment.presentation

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import com.weldaza.fma.feature.book.appointment.presentation.viewmodel.AppointmentFilterViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import viewmodel.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AppointmentBookableItemsFragmentSpecialInlinedViewModelDefaultClosure2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The class is passed as a KClass value, so the result is typed only as ViewModel and
        // callers needing filter members must cast it.
        return callbacks.getViewModel(qualifier, AppointmentFilterViewModel::class, owner, parameters)
    }
}
