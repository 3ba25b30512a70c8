/*
 * Builds GetSubscriberCreditCard for Koin from the CreditCardRepository binding and
 * GetSelectedLocationSubscriberId.
 */
package com.weldaza.fma.core.di

import app.repository.CreditCardRepository
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberCreditCard
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x51 : Function2<Scope, ParametersHolder, GetSubscriberCreditCard> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetSubscriberCreditCard {
        // CreditCardRepository maps to ClientCreditCardRepositoryImpl, which itself resolves a
        // fetcher and DAO from the scope.
        return GetSubscriberCreditCard(scope.get<CreditCardRepository>(), scope.get<GetSelectedLocationSubscriberId>())
    }
}
