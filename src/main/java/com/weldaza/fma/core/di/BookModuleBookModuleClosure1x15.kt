/*
 * Creates GetVisitCancellationState from the visit repository and the two interactors that give
 * the selected identity's user id and the selected location's subscriber id, each resolved from
 * the Koin scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.GetVisitCancellationState
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.VisitRepository

internal object BookModuleBookModuleClosure1x15 :
    Function2<Scope, ParametersHolder, GetVisitCancellationState> {

    /**
     * Constructor arguments are positional, so the user-id interactor must stay second and the
     * subscriber-id interactor third.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): GetVisitCancellationState =
        GetVisitCancellationState(
            scope.get<VisitRepository>(qualifier = null, parameters = null),
            scope.get<GetSelectedIdentityUserId>(qualifier = null, parameters = null),
            scope.get<GetSelectedLocationSubscriberId>(qualifier = null, parameters = null)
        )
}
