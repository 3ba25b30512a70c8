/*
 * Builds the interactor that observes owner status by combining the config repository with the
 * owner data repository.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.ObserveOwnerStatusInteractor
import config.ConfigRepository
import app.repository.OwnerDataRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition that creates the [ObserveOwnerStatusInteractor].
 */
internal object HomeModuleHomeModuleClosure1x11 : (Scope, ParametersHolder) -> ObserveOwnerStatusInteractor {
    /**
     * The OwnerDataRepository resolved here is the AppLinksRepositoryImpl built by the
     * HomeModuleHomeModuleClosure1x10 definition.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ObserveOwnerStatusInteractor =
        ObserveOwnerStatusInteractor(scope.get<ConfigRepository>(), scope.get<OwnerDataRepository>())
}
