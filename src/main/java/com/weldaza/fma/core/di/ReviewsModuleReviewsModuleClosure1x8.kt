/*
 * Creates a ReviewsViewModel for Koin, with gym settings and blocked review ids sources resolved
 * from the scope by the types of the named constructor arguments.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.views.viewmodels.ReviewsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReviewsModuleReviewsModuleClosure1x8 :
    Function2<Scope, ParametersHolder, ReviewsViewModel> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ReviewsViewModel {
        return ReviewsViewModel(
            getGymSettings = scope.get(),
            getBlockedReviewIds = scope.get()
        )
    }
}
