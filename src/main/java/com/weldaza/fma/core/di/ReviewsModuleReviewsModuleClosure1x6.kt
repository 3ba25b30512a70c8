/*
 * Creates a ReportReviewAbuse for Koin, filling four named constructor arguments from the scope:
 * the abuse report repository, selected gym info, primary user identity info and owner id.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.domain.interactor.ReportReviewAbuse
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReviewsModuleReviewsModuleClosure1x6 :
    Function2<Scope, ParametersHolder, ReportReviewAbuse> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ReportReviewAbuse {
        return ReportReviewAbuse(
            abuseReportRepository = scope.get(),
            getSelectedGymInfo = scope.get(),
            getPrimaryUserIdentityInfo = scope.get(),
            getOwnerId = scope.get()
        )
    }
}
