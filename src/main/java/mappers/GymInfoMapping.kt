/*
 * Converts the WAP API's answer about one location into the app's location entity, and its
 * settings into the settings entity. Wherever the API sends null, a fallback fills in. The id
 * falls back to the gymId the caller passes. siteId and locationId fall back to 0. Promos fall
 * back to an empty list. Each setting falls back to the value a freshly built
 * WapLocationSettingsEntity holds. Fitmetrix details count only when both the button label and the
 * URL template are non-empty; otherwise the entity gets ContactDetails.NoneSource. For example, a
 * label with an empty template still yields NoneSource.
 */
package mappers

import app.mapper3.toContactInfo
import app.mapper3.toWapPromoGroupEntity
import app.model.ContactDetails
import app.model.WapLocationInfoEntity
import app.model.WapLocationSettingsEntity
import com.weldaza.fma.core.data.remote.model.GymInfo
import com.weldaza.fma.core.data.remote.model.GymSettings
import com.weldaza.fma.core.data.remote.model.toAutoPayLabel
import com.weldaza.fma.core.data.remote.model.toNonAutopaysLabel

/** The details of location [gymId] as the WAP API gives them; what it leaves out keeps the defaults. */
fun GymInfo.toEntity(gymId: Int): WapLocationInfoEntity = WapLocationInfoEntity(
    id = id ?: gymId,
    siteId = siteId ?: 0L,
    locationId = locationId ?: 0,
    contactInfo = contacts.toContactInfo(),
    settings = settings.toEntity(),
    fitmetrixInfo = if (fitmetrixButtonLabel.isNullOrEmpty() || fitmetrixUrlTemplate.isNullOrEmpty()) ContactDetails.NoneSource
        else ContactDetails.FitmetrixSourceData(fitmetrixButtonLabel, fitmetrixUrlTemplate),
    promos = promos.orEmpty().map { it.toWapPromoGroupEntity() },
)

/** The location's settings as the WAP API gives them; each one it leaves out keeps the entity's default. */
@Suppress("LongMethod")
fun GymSettings?.toEntity(): WapLocationSettingsEntity {
    // One default entity supplies every fallback. A setting the API leaves out therefore gets the
    // constructor's default, so changing a default in WapLocationSettingsEntity changes what
    // missing settings become.
    val default = WapLocationSettingsEntity()
    // run builds a new entity only for non-null settings. When the whole settings object is null,
    // the trailing elvis returns the default entity as it is.
    return this?.run {
        // Fields map name for name. A setting that is added to the entity but not passed here
        // keeps its constructor default even when the API sends it. The autopay and non-autopay
        // labels go through their converters only when sent; if the sent label is null or its
        // converter returns null, the default label is used.
        WapLocationSettingsEntity(
            appointmentDescriptionLines = appointmentDescriptionLines ?: default.appointmentDescriptionLines,
            appointmentsDaysAhead = appointmentsDaysAhead ?: default.appointmentsDaysAhead,
            enableAddToCalendar = enableAddToCalendar ?: default.enableAddToCalendar,
            enableAppointmentBooking = enableAppointmentBooking ?: default.enableAppointmentBooking,
            enableAppointments = enableAppointments ?: default.enableAppointments,
            enableBookMultiple = enableBookMultiple ?: default.enableBookMultiple,
            enableBuy = enableBuy ?: default.enableBuy,
            enableCCPayments = enableCCPayments ?: default.enableCCPayments,
            enableClassBooking = enableClassBooking ?: default.enableClassBooking,
            enableClassReviews = enableClassReviews ?: default.enableClassReviews,
            enableClasses = enableClasses ?: default.enableClasses,
            enableCreateAccount = enableCreateAccount ?: default.enableCreateAccount,
            enableEditProfile = enableEditProfile ?: default.enableEditProfile,
            enableEnrollmentBooking = enableEnrollmentBooking ?: default.enableEnrollmentBooking,
            enableEnrollments = enableEnrollments ?: default.enableEnrollments,
            enableGeoFence = enableGeoFence ?: default.enableGeoFence,
            enableMembershipCard = enableMembershipCard ?: default.enableMembershipCard,
            enablePerkville = enablePerkville ?: default.enablePerkville,
            enableSingleDayEnrollments = enableSingleDayEnrollments ?: default.enableSingleDayEnrollments,
            enableSubscriberTabsAppointments = enableSubscriberTabsAppointments ?: default.enableSubscriberTabsAppointments,
            enableSubscriberTabsClasses = enableSubscriberTabsClasses ?: default.enableSubscriberTabsClasses,
            enableSubscriberTabsEnrollments = enableSubscriberTabsEnrollments ?: default.enableSubscriberTabsEnrollments,
            enableSubscriberTabsManagement = enableSubscriberTabsManagement ?: default.enableSubscriberTabsManagement,
            enableWhatsHot = enableWhatsHot ?: default.enableWhatsHot,
            enabled = enabled ?: default.enabled,
            feedbackEmail = feedbackEmail ?: default.feedbackEmail,
            groupAppointmentPrograms = groupAppointmentPrograms ?: default.groupAppointmentPrograms,
            mboTabsDenyList = mboTabsDenyList ?: default.mboTabsDenyList,
            serviceCategoriesIdsFilter = serviceCategoriesIdsFilter ?: default.serviceCategoriesIdsFilter,
            showAppointmentLength = showAppointmentLength ?: default.showAppointmentLength,
            showBookFilter = showBookFilter ?: default.showBookFilter,
            showCanceledClasses = showCanceledClasses ?: default.showCanceledClasses,
            showClassCapacity = showClassCapacity ?: default.showClassCapacity,
            showClassDuration = showClassDuration ?: default.showClassDuration,
            showClassRoomInformation = showClassRoomInformation ?: default.showClassRoomInformation,
            showInstructorName = showInstructorName ?: default.showInstructorName,
            showMap = showMap ?: default.showMap,
            showMembershipCardProfileInfo = showMembershipCardProfileInfo ?: default.showMembershipCardProfileInfo,
            showUserPhoto = showUserPhoto ?: default.showUserPhoto,
            sortAppointmentsByDate = sortAppointmentsByDate ?: default.sortAppointmentsByDate,
            barcodeType = barcodeType ?: default.barcodeType,
            geoFenceAlarmThresholdMin = geoFenceAlarmThresholdMin ?: default.geoFenceAlarmThresholdMin,
            geoFenceRadiusMeters = geoFenceRadiusMeters ?: default.geoFenceRadiusMeters,
            autopayFirst = autopayFirst ?: default.autopayFirst,
            autopayLabel = autopayLabel?.toAutoPayLabel() ?: default.autopayLabel,
            autopaySubheader = autopaySubheader ?: default.autopaySubheader,
            nonAutopayLabel = nonAutopayLabel?.toNonAutopaysLabel() ?: default.nonAutopayLabel,
            nonAutopaySubheader = nonAutopaySubheader ?: default.nonAutopaySubheader,
            enableMessengerAi = enableMessengerAi ?: default.enableMessengerAi,
            messengerAiToken = messengerAiToken ?: default.messengerAiToken,
        )
    } ?: default
}
