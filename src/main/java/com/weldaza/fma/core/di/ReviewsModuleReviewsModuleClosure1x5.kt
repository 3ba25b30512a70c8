/*
 * Creates a GetBlockedReviewIds for Koin from two scope lookups, an abuse report repository and
 * the selected gym info source, each resolved by its parameter type.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.domain.interactor.GetBlockedReviewIds
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReviewsModuleReviewsModuleClosure1x5 :
    Function2<Scope, ParametersHolder, GetBlockedReviewIds> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetBlockedReviewIds {
        return GetBlockedReviewIds(
            abuseReportRepository = scope.get(),
            getSelectedGymInfo = scope.get()
        )
    }
}
