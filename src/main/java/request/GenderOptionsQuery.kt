package request

/** The gender options query of a site, as the studio's API takes it. */
data class GenderOptionsQuery(
    val siteId: Int,
    val includeInactive: Boolean,
    val includeSystem: Boolean,
    val staffIds: List<Long>,
)
