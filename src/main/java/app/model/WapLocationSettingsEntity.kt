/*
 * Holds one location's feature switches, display options, limits and labels as a single immutable
 * value. Every field has a default, so an instance can be built with no arguments and then
 * adjusted one field at a time. Its only behaviour is what a Kotlin data class provides: value
 * equality, hashing, toString and copy.
 */
package app.model

import com.weldaza.fma.core.data.remote.model.AutopaysLabel
import com.weldaza.fma.core.data.remote.model.NonAutopaysLabel
import com.weldaza.fma.core.domain.ServiceSortOrder

/**
 * Every Boolean defaults to true except enableMessengerAi, which defaults to false. Lists start
 * empty, and Strings start empty except barcodeType, which starts as "code39". The numeric
 * defaults are 0 description lines, 7 appointment days ahead, a 10 minute geofence alarm threshold
 * and a 100 meter geofence radius. Because every parameter has a default,
 * WapLocationSettingsEntity() is a valid call, and copy(enableBuy = false) returns a new instance
 * that differs only in that switch.
 */
data class WapLocationSettingsEntity(
    val appointmentDescriptionLines: Int = 0,
    val appointmentsDaysAhead: Int = 7,
    val enableAddToCalendar: Boolean = true,
    val enableAppointmentBooking: Boolean = true,
    val enableAppointments: Boolean = true,
    val enableBookMultiple: Boolean = true,
    val enableBuy: Boolean = true,
    val enableCCPayments: Boolean = true,
    val enableClassBooking: Boolean = true,
    val enableClassReviews: Boolean = true,
    val enableClasses: Boolean = true,
    val enableCreateAccount: Boolean = true,
    val enableEditProfile: Boolean = true,
    val enableEnrollmentBooking: Boolean = true,
    val enableEnrollments: Boolean = true,
    val enableGeoFence: Boolean = true,
    val enableMembershipCard: Boolean = true,
    val enablePerkville: Boolean = true,
    val enableSingleDayEnrollments: Boolean = true,
    val enableSubscriberTabsAppointments: Boolean = true,
    val enableSubscriberTabsClasses: Boolean = true,
    val enableSubscriberTabsEnrollments: Boolean = true,
    val enableSubscriberTabsManagement: Boolean = true,
    val enableWhatsHot: Boolean = true,
    val enabled: Boolean = true,
    val feedbackEmail: String = "",
    val groupAppointmentPrograms: Boolean = true,
    val mboTabsDenyList: List<Int> = listOf(),
    val serviceCategoriesIdsFilter: List<String> = listOf(),
    val showAppointmentLength: Boolean = true,
    val showBookFilter: Boolean = true,
    val showCanceledClasses: Boolean = true,
    val showClassCapacity: Boolean = true,
    val showClassDuration: Boolean = true,
    val showClassRoomInformation: Boolean = true,
    val showInstructorName: Boolean = true,
    val showMap: Boolean = true,
    val showMembershipCardProfileInfo: Boolean = true,
    val showUserPhoto: Boolean = true,
    val sortAppointmentsByDate: Boolean = true,
    val barcodeType: String = "code39",
    val servicesSortOrder: ServiceSortOrder = ServiceSortOrder.ALPHABETICALLY,
    val geoFenceAlarmThresholdMin: Int = 10, // minutes
    val geoFenceRadiusMeters: Int = 100, // meters
    val autopayFirst: Boolean = true,
    val autopayLabel: AutopaysLabel = AutopaysLabel.Autopays,
    val autopaySubheader: String = "",
    val nonAutopayLabel: NonAutopaysLabel = NonAutopaysLabel.PricingOptions,
    val nonAutopaySubheader: String = "",

    // Messenger
    val enableMessengerAi: Boolean = false,

    val messengerAiToken: String = "",
)
