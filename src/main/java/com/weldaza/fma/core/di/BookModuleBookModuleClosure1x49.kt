/*
 * Supplies Koin with a factory that builds a ScheduleEnrollmentDetailViewModel from a
 * BookEnrollment and an AppConfigStore resolved out of the calling scope. The shared INSTANCE is
 * the function object handed over, and each invoke creates a fresh view model.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.presentation.viewmodel.ScheduleEnrollmentDetailViewModel
import com.weldaza.fma.feature.familyaccounts.domain.interactor.BookEnrollment
import config.AppConfigStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class BookModuleBookModuleClosure1x49 : (Scope, ParametersHolder) -> ScheduleEnrollmentDetailViewModel {

    companion object {
        @JvmField
        val INSTANCE = BookModuleBookModuleClosure1x49()
    }

    override fun invoke(scope: Scope, params: ParametersHolder): ScheduleEnrollmentDetailViewModel {
        return ScheduleEnrollmentDetailViewModel(
            scope.get<BookEnrollment>(),
            scope.get<AppConfigStore>()
        )
    }
}
