/*
 * Creates an ApiCaller around the JsonParser resolved from the scope and ignores the parameters
 * argument, so the parser always comes from Koin.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.model.gsonadapter.JsonParser
import com.weldaza.fma.core.functional.ApiCaller
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesNetworkingCoreModuleClosure1x4 : (Scope, ParametersHolder) -> ApiCaller {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ApiCaller =
        ApiCaller(scope.get<JsonParser>())
}
