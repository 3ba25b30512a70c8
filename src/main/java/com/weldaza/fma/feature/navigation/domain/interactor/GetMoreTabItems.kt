package com.weldaza.fma.feature.navigation.domain.interactor

import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.feature.home.domain.interactor.GetPromoGroups
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimarySubscriberClientCheckInId
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedConnectUserProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import kotlinx.coroutines.flow.first

/** An item of the More tab; each opens its screen or does its action. */
enum class MoreTabItem {
    /** The location picker, to switch to another of the owner's studio locations. */
    ChangeLocation,

    /** The member's push-notification categories (behind [DevelopmentFlags.PUSH_NOTIFICATIONS_CATEGORIES]). */
    PushNotifications,

    SignOut
}

/** The More tab's items, and the name of the chosen studio location they belong to. */
data class MoreTabItems(
    val locationName: String,
    val items: List<MoreTabItem>,
)

/**
 * Items come in a fixed order: ChangeLocation, PushNotifications, SignOut, each only when its
 * condition holds.
 */
class GetMoreTabItems(
    private val getSelectedConnectUserProfile: GetSelectedConnectUserProfile,
    private val getSelectedLocation: GetSelectedGymInfo,
    private val getLocationMode: GetLocationMode,
    private val getPrimaryClientCheckInId: GetPrimarySubscriberClientCheckInId,
    private val getUserLoginStatus: GetUserLoginStatus,
    private val getMasterLocations: GetMasterLocationId,
    private val getPromoGroups: GetPromoGroups,
) {
    suspend operator fun invoke(): MoreTabItems {
        val location = getSelectedLocation.fetchSelectedGymInfo()
        val items = mutableListOf<MoreTabItem>()
        // Switching location is offered only when the owner has two or more locations.
        if (!getLocationMode().first().isSingleLocation) {
            items += MoreTabItem.ChangeLocation
        }
        // A signed-out user gets neither item. With a single location the list is then empty.
        if (getUserLoginStatus.isAuthenticated()) {
            // The notification settings are kept per client of the member at the location
            if (DevelopmentFlags.PUSH_NOTIFICATIONS_CATEGORIES.isEnabled &&
                runCatching { getPrimaryClientCheckInId(Unit) }.getOrNull() != null
            ) {
                items += MoreTabItem.PushNotifications
            }
            items += MoreTabItem.SignOut
        }
        // The name is always returned; the view model decides whether to show it.
        return MoreTabItems(location.contactInfo.locationName, items)
    }
}
