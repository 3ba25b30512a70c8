/*
 * Builds a GetSelectedConnectUserId for Koin and takes its single getSelectedConnectUserProfile
 * dependency from the scope; the ParametersHolder passed at injection time is not read.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedConnectUserId
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FamilyAccountsModuleFamilyAccountsModuleClosure1x13 :
    (Scope, ParametersHolder) -> GetSelectedConnectUserId {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetSelectedConnectUserId {
        return GetSelectedConnectUserId(
            getSelectedConnectUserProfile = scope.get()
        )
    }
}
