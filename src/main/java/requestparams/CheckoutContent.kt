package requestparams

/** Whose client record to read, and at which site and location. */
data class CheckoutContent(
    val userId: String,
    val siteId: String,
    val locationId: Int,
)
