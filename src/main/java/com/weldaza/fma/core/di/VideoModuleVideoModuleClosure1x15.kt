/*
 * Creates VideoPlayerSettings without dependencies; every invoke yields a separate instance, so
 * sharing is decided only by how Koin registers it.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.video.domain.interactor.VideoPlayerSettings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VideoModuleVideoModuleClosure1x15 : Function2<Scope, ParametersHolder, VideoPlayerSettings> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): VideoPlayerSettings {
        return VideoPlayerSettings()
    }
}
