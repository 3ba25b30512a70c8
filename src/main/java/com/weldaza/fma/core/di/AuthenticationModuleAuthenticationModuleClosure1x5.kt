/*
 * Koin factory function that exposes a UserGatewayRepositoryImpl under the
 * VerificationCodeRepository type, built from the userGatewayService and gson dependencies.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.UserGatewayRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.VerificationCodeRepository

internal object AuthenticationModuleAuthenticationModuleClosure1x5 : Function2<Scope, ParametersHolder, VerificationCodeRepository> {
    /**
     * The declared return type is the interface, so callers see only VerificationCodeRepository.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = UserGatewayRepositoryImpl(
            userGatewayService = scope.get(),
            gson = scope.get()
    )
}
