package mapper

import android.net.Uri
import androidx.annotation.StringRes
import app.dateformat.DateFormats
import app.dateformat.DateRangeFormatter
import app.model.BookingStatus
import app.model.ClassEntity
import app.model.ClassStartTime
import app.model.LivestreamInfo
import com.weldaza.bsma.R
import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.feature.book.presentation.BookState
import com.weldaza.fma.feature.book.presentation.ClassShareView
import settings.CheckInType

/**
 * What the class detail's primary action does with the class on screen: book it, join its waitlist, or buy a
 * pricing option first. A consumer check-in studio books only a member with a check-in id ([checkInId]).
 */
fun ClassEntity.toBookingAction(checkInType: CheckInType, checkInId: SubscriberClientCheckInId? = null): BookState? {
    // A consumer check-in studio offers no action at all until the member has a check-in id.
    if (checkInType is CheckInType.ConsumerCheckIn && checkInId == null) return null
    // Any other status, such as booked or waitlisted, has no primary booking action.
    return when (bookabilityState) {
        is BookingStatus.Bookable, is BookingStatus.PossibleCrossRegionalBookable -> BookState.BookAction.BookClass(this)
        is BookingStatus.Full -> BookState.BookAction.RequestWaitlist(this)
        is BookingStatus.BookablePaymentRequired -> BookState.BookAction.BuyPass(this)
        else -> null
    }
}

/** A livestream class's join: its address once it has started (until it ends), too early before, ended after. */
fun ClassEntity.toLivestreamAction(): BookState.LivestreamAction {
    val livestream = contentFormat as? LivestreamInfo.LivestreamLorrenor
    // Order matters: a class with no livestream info counts as ended before its times are looked
    // at.
    return when {
        livestream == null || isEnded -> BookState.LivestreamAction.Ended
        // Dismissed only before the start and before the cutoff; an unstarted class past its
        // cutoff already gets Join.
        !isStarted && isBeforeCutoff -> BookState.LivestreamAction.Dismissed
        else -> BookState.LivestreamAction.Join(Uri.parse(livestream.livestreamUrl))
    }
}

/** The text under the class's header: the member's standing in it. */
@StringRes
fun ClassEntity.toMessageText(isLoggedIn: Boolean, isEnrollment: Boolean, isRelatedUser: Boolean): Int =
    when {
        // The sign-in message wins over any booking status.
        !isLoggedIn -> R.string.class_sign_in_to_book_message
        bookabilityState is BookingStatus.Booked ->
            if (isRelatedUser) R.string.class_booked_for_family_message else R.string.class_booked_message
        bookabilityState is BookingStatus.Waitlisted -> R.string.class_waitlisted_message
        bookabilityState is BookingStatus.Full -> R.string.class_full_message
        else -> R.string.empty_message
    }

/** The primary button's text: check in, join the livestream, book (a spot), join the waitlist, or none. */
@StringRes
fun ClassEntity.toPrimaryActionText(
    isLoggedIn: Boolean,
    isPickASpot: Boolean,
    canCheckIn: Boolean,
    settingsLoaded: Boolean,
    isRelatedUser: Boolean
): Int {
    // No text until the studio settings are loaded, nor once the class has ended, whatever its
    // status.
    if (!settingsLoaded || isEnded) return R.string.empty_message
    return when (val status = bookabilityState) {
        is BookingStatus.Booked -> when {
            // A booked livestream offers Join only to the member himself, and ahead of check-in.
            contentFormat is LivestreamInfo.LivestreamLorrenor && !isRelatedUser -> R.string.action_join_live_stream
            // Check in only when allowed and the booking is not checked in yet.
            canCheckIn && !status.checkedIn -> R.string.class_check_in
            else -> R.string.empty_message
        }
        is BookingStatus.Bookable, is BookingStatus.BookablePaymentRequired, is BookingStatus.PossibleCrossRegionalBookable ->
            if (isPickASpot && isLoggedIn) R.string.action_book_your_spot else R.string.action_book_now
        is BookingStatus.Full -> R.string.class_waitlist_button
        else -> R.string.empty_message
    }
}

/** The secondary button's text: cancel a booking or leave the waitlist (the member's own only). */
@StringRes
fun ClassEntity.toSecondaryActionText(isLoggedIn: Boolean, isPickASpot: Boolean, isRelatedUser: Boolean): Int =
    when {
        // A related user's booking, or a class that has started, offers neither cancel nor leave.
        !isLoggedIn || isRelatedUser || isStarted -> R.string.empty_message
        bookabilityState is BookingStatus.Booked -> R.string.cancel_booking_button_text
        bookabilityState is BookingStatus.Waitlisted -> R.string.leave_waitlist_button_text
        else -> R.string.empty_message
    }

/** What a shared class says: its name, studio, start and link. */
fun ClassEntity.toShareView(deepLink: String): ClassShareView =
    ClassShareView(
        className = name,
        locationName = location.locationName,
        startFormattedDate = when (val start = dateTime) {
            is ClassStartTime.TbdStart -> DateRangeFormatter.formatDate(start.startDate, DateFormats.weekdayMonthAbbrevDay()).orEmpty()
            is ClassStartTime.StartDateTime -> DateRangeFormatter.formatZonedDateWithFormatter(start.startDateTime, DateFormats.weekdayMonthAbbrevDay()).orEmpty()
        },
        startFormattedTime = when (val start = dateTime) {
            is ClassStartTime.TbdStart -> "TBD"
            is ClassStartTime.StartDateTime -> DateRangeFormatter.formatZonedDateTimeWithZone(start.startDateTime).orEmpty()
        },
        booked = bookabilityState is BookingStatus.Booked,
        appStoreLink = deepLink
    )
