/*
 * Builds a ProfileScheduleViewModel for Koin by resolving six interactors from the calling scope.
 * They are drawn from the profile, performance-metrics, location and video feature packages.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.performancemetrics.domain.interactor.GetAppointmentsWithMetrics
import com.weldaza.fma.feature.profile.ProfileScheduleViewModel
import com.weldaza.fma.feature.profile.domain.interactor.CancelVisitFlowSelector
import com.weldaza.fma.feature.profile.domain.interactor.GetProfileScheduleVisits
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.location.domain.interactor.GetWapGlobalSettings
import com.weldaza.fma.feature.video.domain.interactor.BuildUriWithNonce


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x108
    : Function2<Scope, ParametersHolder, ProfileScheduleViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ProfileScheduleViewModel {
        // GetWapGlobalSettings is also requested by the SubscriberClientProfileViewModel
        // definition. Whether both view models receive one shared instance depends on whether that
        // type is registered as a single or a factory. A missing definition for any of the six
        // types makes this call throw.
        return ProfileScheduleViewModel(
            getUserLoginStatus = scope.get<GetUserLoginStatus>(),
            getProfileScheduleVisits = scope.get<GetProfileScheduleVisits>(),
            cancelVisitFlowSelector = scope.get<CancelVisitFlowSelector>(),
            buildUriWithNonce = scope.get<BuildUriWithNonce>(),
            getAppointmentsWithMetrics = scope.get<GetAppointmentsWithMetrics>(),
            getWapGlobalSettings = scope.get<GetWapGlobalSettings>()
        )
    }
}
