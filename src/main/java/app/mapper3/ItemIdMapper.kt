package app.mapper3

import app.model.SubscriberTabItem

/**
 * Converts a SubscriberTabItem to a Long ID derived from its hash code.
 */
internal fun SubscriberTabItem.idOf(): Long = hashCode().toLong()
