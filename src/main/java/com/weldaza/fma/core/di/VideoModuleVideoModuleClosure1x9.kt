/*
 * Builds GetCategoryInformationAndVideosPagedList for Koin by resolving its two dependencies, a
 * category lookup and a category videos paged-list interactor, from the scope; injection
 * parameters are ignored.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.video.domain.interactor.GetCategoryInformationAndVideosPagedList
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VideoModuleVideoModuleClosure1x9 :
    Function2<Scope, ParametersHolder, GetCategoryInformationAndVideosPagedList> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetCategoryInformationAndVideosPagedList {
        return GetCategoryInformationAndVideosPagedList(
            getVideoCategory = scope.get(),
            getCategoryVideosPagedList = scope.get()
        )
    }
}
