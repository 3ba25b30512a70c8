/*
 * Builds a GetHasConsumerIdentity for Koin from subscriberInfoRepository and
 * getSelectedLocationSubscriberId, both resolved from the scope by parameter type.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetHasConsumerIdentity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FamilyAccountsModuleFamilyAccountsModuleClosure1x20 :
    (Scope, ParametersHolder) -> GetHasConsumerIdentity {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetHasConsumerIdentity {
        // If either binding is missing, the call throws here before the use case is constructed.
        return GetHasConsumerIdentity(
            subscriberInfoRepository = scope.get(),
            getSelectedLocationSubscriberId = scope.get()
        )
    }
}
