/*
 * Creates a GetUserRelationToReview for Koin, passing it a reviews service that the scope resolves
 * from the declared type of that constructor parameter.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.reviews.domain.interactor.GetUserRelationToReview
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReviewsModuleReviewsModuleClosure1x4 :
    Function2<Scope, ParametersHolder, GetUserRelationToReview> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetUserRelationToReview {
        return GetUserRelationToReview(
            reviewsService = scope.get()
        )
    }
}
