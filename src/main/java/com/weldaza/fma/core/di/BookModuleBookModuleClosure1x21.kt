/*
 * Assembles BookEnrollment from the enrollment repository, the selected location's subscriber-id
 * interactor and GetSelectedUserIdentityInfo, all looked up from the Koin scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.familyaccounts.domain.interactor.BookEnrollment
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityInfo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.EnrollmentRepository

internal object BookModuleBookModuleClosure1x21 :
    Function2<Scope, ParametersHolder, BookEnrollment> {

    /**
     * Uses the same enrollment repository type as GetEnrollmentSchedule, but takes identity data
     * through GetSelectedUserIdentityInfo rather than through a user-id interactor.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): BookEnrollment =
        BookEnrollment(
            scope.get<EnrollmentRepository>(qualifier = null, parameters = null),
            scope.get<GetSelectedLocationSubscriberId>(qualifier = null, parameters = null),
            scope.get<GetSelectedUserIdentityInfo>(qualifier = null, parameters = null)
        )
}
