/*
 * Builds a GetProfileType from the profile feature for Koin, resolving its only dependency,
 * getSelectedRelatedUserIdentityInfo, from the scope; parametersHolder is not read.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetProfileType
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FamilyAccountsModuleFamilyAccountsModuleClosure1x19 :
    (Scope, ParametersHolder) -> GetProfileType {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetProfileType {
        return GetProfileType(getSelectedRelatedUserIdentityInfo = scope.get())
    }
}
