package app.model

/** Where a location's FitMetrix (performance tracking) button leads, if it has one. */
sealed class ContactDetails {
    data class FitmetrixSourceData(
        val buttonLabel: String,
        val urlTemplate: String,
    ) : ContactDetails()

    object NoneSource : ContactDetails()
}
