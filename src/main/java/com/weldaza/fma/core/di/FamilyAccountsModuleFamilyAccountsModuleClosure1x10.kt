/*
 * Builds a SetRelatedUserIdentity use case for Koin and injects its repository from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.familyaccounts.domain.interactor.SetRelatedUserIdentity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FamilyAccountsModuleFamilyAccountsModuleClosure1x10 : (Scope, ParametersHolder) -> SetRelatedUserIdentity {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SetRelatedUserIdentity {
        // scope.get takes its type from the constructor parameter, and parametersHolder is not
        // read.
        return SetRelatedUserIdentity(relatedUserIdentityInfoRepository = scope.get())
    }
}
