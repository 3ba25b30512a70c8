package analytics

import app.logging.ForcedLogoutEvent

/** The name of an attribute a tracked event carries. */
data class TrackableAttribute(val name: String)

/** The action a tracked event reports. */
data class ForcedLogoutAction(val name: String)

/** The category a tracked event belongs to. */
data class Category(val name: String)

/** A tracked event: its category, action and attributes. */
data class TrackableEvent(
    val category: Category,
    val action: ForcedLogoutAction,
    val attributes: Map<TrackableAttribute, Any>
) : ForcedLogoutEvent

/**
 * Takes the action before the category, unlike the constructor, and types the result only as the
 * ForcedLogoutEvent the logger takes.
 */
fun createEvent(
    action: ForcedLogoutAction,
    category: Category,
    attributes: Map<TrackableAttribute, Any>
): ForcedLogoutEvent = TrackableEvent(category, action, attributes)
