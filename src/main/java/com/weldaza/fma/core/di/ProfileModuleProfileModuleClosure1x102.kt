/*
 * Builds a GetSelectedSubscriberClientCheckInId for Koin by combining a
 * GetSubscriberClientCheckInId and a GetSelectedSubscriberClientId from the calling scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientCheckInId
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberClientCheckInId


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x102 :
    Function2<Scope, ParametersHolder, GetSelectedSubscriberClientCheckInId> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetSelectedSubscriberClientCheckInId {
        // If GetSubscriberClientCheckInId is registered with the
        // ProfileModuleProfileModuleClosure1x100 factory, resolving it here also resolves that
        // factory's repository and subscriber-id lookup. The parameters holder is unused.
        return GetSelectedSubscriberClientCheckInId(
            getSubscriberClientCheckInId = scope.get<GetSubscriberClientCheckInId>(),
            getSelectedSubscriberClientId = scope.get<GetSelectedSubscriberClientId>()
        )
    }
}
