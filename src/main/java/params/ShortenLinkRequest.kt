package params

/** The long link to shorten. */
data class ShortenLinkRequest(val url: String)
