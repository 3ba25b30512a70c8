/*
 * Supplies VideoDetailViewModel to Koin with a getVideoDetails dependency resolved from the scope;
 * nothing from the parameters holder is used, so none must be passed.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.video.VideoDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VideoModuleVideoModuleClosure1x18 : Function2<Scope, ParametersHolder, VideoDetailViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): VideoDetailViewModel {
        return VideoDetailViewModel(
            getVideoDetails = scope.get()
        )
    }
}
