package requestparams

/** Which user's passes to fetch, at which site. */
data class UserPassesRequest(
    val userId: String,
    val siteId: Long,
)
