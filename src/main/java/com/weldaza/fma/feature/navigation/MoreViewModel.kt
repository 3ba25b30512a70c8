/*
 * Holds three LiveData values for the More tab and fills them in load in a fixed order: the user
 * state, then the tab items, then the location name, which needs both the items and the location
 * mode. Logout runs LogoutUser and calls load again from its afterLogout callback, so the tab is
 * rebuilt for the signed-out member.
 */
package com.weldaza.fma.feature.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.UserLogoutEvent
import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationMode
import com.weldaza.fma.feature.navigation.domain.interactor.GetMoreTabItems
import com.weldaza.fma.feature.navigation.domain.interactor.GetMoreUserState
import com.weldaza.fma.feature.navigation.domain.interactor.MoreTabItems
import com.weldaza.fma.feature.navigation.domain.interactor.MoreUserState
import com.weldaza.fma.feature.profile.domain.interactor.LogoutUser
import com.weldaza.fma.feature.profile.domain.param.LogoutReason
import com.weldaza.fma.feature.profile.domain.param.LogoutUserParam
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The More tab: the member's header (or the sign-in prompt) and the tab's items. The chosen location's name shows
 * under the barcode only when the owner has several locations.
 */
class MoreViewModel(
    private val getMoreTabItems: GetMoreTabItems,
    private val getMoreUserState: GetMoreUserState,
    private val logoutUser: LogoutUser,
    private val getLocationMode: GetLocationMode,
) : ViewModel() {
    private val mutableUserState = MutableLiveData<MoreUserState>()
    val userState: LiveData<MoreUserState> = mutableUserState

    private val mutableItems = MutableLiveData<MoreTabItems>()
    val items: LiveData<MoreTabItems> = mutableItems

    /**
     * Starts as an empty string so observers never see null; it stays empty for a single-location
     * owner.
     */
    private val mutableLocationName = MutableLiveData("")
    val locationName: LiveData<String> = mutableLocationName

    fun load() {
        viewModelScope.launch {
            try {
                // Set before the items are fetched, so the header still updates even if a later
                // call fails.
                mutableUserState.value = getMoreUserState()
                val tabItems = getMoreTabItems()
                mutableItems.value = tabItems
                // Only the first emission of the location mode is used. For example, a query that
                // returns 2 locations gives isSingleLocation false, so the name is shown.
                mutableLocationName.value =
                    if (getLocationMode().first().isSingleLocation) "" else tabItems.locationName
            } catch (e: CancellationException) {
                // Rethrown because the broad catch below would otherwise swallow the cancellation
                // of viewModelScope.
                throw e
            } catch (e: Exception) {
                // Without the location's data the tab keeps what it shows
            }
        }
    }

    fun logout(screenName: String) {
        viewModelScope.launch {
            // After logout, afterLogout reloads the tab. Without authentication, GetMoreTabItems
            // adds neither PushNotifications nor SignOut.
            logoutUser(
                LogoutUserParam(
                    reason = LogoutReason.UserInitiated,
                    logoutSource = UserLogoutEvent.LogoutSource.UserLoggedOut(screenName),
                    afterLogout = { load() }
                )
            )
        }
    }
}
