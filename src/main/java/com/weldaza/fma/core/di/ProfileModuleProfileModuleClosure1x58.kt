/*
 * Creates GetReviews from the ReviewRemoteSource and the GetGymSettings interactor, both resolved
 * in the Koin scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.ReviewRemoteSource
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetReviews

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x58 : (Scope, ParametersHolder) -> GetReviews {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetReviews {
        // ReviewRemoteSource is passed under the name reviewsService and GetGymSettings under
        // gymSettings. The named arguments, not the types, fix the mapping.
        return GetReviews(
            reviewsService = scope.get<ReviewRemoteSource>(),
            gymSettings = scope.get<GetGymSettings>(),
        )
    }
}
