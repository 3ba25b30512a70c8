/*
 * Creates a ReviewDetailsViewModel for Koin, wiring in six dependencies resolved from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.reviews.presentation.ReviewDetailsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReviewsModuleReviewsModuleClosure1x7 :
    Function2<Scope, ParametersHolder, ReviewDetailsViewModel> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ReviewDetailsViewModel {
        // The argument names pair with the review interactors that the other factories in this
        // package build, so Koin needs each of them registered for this call to succeed.
        return ReviewDetailsViewModel(
            getUserLoginStatus = scope.get(),
            voteUpReview = scope.get(),
            voteDownReview = scope.get(),
            userRelationToReview = scope.get(),
            getReview = scope.get(),
            reportReviewAbuse = scope.get()
        )
    }
}
