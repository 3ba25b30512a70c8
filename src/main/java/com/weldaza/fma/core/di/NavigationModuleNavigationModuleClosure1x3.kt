/*
 * Assembles GetSubscriberClientHasRequiredInfo from seven collaborators in the profile, booking
 * and family-account features, all resolved from the Koin scope at construction time. Kotlin
 * evaluates the arguments in the order they are written, so the scope lookups run in that order.
 * If any definition is missing, construction stops at that lookup with Koin's resolution error and
 * nothing is built.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.GetClientHasCardOnFile
import com.weldaza.fma.feature.book.domain.interactor.LocationAvailabilityInteractor
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetRelatedUserId
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetAllowCreateSubscriberClientProfileSetting
import com.weldaza.fma.feature.profile.domain.interactor.GetProfileType
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationModuleNavigationModuleClosure1x3 : (Scope, ParametersHolder) -> GetSubscriberClientHasRequiredInfo {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetSubscriberClientHasRequiredInfo {
        // Named arguments keep each dependency bound to its own parameter, so the entries can be
        // reordered without mismatching, though the lookup order changes with them.
        return GetSubscriberClientHasRequiredInfo(
            getClientProfileEditorState = scope.get<GetSelectedSubscriberClientProfileEditorState>(),
            getLocationAvailability = scope.get<LocationAvailabilityInteractor>(),
            getCardOnFile = scope.get<GetClientHasCardOnFile>(),
            profileEditorValidator = scope.get<ProfileEditorValidator>(),
            getAllowCreateSubscriberClientProfile = scope.get<GetAllowCreateSubscriberClientProfileSetting>(),
            getRelatedUserId = scope.get<GetRelatedUserId>(),
            getProfileType = scope.get<GetProfileType>(),
        )
    }
}
