/*
 * Builds a ProfileWalletViewModel for Koin from six dependencies in the calling scope. They cover
 * login status, payment method items, credential validation, the required-info check, the selected
 * client id and the subscriber credit card.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import com.weldaza.fma.feature.profile.ProfileWalletViewModel
import com.weldaza.fma.feature.profile.domain.interactor.GetProfilePaymentMethodItems
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberCreditCard
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.profile.domain.interactor.ValidateCredentialsForUser


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x109 : Function2<Scope, ParametersHolder, ProfileWalletViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ProfileWalletViewModel {
        // The ValidateCredentialsForUser instance is passed as validateCreditCardCredentials, so
        // the parameter name and the type differ; search by type when tracing its registration.
        // Koin throws on the first missing definition, and the parameters holder is not read.
        return ProfileWalletViewModel(
            getUserLoginStatus = scope.get<GetUserLoginStatus>(),
            getProfilePaymentMethodItems = scope.get<GetProfilePaymentMethodItems>(),
            validateCreditCardCredentials = scope.get<ValidateCredentialsForUser>(),
            getSubscriberClientHasRequiredInfo = scope.get<GetSubscriberClientHasRequiredInfo>(),
            getSelectedSubscriberClientId = scope.get<GetSelectedSubscriberClientId>(),
            getSubscriberCreditCard = scope.get<GetSubscriberCreditCard>(),
        )
    }
}
