/*
 * Koin definition body that builds an AuthCodeInteractor around the GeoRepository bound in the
 * calling scope.
 */
package com.weldaza.fma.core.di

import app.repository.GeoRepository
import com.weldaza.fma.feature.login.domain.interactor.AuthCodeInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthenticationModuleAuthenticationModuleClosure1x27 : (Scope, ParametersHolder) -> AuthCodeInteractor {

    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthCodeInteractor {
        // The explicit type argument ties the lookup to the GeoRepository binding itself and to no
        // other type.
        return AuthCodeInteractor(
            geoRepository = scope.get<GeoRepository>()
        )
    }
}
