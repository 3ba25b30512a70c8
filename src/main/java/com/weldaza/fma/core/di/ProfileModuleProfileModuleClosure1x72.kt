/*
 * Binds SiteDataRepository to SubscriberProfileConfigurationRepositoryImpl, so anything that
 * requests the interface gets this class; its three constructor dependencies come from the scope
 * by inferred type.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.SubscriberProfileConfigurationRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.SiteDataRepository

internal object ProfileModuleProfileModuleClosure1x72 :
    Function2<Scope, ParametersHolder, SiteDataRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SiteDataRepository {
        return SubscriberProfileConfigurationRepositoryImpl(
            p1.get(),
            p1.get(),
            p1.get()
        )
    }
}
