/*
 * Creates an AppointmentDetailViewModel for Koin, pulling ten collaborators from the scope on each
 * invocation, including a SavedStateHandle. The class keeps no state of its own, so the single
 * INSTANCE exposed through the companion serves every request.
 */
package com.weldaza.fma.core.di

import androidx.lifecycle.SavedStateHandle
import com.weldaza.fma.feature.book.domain.interactor.CancelAppointment
import com.weldaza.fma.feature.book.domain.interactor.GetActiveSessionTimes
import com.weldaza.fma.feature.book.domain.interactor.GetAppointment
import com.weldaza.fma.feature.book.presentation.viewmodel.AppointmentDetailViewModel
import com.weldaza.fma.feature.familyaccounts.domain.interactor.BookAppointment
import com.weldaza.fma.feature.familyaccounts.domain.interactor.ObserveRelatedUserIdentityInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class BookModuleBookModuleClosure1x51 : (Scope, ParametersHolder) -> AppointmentDetailViewModel {

    companion object {
        @JvmField
        val INSTANCE = BookModuleBookModuleClosure1x51()
    }

    override fun invoke(scope: Scope, params: ParametersHolder): AppointmentDetailViewModel {
        // Each scope.get runs in the order written, and each position must line up with the
        // matching view model constructor parameter. A missing Koin definition for any of these
        // types only shows up here at runtime, as an exception thrown before the view model
        // exists.
        return AppointmentDetailViewModel(
            scope.get<SavedStateHandle>(),
            scope.get<GetActiveSessionTimes>(),
            scope.get<BookAppointment>(),
            scope.get<CancelAppointment>(),
            scope.get<GetGymSettings>(),
            scope.get<GetSiteSettings>(),
            scope.get<GetAppointment>(),
            scope.get<GetUserLoginStatus>(),
            scope.get<GetSubscriberClientHasRequiredInfo>(),
            scope.get<ObserveRelatedUserIdentityInfo>()
        )
    }
}
