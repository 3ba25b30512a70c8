/*
 * Builds the GetHomeModules interactor from the selected gym id, login status and user identity
 * lookups plus the gym repository.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.home.domain.interactor.GetHomeModules
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymId
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import app.repository.GymRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition that creates the [GetHomeModules] interactor.
 */
internal object HomeModuleHomeModuleClosure1x3 : (Scope, ParametersHolder) -> GetHomeModules {
    /**
     * GymRepository resolves to the HomeModuleRepositoryImpl from HomeModuleHomeModuleClosure1x2.
     * The positional order must match the GetHomeModules constructor.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetHomeModules =
        GetHomeModules(
            scope.get<GetSelectedGymId>(),
            scope.get<GetUserLoginStatus>(),
            scope.get<GetSelectedUserIdentityInfo>(),
            scope.get<GymRepository>(),
        )
}
