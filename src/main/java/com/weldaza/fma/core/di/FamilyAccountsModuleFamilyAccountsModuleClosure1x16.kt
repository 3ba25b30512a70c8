/*
 * Builds a GetSelectedSubscriberClientId for Koin from one dependency resolved from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FamilyAccountsModuleFamilyAccountsModuleClosure1x16 :
    (Scope, ParametersHolder) -> GetSelectedSubscriberClientId {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetSelectedSubscriberClientId {
        // The argument is positional, so Koin resolves the type of the first constructor
        // parameter.
        return GetSelectedSubscriberClientId(scope.get())
    }
}
