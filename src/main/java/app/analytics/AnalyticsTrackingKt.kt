/*
 * Turns app events into analytics breadcrumbs. Most public functions pick a breadcrumb type, flow,
 * region and screen and collect their optional values into extra attributes. They then call the
 * private sendBreadcrumb, which flattens everything into a string-keyed map, adds the current
 * feature-flag values and passes a ConnectV3Service built from a short log message to
 * ForcedLogoutEventLogger. trackFeatureEvent and trackFeatureActionEvent instead build their event
 * with EventFactory.create and send it to the same logger. No state is kept between calls, and
 * flags are read again for each breadcrumb.
 */
@file:JvmName("AnalyticsTrackingKt")

package app.analytics

import app.analytics.Analytics.BookingProperties
import app.analytics.Analytics.EventLabels
import app.analytics.Analytics.FlowNames
import app.analytics.Analytics.ScreenNames
import app.analytics.Analytics.ScreenView
import app.analytics.Analytics.Screens
import app.analytics.Analytics.UserActions
import com.weldaza.fma.core.di.FeatureFlags
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.core.flags.ProductFlags
import com.weldaza.fma.feature.milestones.presentation.components.AchievementModel
import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog.BreadcrumbType
import ej.CtaContent
import app.logging.ForcedLogoutEventLogger
import tracking.ActionKeys
import tracking.AnalyticsValue
import tracking.ConnectV3Service
import tracking.EventFactory
import tracking.FlowKeys
import tracking.LabelKeys
import tracking.Properties
import tracking.ScreenValue
import tracking.StatusValue
import tracking.of
import java.util.Locale

/**
 * Sends a SCREEN_VIEW breadcrumb using the ScreenView's own name and screen. Action, status and
 * error stay null, so the event carries only the base keys, any extra attributes and the flags.
 */
fun sendScreenView(
    screenView: ScreenView,
    feature: String,
    region: String,
    additionalAttributes: Map<Properties, Any?>? = null
) {
    sendBreadcrumb(
        name = screenView.name,
        type = BreadcrumbType.SCREEN_VIEW,
        feature = feature,
        region = region,
        screen = screenView.screen,
        action = null,
        status = null,
        errorMessage = null,
        additionalAttributes = additionalAttributes
    )
}

/**
 * Records a share-visit tap INTERACTION on the given screen; no screen-view breadcrumb is sent.
 */
fun trackScreenViewForRegion(region: String, screen: ScreenView) {
    trackInteraction(
        name = Analytics.EventLabels.shareVisitLabel,
        feature = Analytics.FlowNames.shareVisitFlow,
        region = region,
        screen = screen.screen,
        action = Analytics.UserActions.tapAction
    )
}

fun trackStaffSelection(
    region: String,
    status: String,
    numberOfSelectedStaff: Int,
    numberOfAvailableStaff: Int,
) {
    val attributes = HashMap<Properties, Any?>().apply {
        // True when nothing is selected or everything is. For example, 0 of 5 gives true, 5 of 5
        // gives true and 2 of 5 gives false.
        this[Analytics.BookingProperties.isAllStaffKey] =
            numberOfSelectedStaff == 0 || numberOfAvailableStaff == numberOfSelectedStaff
        this[Analytics.BookingProperties.numberOfSelectedStaffKey] = numberOfSelectedStaff
        this[Analytics.BookingProperties.numberOfAvailableStaffKey] = numberOfAvailableStaff
    }
    trackFeatureWithAttributes(
        name = Analytics.EventLabels.filterStaffLabel,
        feature = Analytics.FlowNames.filterStaffFlow,
        region = AnalyticsValue.of(region),
        screen = Analytics.Screens.menuScreen.screen,
        action = Analytics.UserActions.tapAction,
        status = StatusValue.of(status),
        additionalAttributes = attributes
    )
}

fun trackScheduleStatus(
    region: String,
    screen: String,
    status: String,
    numberOfDaysFromToday: Int?,
    dayOfWeek: String?
) {
    val attributes = HashMap<Properties, Any?>().apply {
        // Only non-null values are added, so a missing day count or weekday leaves its key out
        // instead of sending null.
        numberOfDaysFromToday?.let { put(Analytics.BookingProperties.numberOfDaysFromTodayKey, it) }
        dayOfWeek?.let { put(Analytics.BookingProperties.dayOfWeekKey, it) }
    }
    trackFeatureWithAttributes(
        name = Analytics.EventLabels.selectDateLabel,
        feature = Analytics.FlowNames.selectDateFlow,
        region = AnalyticsValue.of(region),
        screen = ScreenValue.of(screen),
        action = Analytics.UserActions.tapAction,
        status = StatusValue.of(status),
        additionalAttributes = attributes
    )
}

fun trackActionResult(status: String, region: String, screen: String, action: String, errorMessage: String? = null) {
    // A non-null error message is stored under Properties.ErrorMessage, the same key
    // sendBreadcrumb uses for its own errorMessage argument.
    val attributes = mutableMapOf<Properties, Any?>().apply {
        errorMessage?.also { put(Properties.ErrorMessage, it) }
    }
    // An empty map is turned into null, so a call without an error adds no extra attributes.
    trackFeatureWithAttributes(
        name = Analytics.EventLabels.authorizationLabel,
        feature = Analytics.FlowNames.authorizationFlow,
        region = region,
        screen = screen,
        action = action,
        status = status,
        additionalAttributes = if (attributes.isEmpty()) null else attributes
    )
}

/**
 * Takes the flow from the caller and can add livestream, pick-a-spot and single-day-enrollment
 * attributes. Each nullable argument becomes an attribute only when it is non-null.
 */
fun trackClassBooking(
    name: String,
    type: BreadcrumbType,
    feature: String,
    region: String,
    screen: ScreenView,
    action: String? = null,
    status: String? = null,
    errorMessage: String? = null,
    bookabilityStatusId: Int?,
    dayOfWeek: String?,
    isBookingForOther: Boolean?,
    isLivestream: Boolean?,
    isPickASpot: Boolean?,
    isSingleDayEnrollment: Boolean?,
    numberOfDaysFromToday: Int?
) {
    val attributes = mutableMapOf<Properties, Any?>().apply {
        // The numeric id is stored as its label: 6 becomes "waitlistable", and an unmapped id such
        // as 42 becomes "not specified".
        bookabilityStatusId?.also { put(Properties.Bookability, bookabilityStatusName(it)) }
        dayOfWeek?.also { put(Analytics.BookingProperties.dayOfWeekKey, it) }
        isBookingForOther?.also { put(Analytics.BookingProperties.isBookingForOtherKey, it) }
        isLivestream?.also { put(Properties.Livestream, it) }
        isPickASpot?.also { put(Properties.PickASpot, it) }
        isSingleDayEnrollment?.also { put(Properties.SingleDayEnrollment, it) }
        numberOfDaysFromToday?.also {
            put(
                Analytics.BookingProperties.numberOfDaysFromTodayKey,
                it
            )
        }
    }
    sendBreadcrumb(
        name = name,
        type = type,
        feature = feature,
        region = region,
        screen = screen.screen,
        action = action,
        status = status,
        errorMessage = errorMessage,
        additionalAttributes = attributes
    )
}

/**
 * Same attribute handling as trackClassBooking, but the flow is always appointmentBookingFlow and
 * a notes-submitted flag replaces the livestream and spot values.
 */
fun trackBookingEvent(
    name: String,
    type: BreadcrumbType,
    region: String,
    screen: ScreenView,
    action: String? = null,
    status: String? = null,
    errorMessage: String? = null,
    bookabilityStatusId: Int?,
    dayOfWeek: String?,
    isBookingForOther: Boolean?,
    isNotesSubmitted: Boolean?,
    numberOfDaysFromToday: Int?
) {
    val attributes = mutableMapOf<Properties, Any?>().apply {
        bookabilityStatusId?.also { put(Properties.Bookability, bookabilityStatusName(it)) }
        dayOfWeek?.also { put(Analytics.BookingProperties.dayOfWeekKey, it) }
        isBookingForOther?.also { put(Analytics.BookingProperties.isBookingForOtherKey, it) }
        isNotesSubmitted?.also { put(Analytics.BookingProperties.isNotesSubmittedKey, it) }
        numberOfDaysFromToday?.also {
            put(
                Analytics.BookingProperties.numberOfDaysFromTodayKey,
                it
            )
        }
    }
    sendBreadcrumb(
        name = name,
        type = type,
        feature = Analytics.FlowNames.appointmentBookingFlow,
        region = region,
        screen = screen.screen,
        action = action,
        status = status,
        errorMessage = errorMessage,
        additionalAttributes = attributes
    )
}

/**
 * Records an add-to-calendar tap INTERACTION on the given screen; no screen view is sent.
 */
fun trackScreenAnalytics(region: String, screen: ScreenView) {
    trackInteraction(
        name = EventLabels.addToCalendarLabel,
        feature = FlowNames.addToCalendarFlow,
        region = region,
        screen = screen.screen,
        action = UserActions.tapAction
    )
}

/**
 * Sends a screen view of the milestone details screen under the milestones flow, with whichever
 * card details are non-null.
 */
fun trackAchievementCard(
    region: String,
    indexOfCard: Int?,
    isAchieved: Boolean?,
    isNewAchievement: Boolean?,
    nameOfCard: String?
) {
    val view = Screens.milestoneDetailsScreen
    val flowName = FlowNames.milestonesFlow

    val attributes = mutableMapOf<Properties, Any?>().apply {
        // The card index is sent as text, so 2 becomes "2", while the flags stay Boolean.
        indexOfCard?.also { put(BookingProperties.indexOfCardKey, it.toString()) }
        isAchieved?.also { put(BookingProperties.isAchievedKey, it) }
        isNewAchievement?.also { put(BookingProperties.isNewAchievementKey, it) }
        nameOfCard?.also { put(BookingProperties.nameOfCardKey, it) }
    }

    sendScreenView(view, flowName, region, attributes)
}

fun AchievementModel.toMilestoneLabel(): String? {
    // Only the badge counts 1, 3, 5, 10, 25, 50, 100 and 250 have labels; any other count gives
    // null.
    return when (badgeText.toInt()) {
        1 -> "1-class"
        3 -> "3-classes"
        5 -> "5-classes"
        10 -> "10-classes"
        25 -> "25-classes"
        50 -> "50-classes"
        100 -> "100-classes"
        250 -> "250-classes"
        else -> null
    }
}

/**
 * Records a share-milestone tap on the milestone details screen. Unlike trackAchievementCard, it
 * takes no region and sends no achieved flag.
 */
fun trackAchievementInteraction(
    indexOfCard: Int?,
    isNewAchievement: Boolean?,
    nameOfCard: String?
) {
    val label = EventLabels.shareMilestoneLabel
    val flowName = FlowNames.shareMilestoneFlow
    val screenName = ScreenNames.milestoneDetailsScreenName
    val screenValue = Screens.milestoneDetailsScreen.screen
    val action = UserActions.tapAction

    val attributes = mutableMapOf<Properties, Any?>().apply {
        indexOfCard?.also { put(BookingProperties.indexOfCardKey, it.toString()) }
        isNewAchievement?.also { put(BookingProperties.isNewAchievementKey, it) }
        nameOfCard?.also { put(BookingProperties.nameOfCardKey, it) }
    }

    trackInteraction(label, flowName, screenName, screenValue, action, attributes)
}

/**
 * Screen view of the milestones screen with an optional card index, sent as text, and an optional
 * card name.
 */
fun trackCardScreenView(region: String, indexOfCard: Int?, nameOfCard: String?) {
    val view = Screens.milestonesScreen
    val flowName = FlowNames.milestonesFlow

    val attributes = mutableMapOf<Properties, Any?>().apply {
        indexOfCard?.also { put(BookingProperties.indexOfCardKey, it.toString()) }
        nameOfCard?.also { put(BookingProperties.nameOfCardKey, it) }
    }

    sendScreenView(view, flowName, region, attributes)
}

/**
 * The flow is always selectLocationFlow. The favourite, gym count and location-permission values
 * become attributes only when they are non-null.
 */
fun trackLocationEvent(
    name: String,
    type: BreadcrumbType,
    region: String,
    screen: ScreenView,
    action: String? = null,
    status: String? = null,
    errorMessage: String? = null,
    isFavorite: Boolean? = null,
    numberOfGyms: Int? = null,
    isLocationUsageAuthorized: Boolean? = null
) {
    val attributes = mutableMapOf<Properties, Any?>().apply {
        isFavorite?.also { put(Analytics.BookingProperties.isFavoriteKey, it) }
        numberOfGyms?.also { put(Analytics.BookingProperties.numberOfGymsKey, it) }
        isLocationUsageAuthorized?.also {
            put(
                Analytics.BookingProperties.isLocationUsageAuthorizedKey,
                it
            )
        }
    }
    sendBreadcrumb(
        name = name,
        type = type,
        feature = Analytics.FlowNames.selectLocationFlow,
        region = region,
        screen = screen.screen,
        action = action,
        status = status,
        errorMessage = errorMessage,
        additionalAttributes = attributes
    )
}

/**
 * Passes each string through its matching of helper before delegating. Long.toInt keeps only the
 * low 32 bits of the client id.
 */
@CtaContent
fun trackCheckoutStatus(
    name: String,
    region: String,
    status: String,
    clientId: Long?,
    cart: Cart?,
    studioLocale: Locale?,
    errorMessage: String?,
) {
    trackCheckoutEvent(
        name = LabelKeys.of(name),
        region = AnalyticsValue.of(region),
        status = StatusValue.of(status),
        clientId = clientId?.toInt(),
        cart = cart,
        studioLocale = studioLocale,
        errorMessage = errorMessage
    )
}

fun trackCheckoutEvent(
    name: String,
    region: String,
    status: String,
    clientId: Int?,
    cart: Cart?,
    studioLocale: Locale?,
    errorMessage: String? = null
) {
    // A null cart or null payments array gives an empty payment-method string.
    val paymentMethodTypes = cart?.payments?.let { payments ->
        paymentMethodTypes(payments)
    } ?: ""
    sendBreadcrumb(
        name = name,
        type = BreadcrumbType.FEATURE,
        feature = FlowNames.cartCheckoutFlow,
        region = region,
        screen = Screens.cartScreen.screen,
        action = UserActions.cartCheckoutAction,
        status = status,
        errorMessage = errorMessage,
        additionalAttributes = mapOf(
            BookingProperties.cartIdKey to (cart?.id ?: ""),
            BookingProperties.clientIdKey to (clientId?.toString() ?: ""),
            BookingProperties.locationIdKey to (cart?.location?.locationId?.toString() ?: ""),
            BookingProperties.countryKey to (studioLocale?.country ?: ""),
            BookingProperties.numberOfItemsKey to (cart?.items?.size?.toString() ?: ""),
            BookingProperties.numberOfPaymentMethodsKey to (cart?.payments?.size?.toString() ?: ""),
            BookingProperties.paymentMethodsKey to paymentMethodTypes,
            BookingProperties.cartTotalKey to (cart?.cartTotal?.toString() ?: "")
        )
    )
}

/**
 * The flow is always staffDetailFlow, and no extra attributes are sent.
 */
fun trackBreadcrumb(
    name: String,
    type: BreadcrumbType,
    region: String,
    screen: ScreenView,
    action: String? = null,
    status: String? = null,
    errorMessage: String? = null
) {
    sendBreadcrumb(
        name,
        type,
        FlowNames.staffDetailFlow,
        region,
        screen.screen,
        action,
        status,
        errorMessage,
        null
    )
}

/**
 * Records a promo-flow INTERACTION named after the ScreenView, with the caller's action.
 */
fun trackScreenAction(
    screenView: ScreenView,
    region: String,
    action: String
) {
    trackInteraction(
        screenView.name,
        FlowNames.promoFlow,
        region,
        screenView.screen,
        action
    )
}

/**
 * Screen view under the promo flow, with no extra attributes.
 */
fun trackScreenViewOnly(
    screenView: ScreenView,
    region: String
) {
    sendScreenView(screenView, FlowNames.promoFlow, region)
}

/**
 * FEATURE breadcrumb whose string arguments each go through their matching of helper first. The
 * error message is always null.
 */
fun trackFeatureStatus(
    name: String,
    feature: String,
    region: String,
    screen: String,
    action: String,
    status: String,
    additionalAttributes: Map<Properties, Any?>?
) {
    sendBreadcrumb(
        LabelKeys.of(name),
        BreadcrumbType.FEATURE,
        FlowKeys.of(feature),
        AnalyticsValue.of(region),
        ScreenValue.of(screen),
        ActionKeys.of(action),
        StatusValue.of(status),
        null,
        additionalAttributes
    )
}

/**
 * SCREEN_VIEW counterpart of trackFeatureStatus, so action, status and error are all null and the
 * log message is "name: view".
 */
fun trackNamedScreenView(
    name: String,
    feature: String,
    region: String,
    screen: String,
    additionalAttributes: Map<Properties, Any?>?
) {
    sendBreadcrumb(
        LabelKeys.of(name),
        BreadcrumbType.SCREEN_VIEW,
        FlowKeys.of(feature),
        AnalyticsValue.of(region),
        ScreenValue.of(screen),
        null,
        null,
        null,
        additionalAttributes
    )
}

/**
 * Status and error are always null, and the log message is built as "name: action".
 */
fun trackInteraction(
    name: String,
    feature: String,
    region: String,
    screen: String,
    action: String,
    additionalAttributes: Map<Properties, Any?>? = null
) {
    sendBreadcrumb(
        name,
        BreadcrumbType.INTERACTION,
        feature,
        region,
        screen,
        action,
        null,
        null,
        additionalAttributes
    )
}

/**
 * FEATURE breadcrumb without an error message; its log message is "name: status".
 */
fun trackFeatureWithAttributes(
    name: String,
    feature: String,
    region: String,
    screen: String,
    action: String,
    status: String,
    additionalAttributes: Map<Properties, Any?>? = null
) {
    sendBreadcrumb(
        name,
        BreadcrumbType.FEATURE,
        feature,
        region,
        screen,
        action,
        status,
        null,
        additionalAttributes
    )
}

/**
 * Does not go through sendBreadcrumb: the event comes from EventFactory.create, so this code adds
 * no flag map and does no key flattening. Region may be null here.
 */
@CtaContent
fun trackFeatureEvent(
    name: String,
    region: String?,
    feature: String,
    action: String,
    status: String,
    additionalAttributes: Map<Properties, Any?> = emptyMap()
) {
    ForcedLogoutEventLogger.invoke(
        EventFactory.create(
            label = name,
            type = BreadcrumbType.FEATURE,
            region = region,
            feature = feature,
            action = action,
            status = status,
            additionalAttributes = additionalAttributes
        )
    )
}

@CtaContent
fun trackFeatureActionEvent(
    name: String,
    region: String?,
    feature: String,
    action: String,
    status: String,
    additionalAttributes: Map<Properties, Any?>
) {
    // The region helper is applied only when a region is given, so a null region stays null.
    trackFeatureEvent(
        LabelKeys.of(name),
        region?.let { AnalyticsValue.of(region) },
        FlowKeys.of(feature),
        ActionKeys.of(action),
        StatusValue.of(status),
        additionalAttributes
    )
}

/**
 * Builds the attribute map in a fixed order: base keys, then optional keys, then extra attributes,
 * then flags. Because of that order, later entries replace earlier ones that share a key.
 */
private fun sendBreadcrumb(
    name: String,
    type: BreadcrumbType,
    feature: String,
    region: String,
    screen: String,
    action: String? = null,
    status: String? = null,
    errorMessage: String? = null,
    additionalAttributes: Map<Properties, Any?>? = null
) {
    val attributes = mutableMapOf<String, Any?>()
    // These four keys are always present, whatever the type.
    attributes[Properties.BreadcrumbType.key] = type.value
    attributes[Properties.EventName.key] = feature
    attributes[Analytics.appRegion.key] = region
    attributes[Properties.ScreenName.key] = screen

    // Null optional values are skipped, so their keys are absent rather than null.
    action?.also { attributes[Properties.Action.key] = it }
    status?.also { attributes[Properties.FeatureStatus.key] = it }
    errorMessage?.also { attributes[Properties.ErrorMessage.key] = it }

    additionalAttributes?.also {
        // Property keys are flattened to their key strings. An extra attribute sharing a key with
        // a base or optional entry replaces that value.
        val adapted = it.mapKeys { (key, _) -> key.key }
        attributes += adapted
    }

    // Flags are added last, so a flag whose name matches an earlier key overwrites that key.
    attributes += featureFlagsMap()

    // For example, FEATURE with name "Checkout" and status "success" gives "Checkout: success". A
    // null status or action is rendered by the template as "null". Types other than these three
    // get the fixed text.
    val logMessage: String = when (type) {
        BreadcrumbType.FEATURE -> "$name: $status"
        BreadcrumbType.SCREEN_VIEW -> "$name: view"
        BreadcrumbType.INTERACTION -> "$name: $action"
        else -> "Type not specified"
    }

    // The message and the finished map are wrapped in a ConnectV3Service and handed to the logger
    // in one call.
    ForcedLogoutEventLogger.invoke(ConnectV3Service(logMessage, attributes))
}

// Current feature flag states, attached to every breadcrumb
private fun featureFlagsMap(): HashMap<String, Any?> = HashMap<String, Any?>().apply {
    // A new FeatureFlags instance is created on every call, so each breadcrumb carries the flag
    // values current when it is sent.
    val featureFlags = FeatureFlags()

    this["isLocationSelectionV2Enabled"] = featureFlags.locationSelectionV2Enabled().isActive()
    this["isBookTabClassesV2Enabled"] = featureFlags.bookTabClassesV2Enabled().isActive()
    this["isIdealPaymentEnabled"] = featureFlags.idealPaymentEnabled().isActive()
    this["isFrictionlessLoginEnabled"] = featureFlags.frictionlessLoginEnabled().isActive()
    this["isMixpanelEnabled"] = featureFlags.mixpanelEnabled().isActive()
    this["isPaymentPostOptimizedEnabled"] = featureFlags.paymentPostOptimizedEnabled().isActive()

    // Enum flags are keyed by analyticsName. ProductFlags are written after DevelopmentFlags, so a
    // shared name keeps the product value, and either set can replace one of the six fixed keys
    // above.
    DevelopmentFlags.entries.forEach { flag ->
        this[flag.analyticsName] = flag.isEnabled
    }

    ProductFlags.entries.forEach { flag ->
        this[flag.analyticsName] = flag.isEnabled
    }
}

/**
 * Labels the numeric statuses 0 through 20. Any other value, including a negative one, gives "not
 * specified".
 */
fun bookabilityStatusName(status: Int): String = when (status) {
    0 -> "error"
    1 -> "bookable"
    2 -> "booked"
    3 -> "booked-at-this-time"
    4 -> "outside-booking-window"
    5 -> "online-capacity-full"
    6 -> "waitlistable"
    7 -> "overlapping-waitlist-restriction"
    8 -> "payment-required"
    9 -> "unavailable"
    10 -> "prerequisites-not-met"
    11 -> "no-online-booking"
    12 -> "cannot-cancel"
    13 -> "waitlisted"
    14 -> "late-cancelable"
    15 -> "late-cancelled"
    16 -> "signed-in"
    17 -> "pay-waitlist"
    18 -> "possible-cross-region-payment"
    19 -> "class-full"
    20 -> "possible-cross-region-waitlist"
    else -> "not specified"
}

/**
 * Joins the payment method types with ", " and returns "" for an empty array.
 */
private fun paymentMethodTypes(array: Array<CartPaymentItem>): String {
    var paymentTypes = ""
    // For types card and cash, this loop builds "card, cash, ".
    array.forEach { item ->
        paymentTypes += item.paymentMethod.type + ", "
    }
    // The guard keeps an empty string away from removeRange, whose indices would be negative. For
    // "card, cash, " (length 12), removeRange(10, 11) removes the comma at index 10, leaving
    // "card, cash ".
    if (paymentTypes.isNotEmpty()) {
        // drop the trailing comma; trim() removes the space left after it
        paymentTypes = paymentTypes.removeRange(paymentTypes.length - 2, paymentTypes.length - 1)
    }
    // Trimming then gives "card, cash".
    return paymentTypes.trim()
}
