package location

/** What changing the studio location asks of the app afterwards. */
sealed class LocationChangeResult {
    /** The location changed; nothing more is asked. */
    object Changed : LocationChangeResult()

    /** The new location's site needs the user to sign in again when [required]. */
    data class ReauthRequested(val required: Boolean) : LocationChangeResult()
}
