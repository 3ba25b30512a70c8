/*
 * Creates a ReviewVoteUp for Koin; its single reviews service dependency is fetched from the given
 * scope on every call to invoke.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.reviews.domain.interactor.ReviewVoteUp
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReviewsModuleReviewsModuleClosure1x3 :
    Function2<Scope, ParametersHolder, ReviewVoteUp> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ReviewVoteUp {
        return ReviewVoteUp(
            reviewsService = scope.get()
        )
    }
}
