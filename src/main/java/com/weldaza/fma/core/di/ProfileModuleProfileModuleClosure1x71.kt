/*
 * Takes nothing from the scope or the parameters, so this binding has no dependencies; callers
 * asking for SiteRequirementsCache receive an InMemorySiteRequirementsCache, with a new one per
 * invocation.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.InMemorySiteRequirementsCache
import com.weldaza.fma.core.data.cache.SiteRequirementsCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for [SiteRequirementsCache], built with all default constructor arguments.
 */
internal object ProfileModuleProfileModuleClosure1x71 : Function2<Scope, ParametersHolder, SiteRequirementsCache> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SiteRequirementsCache =
        InMemorySiteRequirementsCache()
}
