package app.model

/** Where a location's Fitmetrix details come from, if it has any. */
sealed class ContactDetails {
    data class FitmetrixSourceData(val buttonLabel: String, val urlTemplate: String) : ContactDetails()

    /**
     * Stands for a location with no Fitmetrix details; a single shared instance.
     */
    object NoneSource : ContactDetails()
}
