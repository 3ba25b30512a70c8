package location

/** What choosing another studio location in the quick picker came to. */
sealed class LocationChangeResult {
    /** The new location and its settings are loaded. */
    object Changed : LocationChangeResult()

    /** The new location asks the member to sign in again ([required]). */
    data class ReauthRequested(val required: Boolean) : LocationChangeResult()
}
