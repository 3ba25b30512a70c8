/*
 * Maps a class feature's breadcrumb onto the shared class-booking tracker: the flow becomes the
 * feature, the item type becomes the name, and the source becomes the region.
 */
package breadcrumbs

import app.analytics.Analytics.ScreenView
import app.analytics.trackClassBooking
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog.BreadcrumbType

/** Logs a class feature's breadcrumb (a booking, a cancel, a check-in or the screen's view) with the class's attributes. */
fun logFeatureBreadcrumb(
    flowName: String,
    breadcrumbType: BreadcrumbType,
    itemType: String,
    source: String,
    screen: ScreenView,
    action: String? = null,
    status: String? = null,
    errorMessage: String? = null,
    classDescriptionId: Long? = null,
    programName: String? = null,
    isRelatedUser: Boolean? = null,
    isLivestream: Boolean? = null,
    isPickASpot: Boolean? = null,
    isEnrollment: Boolean? = null,
    programId: Long? = null
) {
    // isRelatedUser is reported as booking for another person and isEnrollment as a single-day
    // enrollment. The bookability status, day of week and days-from-today fields are always sent
    // as null from here.
    trackClassBooking(
        name = itemType,
        type = breadcrumbType,
        feature = flowName,
        region = source,
        screen = screen,
        action = action,
        status = status,
        errorMessage = errorMessage,
        bookabilityStatusId = null,
        dayOfWeek = null,
        isBookingForOther = isRelatedUser,
        isLivestream = isLivestream,
        isPickASpot = isPickASpot,
        isSingleDayEnrollment = isEnrollment,
        numberOfDaysFromToday = null
    )
}
