package quickpicker

/** What the location quick picker reports to its listener after a location was chosen. */
sealed class QuickPickerResult {
    object LocationChanged : QuickPickerResult()

    /**
     * The flag is private and is read through isReauthRequested().
     */
    data class Reauth(private val reauthRequested: Boolean) : QuickPickerResult() {
        fun isReauthRequested(): Boolean = reauthRequested
    }
}
