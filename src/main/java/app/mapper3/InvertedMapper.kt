package app.mapper3

import app.model.SubscriberTabItem

/**
 * Converts a regular SubscriberTabItem to its inverted version.
 *
 * Preserves the ID of the original item.
 */
internal fun SubscriberTabItem.Regular.toInverted(): SubscriberTabItem.Inverted = SubscriberTabItem.Inverted(
    order = -sortOrder,  // Invert the sort order
    title = title,
    route = route,
    id = id  // Preserve ID
)
