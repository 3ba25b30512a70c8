/*
 * Builds VideoCategoriesViewModel for Koin from six dependencies, each resolved from the scope by
 * parameter type; no injection parameters are read, and any unresolvable dependency makes the
 * whole creation fail.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.video.VideoCategoriesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VideoModuleVideoModuleClosure1x17 :
    Function2<Scope, ParametersHolder, VideoCategoriesViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): VideoCategoriesViewModel {
        return VideoCategoriesViewModel(
            reloadVideoCollection = scope.get(),
            getNewVideosCollection = scope.get(),
            getVideoCollectionPagedList = scope.get(),
            getWapGlobalSettings = scope.get(),
            getLocationMode = scope.get(),
            getSelectedLocation = scope.get()
        )
    }
}
