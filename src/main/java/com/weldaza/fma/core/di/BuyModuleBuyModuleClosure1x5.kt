/*
 * Constructs the add-payment-card view model from eight interactors resolved out of the Koin
 * scope: one purges payment methods, and the others read global settings, the selected location
 * subscriber id, identity info, the selected client and check-in ids, the subscriber's credit card
 * and sorted payment methods.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.buy.AddPaymentCardViewModel
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.location.domain.interactor.GetWapGlobalSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientCheckInId
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetSortedPaymentMethods
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberCreditCard
import com.weldaza.fma.feature.profile.domain.interactor.PurgePaymentMethods
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BuyModuleBuyModuleClosure1x5 :
    (Scope, ParametersHolder) -> AddPaymentCardViewModel {
    /**
     * Arguments are positional, so their order must match the view model's constructor, and a type
     * missing from the scope makes this call throw before the view model exists.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = AddPaymentCardViewModel(
        scope.get<PurgePaymentMethods>(),
        scope.get<GetWapGlobalSettings>(),
        scope.get<GetSelectedLocationSubscriberId>(),
        scope.get<GetSelectedUserIdentityInfo>(),
        scope.get<GetSelectedSubscriberClientId>(),
        scope.get<GetSelectedSubscriberClientCheckInId>(),
        scope.get<GetSubscriberCreditCard>(),
        scope.get<GetSortedPaymentMethods>()
    )
}
