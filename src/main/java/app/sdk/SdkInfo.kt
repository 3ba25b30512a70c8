package app.sdk

/** What the app tells servers about itself (the product name that opens its User-Agent). */
object SdkInfo {
    /**
     * Changing this text changes the start of the User-Agent every server sees.
     */
    fun productName(): String = "Weldaza"
}
