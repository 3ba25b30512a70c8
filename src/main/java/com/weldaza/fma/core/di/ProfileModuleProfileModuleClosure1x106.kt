/*
 * Builds a VerificationLinkViewModel for Koin with a RequestNewVerificationLink interactor taken
 * from the calling scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.VerificationLinkViewModel
import com.weldaza.fma.feature.profile.domain.interactor.RequestNewVerificationLink

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x106
    : Function2<Scope, ParametersHolder, VerificationLinkViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): VerificationLinkViewModel {
        // Only one dependency is resolved. If RequestNewVerificationLink has no definition, Koin
        // throws and no view model is created.
        return VerificationLinkViewModel(
            requestNewVerificationLink = scope.get<RequestNewVerificationLink>()
        )
    }
}
