package com.weldaza.fma.feature.book.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import g3.ClassSettings
import g3.WaitlistInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import app.model.ContactDetails
import app.model.FlowUseCase

@StabilityInferred(parameters = 0)
class GetClassSettings(
    private val getSelectedGymInfo: GetSelectedGymInfo,
    private val getSiteSettings: GetSiteSettings,
) : FlowUseCase<Unit, ClassSettings> {

    override fun invoke(param: Unit?): Flow<ClassSettings> {
        return combine(getSelectedGymInfo(), getSiteSettings()) { wapLocationInfo, siteSettings ->
            wapLocationInfo.settings.run {
                ClassSettings(
                    isHuman = siteSettings.isHuman,
                    qualification = qualification,
                    useSubscriptionPricing = useSubscriptionPricing,
                    waitlistFillWarning = waitlistFillWarning,
                    allowWaitlist = allowWaitlist,
                    allowReservations = allowReservations,
                    allowIntro = allowIntro,
                    allowRegistered = allowRegistered,
                    allowTrial = allowTrial,
                    allowFree = allowFree,
                    allowPayment = siteSettings.allowPayment,
                    waitlistInfo = when (val contact = wapLocationInfo.fitmetrixInfo) {
                        ContactDetails.NoneSource -> WaitlistInfo.None
                        is ContactDetails.FitmetrixSourceData -> WaitlistInfo.WaitlistState(
                            scheduleItemId = contact.scheduleItemId,
                            waitlistId = contact.waitlistId,
                        )
                    },
                    isBisSite = siteSettings.isBisSite,
                )
            }
        }
    }
}
