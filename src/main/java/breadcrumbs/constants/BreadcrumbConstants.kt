package breadcrumbs.constants

import tracking.FlowKeys
import tracking.ActionKeys
import tracking.AnalyticsValue

/** The flows a class detail's breadcrumbs belong to. */
object FlowName {
    /**
     * These strings are the values the breadcrumbs record, so renaming one changes what gets
     * tracked.
     */
    val bookClass = FlowKeys("class-booking")
    val cancelClass = FlowKeys("class-cancel")
    val checkIn = FlowKeys("check-in")
}

/** What a breadcrumb's booking is about. */
object ItemType {
    val classItem = AnalyticsValue("class")
    val waitlist = AnalyticsValue("waitlist")
}

/** What the member did. */
object BookingAction {
    val book = ActionKeys("book")
    val cancel = ActionKeys("cancel")
    /**
     * Separate from cancel, so a late cancel is tracked as its own action.
     */
    val lateCancel = ActionKeys("late-cancel")
}
