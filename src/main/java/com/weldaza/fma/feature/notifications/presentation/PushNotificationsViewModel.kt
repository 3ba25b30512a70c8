/*
 * Loads and saves each member's push notification preferences for the selected gym and reports
 * progress through a LiveData state. Both getSettings, run once from init, and storeSettings post
 * Disabled first. Each then fetches the gym and the check-in id on the IO dispatcher and builds
 * the same subscriber key. It passes that key to the loader or the saver, then posts Enabled, or
 * Unknown when the load comes back empty.
 */
package com.weldaza.fma.feature.notifications.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.WapLocationInfoEntity
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.notifications.domain.interactors.model.PushNotificationType
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimarySubscriberClientCheckInId
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import notifications.NotificationPreferencesLoader
import notifications.NotificationPreferencesSaver
import notifications.model.PushNotificationModel
import notifications.model.PushNotificationResult
import notifications.model.PushNotificationSettingsKey
import notifications.model.StorePushNotificationsParam

class PushNotificationsViewModel(
    private val getSelectedGymInfo: GetSelectedGymInfo,
    private val getPrimarySubscriberClientCheckInId: GetPrimarySubscriberClientCheckInId,
    private val getPushNotificationSettings: NotificationPreferencesLoader,
    private val storePushNotificationSettings: NotificationPreferencesSaver
) : ViewModel() {

    private val state = MutableLiveData<PushNotificationResult>()

    /**
     * Exposes the same object as state, so observers can also write to it.
     */
    val stateLiveData: MutableLiveData<PushNotificationResult>
        get() = state

    /**
     * Assigned only by getSettings, and only with a non-empty loaded list; storeSettings leaves it
     * unchanged.
     */
    var settings = listOf<PushNotificationModel>()

    init {
        getSettings()
    }

    private fun getSettings() {
        // Posted before the launch so the screen starts disabled; postValue keeps only the latest
        // pending value, so a fast result may replace it unseen.
        state.postValue(PushNotificationResult.Disabled)
        viewModelScope.launch(Dispatchers.IO) {
            val selectedGym = getSelectedGymInfo.fetchSelectedGymInfo()
            val checkInId = getPrimarySubscriberClientCheckInId(Unit)
            val subscriberId = buildSettingsSubscriberId(selectedGym, checkInId.toString())
            val flowResult = getPushNotificationSettings(PushNotificationSettingsKey(subscriberId))
            val list = flowResult.toMutableList()
            // An empty result reports Unknown and keeps settings as it was.
            if (list.isNotEmpty()) {
                settings = list
                stateLiveData.postValue(PushNotificationResult.Enabled)
            } else {
                stateLiveData.postValue(PushNotificationResult.Unknown)
            }
        }
    }

    private fun buildSettingsSubscriberId(
        selectedGymInfo: WapLocationInfoEntity,
        checkInId: String
    ): String {
        // Example: siteId 12, locationId 3 and checkInId 45 give MPNS_12_3_45; load and store use
        // this same key.
        return "MPNS_${selectedGymInfo.siteId}_${selectedGymInfo.locationId}_$checkInId"
    }

    fun storeSettings(list: List<PushNotificationModel>) {
        state.postValue(PushNotificationResult.Disabled)
        viewModelScope.launch(Dispatchers.IO) {
            val selectedGym = getSelectedGymInfo.fetchSelectedGymInfo()
            val checkInId = getPrimarySubscriberClientCheckInId(Unit)
            val subscriberId = buildSettingsSubscriberId(selectedGym, checkInId.toString())
            
            // find takes the first item of each type; a type missing from the list is saved as
            // unchecked.
            val isAllClass = list.find { it.type == PushNotificationType.ALL_CLASS }?.isChecked ?: false
            val isClassBooked = list.find { it.type == PushNotificationType.CLASS_BOOKED }?.isChecked ?: false
            val isClassCancelled = list.find { it.type == PushNotificationType.CLASS_CANCELED }?.isChecked ?: false

            storePushNotificationSettings(
                StorePushNotificationsParam(
                    sharedPrefName = subscriberId,
                    isAllClass = isAllClass,
                    isClassBooked = isClassBooked,
                    isClassCanceled = isClassCancelled
                )
            )
            stateLiveData.postValue(PushNotificationResult.Enabled)
        }
    }
}
