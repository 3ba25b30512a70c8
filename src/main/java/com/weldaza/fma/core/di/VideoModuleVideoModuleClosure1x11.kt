/*
 * Returns a fresh VideoPlaybackPosition with no dependencies; each invoke makes a new instance, so
 * any sharing depends on how Koin registers this definition.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.video.domain.interactor.VideoPlaybackPosition
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VideoModuleVideoModuleClosure1x11 : Function2<Scope, ParametersHolder, VideoPlaybackPosition> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): VideoPlaybackPosition {
        return VideoPlaybackPosition()
    }
}
