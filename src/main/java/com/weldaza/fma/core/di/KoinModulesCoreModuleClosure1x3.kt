package com.weldaza.fma.core.di

import com.weldaza.fma.core.feature.navigation.data.DeepLinkUrisImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.shorturl.ClassUris

/**
 * Koin `single` definition providing the deep link URI builder.
 */
internal object KoinModulesCoreModuleClosure1x3 : (Scope, ParametersHolder) -> ClassUris {
    /**
     * Creates a new DeepLinkUrisImpl with no dependencies each time Koin invokes this definition.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ClassUris = DeepLinkUrisImpl()
}
