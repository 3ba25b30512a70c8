/*
 * Creates ValidateCredentialsForUser from AppConfigStore and PaymentMethodRepository, both
 * resolved in the Koin scope.
 */
package com.weldaza.fma.core.di

import app.repository.PaymentMethodRepository
import config.AppConfigStore

import com.weldaza.fma.feature.profile.domain.interactor.ValidateCredentialsForUser

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x66 : (Scope, ParametersHolder) -> ValidateCredentialsForUser {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ValidateCredentialsForUser {
        // AppConfigStore is passed as credentialsManager and PaymentMethodRepository as
        // repository. The named arguments fix which value goes where, whatever the constructor's
        // parameter order.
        return ValidateCredentialsForUser(
            credentialsManager = scope.get<AppConfigStore>(),
            repository = scope.get<PaymentMethodRepository>(),
        )
    }
}
