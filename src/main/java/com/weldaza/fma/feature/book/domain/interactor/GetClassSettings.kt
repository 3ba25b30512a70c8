/*
 * Builds the class-display settings stream by merging the selected gym's settings with the
 * site-wide settings. Once both source flows have emitted, every later emission from either one
 * yields a fresh ClassSettings. All fields come from the gym except substitute highlighting, which
 * comes from the site.
 */
package com.weldaza.fma.feature.book.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import settings.CheckInType
import settings.ClassSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import app.model.FlowInvoker

@StabilityInferred(parameters = 0)
class GetClassSettings(
    private val getSelectedGymInfo: GetSelectedGymInfo,
    private val getSiteSettings: GetSiteSettings,
) : FlowInvoker<Unit, ClassSettings> {

    override fun invoke(param: Unit?): Flow<ClassSettings> {
        return combine(getSelectedGymInfo(), getSiteSettings()) { wapLocationInfo, siteSettings ->
            wapLocationInfo.settings.run {
                // The geofence flag picks the check-in type: enabled means the consumer checks in,
                // disabled means staff do. The geofence alarm threshold doubles as the check-in
                // window in minutes.
                ClassSettings(
                    spaceInClassAvailable = showClassCapacity,
                    showSubstitutesInRed = siteSettings.substituteInRed,
                    displaysClassDuration = showClassDuration,
                    displaysClassRoom = showClassRoomInformation,
                    displaysClassInClassCalendar = enableClassBooking,
                    displaysEnrollmentClassInClassCalendar = enableEnrollmentBooking,
                    displaysInstructorName = showInstructorName,
                    checkInWindowMinutes = geoFenceAlarmThresholdMin,
                    checkInType = if (enableGeoFence) CheckInType.ConsumerCheckIn else CheckInType.StaffCheckIn,
                )
            }
        }
    }
}
