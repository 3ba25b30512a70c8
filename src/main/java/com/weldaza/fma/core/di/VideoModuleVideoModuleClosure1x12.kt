/*
 * Builds GetVideoPlayerStateFlow for Koin with an exoPlayer taken from the scope; whether other
 * consumers get that same player depends on its own registration.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.video.domain.interactor.GetVideoPlayerStateFlow
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VideoModuleVideoModuleClosure1x12 : Function2<Scope, ParametersHolder, GetVideoPlayerStateFlow> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetVideoPlayerStateFlow {
        return GetVideoPlayerStateFlow(
            exoPlayer = scope.get()
        )
    }
}
