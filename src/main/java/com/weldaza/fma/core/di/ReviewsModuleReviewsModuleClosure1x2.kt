/*
 * Creates a ReviewVoteDown for Koin, with the reviews service looked up in the scope by the type
 * of the named constructor argument.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.reviews.domain.interactor.ReviewVoteDown
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReviewsModuleReviewsModuleClosure1x2 :
    Function2<Scope, ParametersHolder, ReviewVoteDown> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ReviewVoteDown {
        return ReviewVoteDown(
            reviewsService = scope.get()
        )
    }
}
