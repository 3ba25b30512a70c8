/*
 * Builds GetVideoPlayerPositionFlow for Koin from three scope lookups: the player, a
 * GetVideoPlayerStateFlow and a VideoPlaybackPosition, whose definitions must all be resolvable
 * when this is requested.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.video.domain.interactor.GetVideoPlayerPositionFlow
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VideoModuleVideoModuleClosure1x13 :
    Function2<Scope, ParametersHolder, GetVideoPlayerPositionFlow> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetVideoPlayerPositionFlow {
        return GetVideoPlayerPositionFlow(
            exoPlayer = scope.get(),
            getVideoPlayerStateFlow = scope.get(),
            videoPlaybackPosition = scope.get()
        )
    }
}
