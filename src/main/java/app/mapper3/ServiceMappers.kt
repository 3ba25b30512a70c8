/*
 * Converts cached location settings into a WapLocationSettingsEntity. Most flags and values copy
 * across under the same names. The exceptions parse stored strings: two comma-separated lists
 * become lists, the sort order is looked up by enum constant name, and the autopay and non-autopay
 * labels go through their own converters.
 */
package app.mapper3

import app.cache.CachedWapLocationSettings
import app.model.WapLocationSettingsEntity
import com.weldaza.fma.core.data.remote.model.toAutoPayLabel
import com.weldaza.fma.core.data.remote.model.toNonAutopaysLabel
import com.weldaza.fma.core.domain.ServiceSortOrder

/**
 * For the deny list, "3,x,,7" becomes [3, 0, 0, 7] and then [3, 7]. A listed id of 0 is dropped as
 * well. The category filter keeps its entries as strings and drops only empty ones, so "" gives an
 * empty list and "a,,b" gives [a, b]. Entries with spaces are kept as they are.
 * ServiceSortOrder.valueOf throws IllegalArgumentException when the stored text matches no
 * constant name exactly.
 */
@Suppress("LongMethod")
fun CachedWapLocationSettings.toServiceInfo(): WapLocationSettingsEntity =
    WapLocationSettingsEntity(
        appointmentDescriptionLines = appointmentDescriptionLines,
        appointmentsDaysAhead = appointmentsDaysAhead,
        enableAddToCalendar = enableAddToCalendar,
        enableAppointmentBooking = enableAppointmentBooking,
        enableAppointments = enableAppointments,
        enableBookMultiple = enableBookMultiple,
        enableBuy = enableBuy,
        enableCCPayments = enableCCPayments,
        enableClassBooking = enableClassBooking,
        enableClassReviews = enableClassReviews,
        enableClasses = enableClasses,
        enableCreateAccount = enableCreateAccount,
        enableEditProfile = enableEditProfile,
        enableEnrollmentBooking = enableEnrollmentBooking,
        enableEnrollments = enableEnrollments,
        enableGeoFence = enableGeoFence,
        enableMembershipCard = enableMembershipCard,
        enablePerkville = enablePerkville,
        enableSingleDayEnrollments = enableSingleDayEnrollments,
        enableSubscriberTabsAppointments = enableSubscriberTabsAppointments,
        enableSubscriberTabsClasses = enableSubscriberTabsClasses,
        enableSubscriberTabsEnrollments = enableSubscriberTabsEnrollments,
        enableSubscriberTabsManagement = enableSubscriberTabsManagement,
        enableWhatsHot = enableWhatsHot,
        enabled = enabled,
        feedbackEmail = feedbackEmail,
        groupAppointmentPrograms = groupAppointmentPrograms,
        // Comma-separated ids; entries that don't parse become 0 and are dropped
        mboTabsDenyList = mboTabsDenyList.split(",").map { it.toIntOrNull() ?: 0 }.filter { it != 0 },
        serviceCategoriesIdsFilter = serviceCategoriesIdsFilter.split(",").filter { it.isNotEmpty() },
        showAppointmentLength = showAppointmentLength,
        showBookFilter = showBookFilter,
        showCanceledClasses = showCanceledClasses,
        showClassCapacity = showClassCapacity,
        showClassDuration = showClassDuration,
        showClassRoomInformation = showClassRoomInformation,
        showInstructorName = showInstructorName,
        showMap = showMap,
        showMembershipCardProfileInfo = showMembershipCardProfileInfo,
        showUserPhoto = showUserPhoto,
        sortAppointmentsByDate = sortAppointmentsByDate,
        barcodeType = barcodeType,
        servicesSortOrder = ServiceSortOrder.valueOf(servicesSortOrder),
        geoFenceAlarmThresholdMin = geoFenceAlarmThresholdMin,
        geoFenceRadiusMeters = geoFenceRadiusMeters,
        autopayFirst = autopayFirst,
        autopayLabel = autopayLabel.toAutoPayLabel(),
        autopaySubheader = autopaySubheader,
        nonAutopayLabel = nonAutopayLabel.toNonAutopaysLabel(),
        nonAutopaySubheader = nonAutopaySubheader,
        enableMessengerAi = enableMessengerAi,
        messengerAiToken = messengerAiToken,
    )
