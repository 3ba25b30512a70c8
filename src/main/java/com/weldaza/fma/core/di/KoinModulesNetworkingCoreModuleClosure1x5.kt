/*
 * Supplies a Retrofit.Builder preset with two converter factories: one for error results, then a
 * Gson converter, both built from the Gson in the Koin scope.
 */
package com.weldaza.fma.core.di

import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Converter
import retrofit2.Retrofit

internal object KoinModulesNetworkingCoreModuleClosure1x5 : (Scope, ParametersHolder) -> Retrofit.Builder {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Retrofit.Builder =
        RetrofitBuilder(
            listOf<Converter.Factory>(
                errorConverterFactory(scope.get<Gson>(), typeNamed("ErrorResult")),
                gsonConverterFactory(scope.get<Gson>())
            )
        )
}
