/*
 * Creates VideoCategoryViewModel from a caller-supplied categoryId and two interactors resolved
 * from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.video.VideoCategoryViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VideoModuleVideoModuleClosure1x20 :
    Function2<Scope, ParametersHolder, VideoCategoryViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): VideoCategoryViewModel {
        // categoryId comes by position from the first parametersOf value, so the request must pass
        // it first.
        return VideoCategoryViewModel(
            categoryId = parametersHolder.component1(),
            getCategoryInformationAndVideosPagedList = scope.get(),
            reloadVideosInCategory = scope.get()
        )
    }
}
