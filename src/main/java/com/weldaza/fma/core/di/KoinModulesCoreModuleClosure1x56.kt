/*
 * Provides a SubscriberInfoCache built with its no-argument constructor. Each invoke call creates
 * a new instance and pulls no dependencies from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.SubscriberInfoCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x56 : Function2<Scope, ParametersHolder, SubscriberInfoCache> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): SubscriberInfoCache = SubscriberInfoCache()
}
