package sitesettings

/**
 * With classSignInWindowInMinutes 15 and a 10:00 class, sign-in runs 9:45 to 10:15. A look-ahead
 * of 15 lets clients self sign in from 9:45.
 */
data class SiteSettings(
    val siteId: String,

    /**
     * Locale format: en_US (language_region)
     */
    val studioLocale: String,
    val studioCountryCode: String,
    val useRegionCurrency: Int,
    val locationCountryCode: String,

    /**
     * Whether application is in request only mode or not.
     */
    val appointmentRequestsOnly: Boolean,

    val appointmentStartByBookTime: Boolean,

    /**
     * Whether substitute classes should be shown in red.
     */
    val substituteInRed: Boolean,

    val clientDocumentsEnabled: Boolean,

    val allowNewClientsToCreateAccounts: Boolean,

    /**
     * Defines the time window (in minutes) when class sign-in is allowed
     * relative to the scheduled class start time.
     *
     * This value represents a relative offset around the class start time,
     * not an absolute time range. For example:
     * - A value of 15 means: 15 minutes before and 15 minutes after the class start time.
     * - A value of 30 means: 30 minutes before and 30 minutes after.
     */
    val classSignInWindowInMinutes: Int,

    /**
     * Indicates how far in advance (in minutes) clients are allowed to self sign in to a class.
     * For example, if set to 15, a client could self sign in up to 15 minutes before the class start time.
     */
    val classSelfSignInLookAheadWindowInMinutes: Int,

    val smsMessagesEnabled: Boolean
)
