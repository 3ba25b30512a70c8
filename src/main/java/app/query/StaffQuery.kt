package app.query

/** One staff member's profile: the staff id and the site id (as text) it belongs to. */
data class StaffQuery(
    val id: Long,
    val key: String,
)
