/*
 * Names the attribute keys of breadcrumb maps; EventFactory turns each one into its key string.
 */
package tracking

/** The attribute keys of an analytics breadcrumb. */
sealed class Properties(val key: String) {
    /**
     * Used for keys outside the fixed set; being a plain class, two instances with equal keys are
     * distinct until turned into strings.
     */
    class PropertyKey(key: String) : Properties(key)

    object BreadcrumbType : Properties("breadcrumbType")
    object EventName : Properties("eventName")
    object ScreenName : Properties("screenName")
    object Action : Properties("action")
    object FeatureStatus : Properties("featureStatus")
    object ErrorMessage : Properties("errorMessage")
    object Bookability : Properties("bookability")
    object Livestream : Properties("isLivestream")
    object PickASpot : Properties("isPickASpot")
    object SingleDayEnrollment : Properties("isSingleDayEnrollment")
}
