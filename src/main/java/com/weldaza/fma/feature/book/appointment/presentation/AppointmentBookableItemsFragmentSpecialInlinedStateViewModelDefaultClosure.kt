/*
 * Each invoke asks Koin's getStateViewModel for an AppointmentBookableTimesViewModel on a
 * fragment, forwarding the stored qualifier, bundle lambda and optional parameter lambda
 * unchanged.
 */
package com.weldaza.fma.feature.book.appointment.presentation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.weldaza.fma.feature.book.appointment.presentation.viewmodel.AppointmentBookableTimesViewModel
import org.koin.androidx.viewmodel.ext.android.getStateViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AppointmentBookableItemsFragmentSpecialInlinedStateViewModelDefaultClosure(
    private val owner: SavedStateRegistryOwner,
    private val qualifier: Qualifier?,
    private val state: () -> Bundle,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The owner must be a Fragment at runtime or this cast throws ClassCastException; the
        // state lambda is passed on uncalled, leaving Koin to build the Bundle.
        return (owner as Fragment).getStateViewModel<AppointmentBookableTimesViewModel>(qualifier, state, parameters = parameters)
    }
}
