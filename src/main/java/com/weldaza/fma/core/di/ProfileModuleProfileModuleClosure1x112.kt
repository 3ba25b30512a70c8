/*
 * Koin factory that builds the profile metrics view model from two scope lookups, each typed by
 * the matching constructor parameter.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.ProfileMetricsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x112 : Function2<Scope, ParametersHolder, ProfileMetricsViewModel> {
    /**
     * If either type has no definition in the scope, Koin throws and no view model is created.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ProfileMetricsViewModel = ProfileMetricsViewModel(
        scope.get(), // GetUserLoginStatus
        scope.get(), // GetAppointmentsWithMetricsDetails
    )
}
