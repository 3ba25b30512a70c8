/*
 * Builds PerformanceMetricsClassesViewModel from GetAppointmentsWithMetricsDetails and
 * AppConfigStore, both resolved from the Koin scope when the view model is requested.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.performancemetrics.domain.interactor.GetAppointmentsWithMetricsDetails
import com.weldaza.fma.feature.performancemetrics.presentation.PerformanceMetricsClassesViewModel
import config.AppConfigStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PerformanceMetricsModulePerformanceMetricsModuleClosure1x7 : (Scope, ParametersHolder) -> PerformanceMetricsClassesViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PerformanceMetricsClassesViewModel {
        // The arguments are passed by position, so this order has to match the constructor's
        // parameter order if either parameter changes.
        return PerformanceMetricsClassesViewModel(
            scope.get<GetAppointmentsWithMetricsDetails>(),
            scope.get<AppConfigStore>(),
        )
    }
}
