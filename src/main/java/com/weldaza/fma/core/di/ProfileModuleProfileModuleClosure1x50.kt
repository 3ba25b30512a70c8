/*
 * Creates LocationAvailabilityInteractor for Koin from the connectivity repository alone.
 */
package com.weldaza.fma.core.di

import app.repository.ConnectivityRepository
import com.weldaza.fma.feature.book.domain.interactor.LocationAvailabilityInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x50 : Function2<Scope, ParametersHolder, LocationAvailabilityInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocationAvailabilityInteractor {
        // Only ConnectivityRepository is taken from the scope; the parameters holder is ignored.
        return LocationAvailabilityInteractor(scope.get<ConnectivityRepository>())
    }
}
