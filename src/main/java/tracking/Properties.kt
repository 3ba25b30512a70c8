package tracking

/** The attribute keys of an analytics breadcrumb. */
sealed class Properties(val key: String) {
    class PropertyKey(key: String) : Properties(key)

    object Type : Properties("breadcrumbType")
    object Feature : Properties("eventName")
    object Screen : Properties("screenName")
    object Action : Properties("action")
    object Status : Properties("featureStatus")
    object ErrorMessage : Properties("errorMessage")
    object Bookability : Properties("bookability")
    object Livestream : Properties("isLivestream")
    object PickASpot : Properties("isPickASpot")
    object SingleDayEnrollment : Properties("isSingleDayEnrollment")
}
