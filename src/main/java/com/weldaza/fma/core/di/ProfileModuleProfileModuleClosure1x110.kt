/*
 * Builds a PassesListViewModel for Koin from login status, the active and inactive pass
 * interactors, gym settings and a ClassUris object, all resolved from the calling scope.
 */
package com.weldaza.fma.core.di

import app.shorturl.ClassUris
import com.weldaza.fma.feature.profile.PassesListViewModel
import com.weldaza.fma.feature.profile.domain.interactor.GetActivePasses
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetInactivePasses
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x110
    : Function2<Scope, ParametersHolder, PassesListViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): PassesListViewModel {
        // GetActivePasses and GetInactivePasses are passed under the names activePassesUseCase and
        // inactivePassesUseCase. Because the arguments are named, reordering these lines changes
        // only the order in which Koin resolves them.
        return PassesListViewModel(
            getUserLoginStatus = scope.get<GetUserLoginStatus>(),
            activePassesUseCase = scope.get<GetActivePasses>(),
            inactivePassesUseCase = scope.get<GetInactivePasses>(),
            getGymSettings = scope.get<GetGymSettings>(),
            classUris = scope.get<ClassUris>(),
        )
    }
}
