/*
 * Acts as the Koin factory for POSViewModel, resolving GetEnrollmentSchedule, GetGymSettings and
 * Gson from the scope on every call.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.presentation.viewmodel.POSViewModel
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetEnrollmentSchedule
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class BookModuleBookModuleClosure1x50 : (Scope, ParametersHolder) -> POSViewModel {

    companion object {
        @JvmField
        val INSTANCE = BookModuleBookModuleClosure1x50()
    }

    override fun invoke(scope: Scope, params: ParametersHolder): POSViewModel {
        // The arguments must stay in the constructor's parameter order. Koin throws at this call
        // if any of the three types has no definition reachable from the scope.
        return POSViewModel(
            scope.get<GetEnrollmentSchedule>(),
            scope.get<GetGymSettings>(),
            scope.get<Gson>()
        )
    }
}
