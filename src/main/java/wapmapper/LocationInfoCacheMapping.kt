/*
 * Flattens a location's info entity and its nested settings into the cache row types. The public
 * toCacheEntity lifts the contact fields out of contactInfo. It fills the fitmetrix label and URL
 * template only when fitmetrixInfo is a FitmetrixSourceData, and stores "" for both otherwise. The
 * settings go through the private overload, which reduces list fields to comma-joined strings, the
 * services sort order to its enum constant name, and both label types to strings through
 * toLabelString.
 */
package wapmapper

import app.cache.CachedWapLocationSettings
import app.model.WapLocationInfoEntity
import app.model.WapLocationSettingsEntity
import app.model.ContactDetails
import com.weldaza.fma.core.data.cache.entities.CachedWapLocationInfo
import com.weldaza.fma.core.data.remote.model.AutopaysLabel
import com.weldaza.fma.core.data.remote.model.NonAutopaysLabel

/** The cache row of a location's details (its promo groups and social links are stored beside it). */
fun WapLocationInfoEntity.toCacheEntity(): CachedWapLocationInfo = CachedWapLocationInfo(
    id = id,
    siteId = siteId,
    locationId = locationId,
    name = contactInfo.locationName,
    address = contactInfo.locationAddressLine1,
    address2 = contactInfo.locationAddressLine2,
    comments = contactInfo.locationDescription,
    phone = contactInfo.locationPhoneNumber,
    email = contactInfo.locationEmail,
    website = contactInfo.locationWebsite,
    businessHourMonday = contactInfo.businessHourMonday,
    businessHourTuesday = contactInfo.businessHourTuesday,
    businessHourWednesday = contactInfo.businessHourWednesday,
    businessHourThursday = contactInfo.businessHourThursday,
    businessHourFriday = contactInfo.businessHourFriday,
    businessHourSaturday = contactInfo.businessHourSaturday,
    businessHourSunday = contactInfo.businessHourSunday,
    latitude = contactInfo.locationLatitude,
    longitude = contactInfo.locationLongitude,
    fitmetrixButtonLabel = (fitmetrixInfo as? ContactDetails.FitmetrixSourceData)?.buttonLabel.orEmpty(),
    fitmetrixUrlTemplate = (fitmetrixInfo as? ContactDetails.FitmetrixSourceData)?.urlTemplate.orEmpty(),
    settings = settings.toCacheEntity(),
)

/**
 * Most fields copy straight across. The two lists are joined with ",", so ["3","7"] is stored as
 * "3,7" and an empty list as "", and a reader has to split on commas and treat "" as empty.
 * servicesSortOrder is stored by its enum constant name, so the stored text follows the constant
 * names.
 */
@Suppress("LongMethod")
private fun WapLocationSettingsEntity.toCacheEntity(): CachedWapLocationSettings =
    CachedWapLocationSettings(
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
        mboTabsDenyList = mboTabsDenyList.joinToString(","),
        serviceCategoriesIdsFilter = serviceCategoriesIdsFilter.joinToString(","),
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
        servicesSortOrder = servicesSortOrder.name,
        geoFenceAlarmThresholdMin = geoFenceAlarmThresholdMin,
        geoFenceRadiusMeters = geoFenceRadiusMeters,
        autopayFirst = autopayFirst,
        autopayLabel = autopayLabel.toLabelString(),
        autopaySubheader = autopaySubheader,
        nonAutopayLabel = nonAutopayLabel.toLabelString(),
        nonAutopaySubheader = nonAutopaySubheader,
        enableMessengerAi = enableMessengerAi,
        messengerAiToken = messengerAiToken,
    )

/**
 * The when is an expression with no else branch, so it must cover every variant, and a new
 * AutopaysLabel variant won't compile until it is mapped here.
 */
private fun AutopaysLabel.toLabelString(): String = when (this) {
    // Each fixed variant is stored as a constant key, not as display text; only Custom keeps its
    // own wording.
    AutopaysLabel.Autopays -> "label-autopays"
    AutopaysLabel.Memberships -> "label-memberships"
    AutopaysLabel.Contracts -> "label-contracts"
    // Keys follow one lowercase "label-" pattern, and the reverse mapping has to match these
    // strings exactly.
    AutopaysLabel.VIPs -> "label-vips"
    is AutopaysLabel.Custom -> title
}

/**
 * Same scheme for the non-autopay labels: fixed variants become "label-…" keys, and Custom stores
 * its title, so a Custom titled "Bundles" is stored as "Bundles".
 */
private fun NonAutopaysLabel.toLabelString(): String = when (this) {
    NonAutopaysLabel.PricingOptions -> "label-pricing-options"
    NonAutopaysLabel.Packages -> "label-packages"
    NonAutopaysLabel.ClassPacks -> "label-class-packs"
    // Custom is the only variant whose stored value depends on data rather than on the variant
    // itself.
    NonAutopaysLabel.Services -> "label-services"
    is NonAutopaysLabel.Custom -> title
}
