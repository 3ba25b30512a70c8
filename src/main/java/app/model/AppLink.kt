package app.model

/** The owner's app store links. */
data class AppLink(
    val appleStore: String?,
    val androidStore: String?,
)
