/*
 * Assembles GetProfileScheduleVisits from six dependencies resolved in the Koin scope: gym
 * settings, upcoming visits, previous visits, the selected subscriber client id, a pick-a-spot use
 * case and reviews.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetPreviousVisits
import com.weldaza.fma.feature.profile.domain.interactor.GetProfileScheduleVisits
import com.weldaza.fma.feature.profile.domain.interactor.GetReviews
import com.weldaza.fma.feature.profile.domain.interactor.GetUpcomingVisits
import com.mindbodyonline.pickaspot.domain.usecase.PickASpotUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x59 : (Scope, ParametersHolder) -> GetProfileScheduleVisits {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetProfileScheduleVisits {
        // PickASpotUseCase comes from a separate pickaspot package and is passed as
        // getReservation. GetReviews has its own definition, so its dependencies must also resolve
        // for this one to succeed.
        return GetProfileScheduleVisits(
            getGymSettings = scope.get<GetGymSettings>(),
            getUpcomingVisits = scope.get<GetUpcomingVisits>(),
            getPreviousVisits = scope.get<GetPreviousVisits>(),
            getSelectedSubscriberClientId = scope.get<GetSelectedSubscriberClientId>(),
            getReservation = scope.get<PickASpotUseCase>(),
            getReviews = scope.get<GetReviews>(),
        )
    }
}
