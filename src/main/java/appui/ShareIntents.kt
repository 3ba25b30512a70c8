package appui

import android.content.Context
import android.content.Intent
import android.text.Html
import com.weldaza.bsma.R
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.feature.book.presentation.ClassShareView
import com.weldaza.fma.model.ClassSchedule
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.fma.util.Analytics
import app.dateformat.DateFormats
import app.dateformat.DateRangeFormatter
import config.AppConfigStore
import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * A convenience function for generating a share intent for a provided visit.
 *
 * @param ctx the application context
 * @param scheduleItem the share content
 * @param isAppointmentBooked boolean flag to signify whether the provided visit is currently booked (or not)
 */
fun createAppointmentShareIntent(ctx: Context, scheduleItem: ScheduleItem, isAppointmentBooked: Boolean): Intent {
    // A missing session type or length counts as 0 and falls back to the start-to-end span. For
    // example, 10:00 to 10:45 gives 45 minutes.
    val defaultVisitDuration = scheduleItem.sessionType?.defaultTimeLength?.toLong() ?: 0L
    val durationInMinutes = if (defaultVisitDuration == 0L) {
        ChronoUnit.MINUTES.between(scheduleItem.localStartDateTime, scheduleItem.localEndDateTime)
    } else {
        defaultVisitDuration
    }
    val formattedDuration = ctx.getString(R.string.visit_duration_min, durationInMinutes)

    // default to saying we're sharing a visit "now", parsing should not fail,
    // so these are mainly for fail safe
    val calendar = scheduleItem.localStartDateTime?.let {
        DateRangeFormatter.formatDateOfDateTime(it, DateFormats.weekdayMonthAbbrevDay())
    } ?: run { Instant.now() }

    // Language code used when formatting the start time
    val languageKey = AppConfigStore.getInstance(ctx).languageCode()
    val time = scheduleItem.localStartDateTime?.let {
        DateRangeFormatter.formatTimeOfDateTime(it, languageCode = languageKey)
    } ?: run { Instant.now() }

    // Only the unbooked message includes the duration, as its third argument. The booked message
    // goes straight from location to date.
    val shareMessage = if (isAppointmentBooked) {
        ctx.getString(R.string.share_booked_appointment).format(
            scheduleItem.sessionType?.name,
            scheduleItem.location?.name,
            calendar,
            time
        )
    } else {
        ctx.getString(R.string.share_not_booked_appointment).format(
            scheduleItem.sessionType?.name,
            scheduleItem.location?.name,
            formattedDuration,
            calendar,
            time
        )
    }
    return createShareIntent(ctx, shareMessage)
}

/**
 * A convenience function for generating a share intent for a provided visit.
 *
 * @param ctx the application context
 * @param classShareView the share content
 * @param isInviteAFriendEnabled flag to indicate if the invite a friend container is enabled
 */
fun createClassShareIntent(
    ctx: Context,
    classShareView: ClassShareView?,
    isInviteAFriendEnabled: Boolean
): Intent {
    // A null classShareView leaves the message null. The share intent is still built with a null
    // body.
    val shareMessage = classShareView?.let { shareView ->
        if (shareView.startFormattedTime.isBlank()) {
            ctx.getString(
                if (shareView.booked) R.string.share_class_booked_tbd
                else R.string.share_class_not_booked_tbd,
                shareView.className,
                shareView.locationName,
                shareView.startFormattedDate
            ) + if (DevelopmentFlags.DEEP_LINKS_V1.isEnabled) " ${shareView.appStoreLink.orEmpty()}" else ""
        } else if (isInviteAFriendEnabled && shareView.booked) {
            // This branch ignores the deep-link flag. It always adds a space, and adds the label
            // and link only when a link exists.
            ctx.getString(
                R.string.share_class_booked_invite_friend,
                shareView.className,
                shareView.locationName,
                shareView.startFormattedDate,
                shareView.startFormattedTime,
            ) + " ${shareView.appStoreLink?.let { "${ctx.getString(R.string.share_class_app_links)} $it" }.orEmpty()}"
        } else {
            ctx.getString(
                if (shareView.booked) R.string.share_class_booked
                else R.string.share_class_not_booked,
                shareView.className,
                shareView.locationName,
                shareView.startFormattedDate,
                shareView.startFormattedTime
            ) + if (DevelopmentFlags.DEEP_LINKS_V1.isEnabled) " ${shareView.appStoreLink.orEmpty()}" else ""
        }
    }
    return createShareIntent(ctx, shareMessage)
}

/**
 * A convenience function for generating a share intent for a provided visit.
 *
 * @param ctx the application context
 * @param classSchedule the share content
 */
fun createClassScheduleIntent(ctx: Context, classSchedule: ClassSchedule): Intent {
    // The class name may carry HTML markup. It is reduced to plain text before sharing.
    val className = Html.fromHtml(classSchedule.classDescription?.name).toString()
    val locationName = classSchedule.location?.name

    val startFormattedDate = DateRangeFormatter.formatDateOfDateTime(
        classSchedule.startDateTime, DateFormats.weekdayMonthAbbrevDay()
    )

    val languageCode = AppConfigStore.getInstance(ctx).languageCode()
    val startFormattedTime = DateRangeFormatter.formatTimeOfDateTime(
        classSchedule.startDateTime,
        languageCode = languageCode
    )

    // TBD classes share the date only. This path always uses the not-booked strings.
    val shareMessage = if (classSchedule.isTbd) {
        ctx.getString(
            R.string.share_class_not_booked_tbd,
            className,
            locationName,
            startFormattedDate
        )
    } else {
        ctx.getString(
            R.string.share_class_not_booked,
            className,
            locationName,
            startFormattedDate,
            startFormattedTime
        )
    }

    return createShareIntent(ctx, shareMessage)
}

/**
 * Generate a [Intent.ACTION_SEND] intent with a chooser allowing for users to share
 * text with other apps.
 *
 * @param ctx the application context
 * @param body A string containing the message to share
 * @return a Share Intent
 */
fun createShareIntent(ctx: Context, body: String?): Intent {
    // The "Share" event is recorded when the intent is built, before the user picks a target or
    // cancels.
    Analytics.getInstance().trackEvent("Share")
    // The send intent is wrapped in a chooser with a null title, so the platform default title is
    // shown.
    return Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, body)
        putExtra(Intent.EXTRA_SUBJECT, ctx.getString(R.string.bma_app_name))
    }.let { shareIntent ->
        Intent.createChooser(shareIntent, null)
    }
}
