package request

/** Tags a visit request with the visit whose cached entries it touches. */
data class VisitCacheKey(val visitId: Long)
