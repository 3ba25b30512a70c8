/*
 * Gathers the fixed string constants that the app's analytics tracking uses, each wrapped in a
 * typed key from the tracking package so flows, actions, labels, properties and screen values stay
 * distinct types at call sites. Constants are grouped into nested singleton objects by kind, and
 * each value is built once, when its object is first accessed, and is only read afterwards. Screen
 * descriptors pair a human-readable label with a dash-separated screen value. Because their
 * constructor is private, they are built through one of two factory functions. Nothing here
 * records or sends events itself.
 */
package app.analytics

import tracking.ActionKeys
import tracking.AnalyticsValue
import tracking.FlowKeys
import tracking.LabelKeys
import tracking.Properties.PropertyKey
import tracking.ScreenValue

/**
 * Declared as an object, so the region key and every nested group are shared singletons reached as
 * Analytics.Group.value without creating anything.
 */
object Analytics {
    /**
     * The only property key kept outside the grouped objects; its string is used as the key name
     * unchanged.
     */
    val appRegion = PropertyKey("appRegion")

    // Flows
    object FlowNames {
        // Flow identifiers are lower-case, dash-separated strings; some, such as cart-checkout,
        // reuse the same text as an action key below, but FlowKeys and ActionKeys are different
        // types, so one cannot be passed where the other is expected.
        val classBookingFlow = FlowKeys("class-booking")
        val cartCheckoutFlow = FlowKeys("cart-checkout")
        val appointmentBookingFlow = FlowKeys("appointment-booking")
        val clientProfileFlow = FlowKeys("client-profile")
        val changeLocationFlow = FlowKeys("change-location")
        val waitlistBookingFlow = FlowKeys("waitlist-booking")
        val selectLocationFlow = FlowKeys("select-location")
        val staffDetailFlow = FlowKeys("staff-detail")
        val promoFlow = FlowKeys("promo")
        val tabNavigationFlow = FlowKeys("tab-navigation")
        val videoFlow = FlowKeys("video")
        val selectDateFlow = FlowKeys("select-date")
        val familyAccountsFlow = FlowKeys("family-accounts")
        val filterStaffFlow = FlowKeys("filter-staff")
        val shareVisitFlow = FlowKeys("share-visit")
        val addToCalendarFlow = FlowKeys("add-to-calendar")
        val selectPricingOptionFlow = FlowKeys("select-pricing-option")
        val authorizationFlow = FlowKeys("authorization")
        val milestonesFlow = FlowKeys("milestones")
        val shareMilestoneFlow = FlowKeys("share-milestone")
    }

    object UserActions {
        /**
         * Most entries describe gestures or choices on screen, but the last four describe
         * requesting, removing and using tokens, so not every action here is a tap or selection.
         */
        val tapAction = ActionKeys("tap")
        val longPressAction = ActionKeys("long-press")
        val bookAction = ActionKeys("book")
        val requestAction = ActionKeys("request")
        val cancelAction = ActionKeys("cancel")
        val lateCancelAction = ActionKeys("late-cancel")
        val selectAction = ActionKeys("select")
        val favoriteAction = ActionKeys("favorite")
        val unfavoriteAction = ActionKeys("unfavorite")
        val selectSearchResultAction = ActionKeys("select-search-result")
        val useMyLocationAction = ActionKeys("use-my-location")
        val cartCheckoutAction = ActionKeys("cart-checkout")
        val requestAccessTokenAction = ActionKeys("request-access-token")
        val removeAccessTokenAction = ActionKeys("remove-access-token")
        val useAccessTokenAction = ActionKeys("use-access-token")
        val useRefreshTokenAction = ActionKeys("use-refresh-token")
    }

    // Event labels
    object EventLabels {
        /**
         * Unlike flow and action keys, labels are title-style phrases with spaces, passed to
         * LabelKeys verbatim; the same LabelKeys type also holds each ScreenView name.
         */
        val bookAppointmentLabel = LabelKeys("Book Appointment")
        val requestAppointmentLabel = LabelKeys("Request Appointment")
        val cancelAppointmentLabel = LabelKeys("Cancel Appointment")
        val shareVisitLabel = LabelKeys("Share Visit")
        val bookClassLabel = LabelKeys("Book Class")
        val cancelClassLabel = LabelKeys("Cancel Class")
        val cartLabel = LabelKeys("Cart")
        val changeLocationLabel = LabelKeys("Change Location")
        val checkinClientToClassLabel = LabelKeys("Checkin Client to Class")
        val editClientProfileLabel = LabelKeys("Edit Client Profile")
        val selectLocationLabel = LabelKeys("Select Location")
        val favoriteLocationLabel = LabelKeys("Favorite Location")
        val locationSearchResultLabel = LabelKeys("Location Search Result")
        val useCurrentLocationLabel = LabelKeys("Use Current Location")
        val selectDateLabel = LabelKeys("Select Date")
        val selectFamilyMemberLabel = LabelKeys("Select Family Member")
        val filterStaffLabel = LabelKeys("Filter Staff")
        val addToCalendarLabel = LabelKeys("Add to calendar")
        val authorizationLabel = LabelKeys("Authorization")
        val shareMilestoneLabel = LabelKeys("Share Milestone")
    }

    // Property keys
    object BookingProperties {
        /**
         * Property keys are camelCase strings, unlike the dash-separated flow and action keys, and
         * this group also holds keys such as cartTotal and isAchieved that go beyond booking
         * itself.
         */
        val isFavoriteKey = PropertyKey("isFavorite")
        val numberOfGymsKey = PropertyKey("numberOfGyms")
        val isLocationUsageAuthorizedKey = PropertyKey("isLocationUsageAuthorized")
        val isBookingForOtherKey = PropertyKey("isBookingForOther")
        val isNotesSubmittedKey = PropertyKey("isNotesSubmitted")
        val cartIdKey = PropertyKey("cartId")
        val clientIdKey = PropertyKey("clientId")
        val locationIdKey = PropertyKey("locationId")
        val countryKey = PropertyKey("country")
        val numberOfItemsKey = PropertyKey("numberOfItems")
        val numberOfPaymentMethodsKey = PropertyKey("numberOfPaymentMethods")
        val paymentMethodsKey = PropertyKey("paymentMethods")
        val cartTotalKey = PropertyKey("cartTotal")
        val numberOfDaysFromTodayKey = PropertyKey("numberOfDaysFromToday")
        val dayOfWeekKey = PropertyKey("dayOfWeek")
        val isAllStaffKey = PropertyKey("isAllStaff")
        val numberOfSelectedStaffKey = PropertyKey("numberOfSelectedStaff")
        val numberOfAvailableStaffKey = PropertyKey("numberOfAvailableStaff")
        val numberOfFamilyMembersKey = PropertyKey("numberOfFamilyMembers")
        val isDependentKey = PropertyKey("isDependent")
        val isContractPurchaseKey = PropertyKey("isContractPurchase")
        val indexOfCardKey = PropertyKey("indexOfCard")
        val isAchievedKey = PropertyKey("isAchieved")
        val nameOfCardKey = PropertyKey("nameOfCard")
        val isNewAchievementKey = PropertyKey("isNewAchievement")
    }

    // Screens
    data class ScreenView private constructor(val name: LabelKeys, val screen: ScreenValue) {
        /**
         * With the constructor private, every ScreenView comes from these two functions. For
         * fromName, "Appointment Details" gives the label Appointment Details and the screen value
         * appointment-details. Trimming runs before replacement, so outer spaces never become
         * dashes, while each inner space, including repeated ones, becomes its own dash.
         */
        companion object Factory {
            // The screen value is derived from the name: lower-cased, trimmed, spaces as dashes.
            fun fromName(name: String) =
                ScreenView(
                    name = LabelKeys(name),
                    screen = ScreenValue(name.lowercase().trim().replace(" ", "-")),
                )

            /**
             * Takes the screen value exactly as given, with no lower-casing or trimming, for
             * screens whose value does not follow from the label, such as Virtual Wellness paired
             * with video.
             */
            fun create(name: String, screen: String) =
                ScreenView(
                    name = LabelKeys(name),
                    screen = ScreenValue(screen),
                )
        }
    }

    /**
     * Each entry is built on first access to this object; fromName is used where the label
     * converts directly, and create is used where the screen value is chosen separately.
     */
    object Screens {
        val homeScreen = ScreenView.fromName("Home")
        val scheduleScreen = ScreenView.fromName("Schedule")
        val buyScreen = ScreenView.fromName("Buy")
        val virtualWellnessScreen = ScreenView.create("Virtual Wellness", "video")
        val clientProfileScreen = ScreenView.create("Client Profile", "profile")
        val editClientProfileScreen = ScreenView.create("Edit Client Profile", "profile-edit")
        val moreScreen = ScreenView.fromName("More")
        val menuScreen = ScreenView.create("Menu", "menu")
        val classDetailsScreen = ScreenView.create("Class Details", "class-details")
        val appointmentDetailsScreen = ScreenView.fromName("Appointment Details")
        val staffDetailScreen = ScreenView.fromName("Staff Detail")
        val videoDetailScreen = ScreenView.fromName("Video Detail")
        /**
         * These three share the label Select Location and differ only in screen value, so the
         * label alone does not tell them apart.
         */
        val selectLocationQuickViewScreen = ScreenView.create("Select Location", "quick-view")
        val selectLocationListViewScreen = ScreenView.create("Select Location", "list-view")
        val selectLocationMapViewScreen = ScreenView.create("Select Location", "map-view")
        val locationSearchScreen = ScreenView.create("Location Search", "search")
        val promoScreen = ScreenView.fromName("Promo")
        val promoLinkScreen = ScreenView.fromName("Promo Link")
        val promoCaptionScreen = ScreenView.fromName("Promo Caption")
        /**
         * Built with create because fromName would give promo-long-press here rather than promo.
         */
        val promoLongPressScreen = ScreenView.create("Promo Long Press", "promo")
        /**
         * The screen value cart-checkout has the same text as the cart checkout flow and action
         * keys, though each is wrapped in a different type.
         */
        val cartScreen = ScreenView.create("Cart", "cart-checkout")
        val familyAccountsScreen = ScreenView.create("Family Accounts", "family-accounts")
        val dialogScreen = ScreenView.create("Dialog", "dialog")
        val bottomSheetScreen = ScreenView.create("Bottom Sheet", "bottom-sheet")
        val selectPricingOptionScreen = ScreenView.fromName("Select Pricing Option")
        val appScreen = ScreenView.fromName("App")
        val loginScreen = ScreenView.fromName("Login")
        val horizontalCalendarScreen = ScreenView.fromName("Horizontal Calendar")
        val appointmentBookableTimesScreen = ScreenView.fromName("Appointment Bookable Times")
        val goToDateScreen = ScreenView.fromName("Go To Date")
        val goToWeekScreen = ScreenView.fromName("Go To Week")
        val milestonesScreen = ScreenView.fromName("Milestones")
        val milestoneDetailsScreen = ScreenView.fromName("Milestone Details")
        /**
         * Named after a control rather than a screen, but built the same way; fromName gives the
         * screen value share-button.
         */
        val shareButton = ScreenView.fromName("Share Button")
    }

    // Screen names
    object ScreenNames {
        /**
         * Plain AnalyticsValue strings, kept apart from the ScreenValue inside each ScreenView.
         * Some match those values, such as class-details, profile and video, while others differ,
         * such as appointment-times against appointment-bookable-times, so the two sets do not
         * always line up.
         */
        val classDetailsScreenName = AnalyticsValue("class-details")
        val retailScreenName = AnalyticsValue("retail")
        val scheduleScreenName = AnalyticsValue("schedule")
        val loginScreenName = AnalyticsValue("login")
        val appointmentTimesScreenName = AnalyticsValue("appointment-times")
        val appointmentDetailsScreenName = AnalyticsValue("appointment-details")
        val homeScreenName = AnalyticsValue("home")
        val moreScreenName = AnalyticsValue("more")
        val virtualWellnessScreenName = AnalyticsValue("virtual-wellness")
        val menuScreenName = AnalyticsValue("menu")
        val profileScreenName = AnalyticsValue("profile")
        val videoScreenName = AnalyticsValue("video")
        val buyScreenName = AnalyticsValue("buy")
        val appLaunchScreenName = AnalyticsValue("app-launch")
        val appScreenName = AnalyticsValue("app")
        val deepLinkScreenName = AnalyticsValue("deep-link")
        val dexusAuthServiceScreenName = AnalyticsValue("dexus-auth-service")
        val milestonesScreenName = AnalyticsValue("milestones")
        val milestoneDetailsScreenName = AnalyticsValue("milestone-details")
        val recentMilestonesScreenName = AnalyticsValue("recent-milestones")
    }
}
