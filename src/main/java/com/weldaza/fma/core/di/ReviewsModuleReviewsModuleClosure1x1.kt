/*
 * Creates a GetReview for Koin, with its reviews service looked up in the supplied scope each time
 * this function runs.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.reviews.domain.interactor.GetReview
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReviewsModuleReviewsModuleClosure1x1 :
    Function2<Scope, ParametersHolder, GetReview> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetReview {
        return GetReview(
            reviewsService = scope.get()
        )
    }
}
