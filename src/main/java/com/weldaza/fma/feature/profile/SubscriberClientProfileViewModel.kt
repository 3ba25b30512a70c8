package com.weldaza.fma.feature.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.params.GetClientRanksParam
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.location.domain.interactor.GetWapGlobalSettings
import com.weldaza.fma.feature.profile.domain.ClassCountStatus
import com.weldaza.fma.feature.profile.domain.VisitsCount
import com.weldaza.fma.feature.profile.domain.interactor.GetClientRanks
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientCheckInId
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetVisitsCountState
import com.weldaza.fma.model.Visit
import app.state.SubscriberClientProfileState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The profile tab's header and progress: whether the selected user may edit a profile at the studio, the count of
 * classes attended, the visits the progress tracking shows and whether the owner enables metrics.
 * Editing is allowed where the selected user has a client profile at the studio.
 */
class SubscriberClientProfileViewModel(
    private val getVisitsCountState: GetVisitsCountState,
    private val getSiteSettings: GetSiteSettings,
    private val getProfile: GetSelectedSubscriberClientProfile,
    private val getRanks: GetClientRanks,
    private val getSubscriberClientCheckInId: GetSelectedSubscriberClientCheckInId,
    private val getWapGlobalSettings: GetWapGlobalSettings,
) : ViewModel() {

    private val _editAllowed = MutableLiveData<Boolean>()
    val editAllowed: LiveData<Boolean> = _editAllowed

    private val _classCountStatus = MutableLiveData<Result2<ClassCountStatus>>()
    val classCountStatus: LiveData<Result2<ClassCountStatus>> = _classCountStatus

    val profileEvents: LiveData<Unit> = MutableLiveData()

    /**
     * null means the load failed; an empty list means the user has no check-in id.
     */
    private val _visits = MutableLiveData<List<Visit>?>()
    val visits: LiveData<List<Visit>?> = _visits

    private val _metricsEnabled = MutableLiveData<Boolean>()
    val metricsEnabled: LiveData<Boolean> = _metricsEnabled

    /** Reloads the header's count of classes attended. */
    fun reload() {
        viewModelScope.launch {
            _classCountStatus.value = try {
                // first() takes only the current count. A flow that ends without one throws, which
                // becomes the failure result.
                when (val count = getVisitsCountState().first()) {
                    is VisitsCount.Count -> Result2.success(ClassCountStatus.Loaded(count.count))
                    // None means no count to show, not a failed load. A failure arrives as
                    // Result2.failure.
                    VisitsCount.None -> Result2.success(ClassCountStatus.Unavailable)
                }
            } catch (e: Exception) {
                Result2.failure(e)
            }
        }
    }

    /**
     * Reloads what follows the selected user, at each change of him (a sign-in or sign-out included): whether he may edit
     * a profile, whether the owner enables metrics (on which the fragment sets its pages up, or drops them when signed
     * out), and his visits at the studio for the progress tracking (none when not a client).
     */
    fun refreshVisits() {
        // Three independent launches that may finish in any order; one failing doesn't hold up the
        // others.
        viewModelScope.launch {
            // A failure counts as not allowed to edit.
            _editAllowed.value = runCatching { getProfile() is SubscriberClientProfileState.Success }.getOrDefault(false)
        }
        viewModelScope.launch {
            // A failure counts as metrics off.
            _metricsEnabled.value = runCatching { getWapGlobalSettings.fetch().enableMetrics }.getOrDefault(false)
        }
        viewModelScope.launch {
            _visits.value = try {
                val clientId = getSubscriberClientCheckInId()
                // No check-in id means the user is not a client, so the site is never loaded.
                if (clientId == null) {
                    emptyList()
                } else {
                    // The site is taken from the first settings value only.
                    val siteId = getSiteSettings().first().siteId
                    getRanks(GetClientRanksParam(clientId = clientId.value, siteId = siteId))
                }
            } catch (e: Exception) {
                // Any failure, of the id, the site or the ranks, shows as null.
                null
            }
        }
    }

    /** Reloads the metrics the metrics tab shows: its page (ProfileMetricsFragment) loads them each time it is shown. */
    fun refreshMetrics() = Unit
}
