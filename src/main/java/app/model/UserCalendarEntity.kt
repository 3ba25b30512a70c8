/*
 * Pairs a calendar's numeric id with its display name.
 */
package app.model

data class UserCalendarEntity(
    val id: Long,
    val name: String
)
