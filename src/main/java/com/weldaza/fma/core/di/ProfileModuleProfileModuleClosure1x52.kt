/*
 * Creates a GetClientHasCardOnFile from three dependencies resolved in the given Koin scope. It
 * takes the (Scope, ParametersHolder) function shape that Koin uses for definitions.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.GetClientHasCardOnFile
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberCreditCard
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x52 : (Scope, ParametersHolder) -> GetClientHasCardOnFile {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetClientHasCardOnFile {
        // Each scope.get resolves by type. If any of the three has no definition reachable from
        // the scope, Koin throws and nothing is built.
        return GetClientHasCardOnFile(
            getSubscriberCreditCard = scope.get<GetSubscriberCreditCard>(),
            getUserLoginStatus = scope.get<GetUserLoginStatus>(),
            getSelectedSubscriberClientId = scope.get<GetSelectedSubscriberClientId>(),
        )
    }
}
