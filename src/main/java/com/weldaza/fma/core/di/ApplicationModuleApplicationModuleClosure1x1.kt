/*
 * Koin definition lambda that builds a FeatureFlags with its no-argument constructor, ignoring
 * scope and parameters.
 */
package com.weldaza.fma.core.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ApplicationModuleApplicationModuleClosure1x1 : (Scope, ParametersHolder) -> FeatureFlags {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FeatureFlags {
        return FeatureFlags()
    }
}
