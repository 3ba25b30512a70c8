/*
 * Creates VideoPlayerViewModel for Koin from a caller-supplied videoId plus nine dependencies
 * resolved from the scope, among them the player and both video flow interactors.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.video.VideoPlayerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VideoModuleVideoModuleClosure1x19 :
    Function2<Scope, ParametersHolder, VideoPlayerViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): VideoPlayerViewModel {
        // videoId is read by position as the first injection parameter, so requesters must pass it
        // first with parametersOf.
        return VideoPlayerViewModel(
            videoId = parametersHolder.component1(),
            exoPlayer = scope.get(),
            updateLastKnownVideoState = scope.get(),
            getLastKnownVideoState = scope.get(),
            getSelectedGymInfo = scope.get(),
            cacheDataSourceFactory = scope.get(),
            getVideoPlayerStateFlow = scope.get(),
            getVideoPlayerPositionFlow = scope.get(),
            trackVideoEvents = scope.get(),
            dispatcherProvider = scope.get()
        )
    }
}
