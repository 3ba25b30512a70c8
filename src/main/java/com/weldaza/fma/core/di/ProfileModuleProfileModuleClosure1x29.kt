/*
 * Creates GetFallbackGenderOption from a single scope lookup, labelled as the selected location
 * subscriber id; Koin throws if that type has no definition in the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetFallbackGenderOption
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x29 : Function2<Scope, ParametersHolder, GetFallbackGenderOption> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetFallbackGenderOption = GetFallbackGenderOption(
        scope.get(), // GetSelectedLocationSubscriberId
    )
}
