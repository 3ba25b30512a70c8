/*
 * Builds the home screen view model by pulling the Android Application and twenty-three domain
 * dependencies from the Koin scope. These cover home modules, login and location state, class
 * booking and cancellation, promos, metrics, short links and milestones. Several of them come from
 * other definitions in this package: GetHomeModules, GetPromos, GetPromoGroups,
 * ObserveOwnerStatusInteractor, GetMilestoneVisits, MilestoneSource and
 * SharedPreferencesMilestoneStorage. Any dependency without a definition makes construction fail
 * at resolution time.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.ObserveOwnerStatusInteractor
import com.weldaza.fma.feature.book.domain.interactor.ShortenLinkInteractor
import com.weldaza.fma.feature.book.domain.interactor.SignInClient
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.home.domain.interactor.GetHomeModules
import com.weldaza.fma.feature.home.domain.interactor.GetPromoGroups
import com.weldaza.fma.feature.home.domain.interactor.GetPromos
import com.weldaza.fma.feature.home.presentation.viewmodel.HomeViewModel
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.location.domain.interactor.GetWapGlobalSettings
import com.weldaza.fma.feature.milestones.data.MilestoneSource
import com.weldaza.fma.feature.milestones.data.SharedPreferencesMilestoneStorage
import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationMode
import com.weldaza.fma.feature.performancemetrics.domain.interactor.GetAppointmentsWithMetrics
import com.weldaza.fma.feature.profile.domain.interactor.CancelAppointmentFlow
import com.weldaza.fma.feature.profile.domain.interactor.CancelClass
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetMilestoneVisits
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.video.domain.interactor.BuildUriWithNonce
import com.mindbodyonline.pickaspot.domain.usecase.PickASpotUseCase
import app.shorturl.ClassUris

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin view model definition that creates the [HomeViewModel].
 */
internal object HomeModuleHomeModuleClosure1x15 : (Scope, ParametersHolder) -> HomeViewModel {
    /**
     * Arguments are passed by position, so adding, removing or reordering a HomeViewModel
     * constructor parameter requires the same change here. scope.androidApplication() needs the
     * Koin context to be an Application, not just any Context.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): HomeViewModel =
        HomeViewModel(
            scope.androidApplication(),
            scope.get<GetHomeModules>(),
            scope.get<GetUserLoginStatus>(),
            scope.get<GetSelectedLocation>(),
            scope.get<GetGymSettings>(),
            scope.get<GetSiteSettings>(),
            scope.get<GetLocationMode>(),
            scope.get<GetSelectedSubscriberClientId>(),
            scope.get<PickASpotUseCase>(),
            scope.get<SignInClient>(),
            scope.get<CancelClass>(),
            scope.get<CancelAppointmentFlow>(),
            scope.get<BuildUriWithNonce>(),
            scope.get<GetAppointmentsWithMetrics>(),
            scope.get<GetSelectedGymInfo>(),
            scope.get<GetPromos>(),
            scope.get<GetPromoGroups>(),
            scope.get<GetWapGlobalSettings>(),
            scope.get<ObserveOwnerStatusInteractor>(),
            scope.get<ClassUris>(),
            scope.get<ShortenLinkInteractor>(),
            scope.get<GetMilestoneVisits>(),
            scope.get<MilestoneSource>(),
            scope.get<SharedPreferencesMilestoneStorage>(),
        )
}
