/*
 * Builds GetEnrollmentSchedule from the enrollment repository and the interactor that returns the
 * selected location's subscriber id.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetEnrollmentSchedule
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.EnrollmentRepository

internal object BookModuleBookModuleClosure1x20 :
    Function2<Scope, ParametersHolder, GetEnrollmentSchedule> {
    /**
     * Both dependencies are resolved from the calling scope, with no qualifier and no parameters,
     * in constructor order.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): GetEnrollmentSchedule =
        GetEnrollmentSchedule(
            scope.get<EnrollmentRepository>(qualifier = null, parameters = null),
            scope.get<GetSelectedLocationSubscriberId>(qualifier = null, parameters = null)
        )
}
