package com.weldaza.fma.feature.profile

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.BookingDetails
import app.model.ClassStartTime
import app.model.VisitEntity
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.SingleLiveEvent2
import com.weldaza.fma.feature.location.domain.interactor.GetWapGlobalSettings
import com.weldaza.fma.feature.performancemetrics.domain.interactor.GetAppointmentsWithMetrics
import com.weldaza.fma.feature.profile.domain.interactor.CancelVisitFlowSelector
import com.weldaza.fma.feature.profile.domain.interactor.GetProfileScheduleVisits
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.profile.presentation.LivestreamAction
import com.weldaza.fma.feature.profile.presentation.VisitDirectionState
import com.weldaza.fma.feature.video.domain.interactor.BuildUriWithNonce
import java.time.ZonedDateTime
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import request.AppointmentsRequest

/**
 * The profile's schedule: the signed-in member's upcoming and previous visits (with their performance metrics),
 * cancelling a visit and joining a visit's live stream.
 */
class ProfileScheduleViewModel(
    private val getUserLoginStatus: GetUserLoginStatus,
    private val getProfileScheduleVisits: GetProfileScheduleVisits,
    private val cancelVisitFlowSelector: CancelVisitFlowSelector,
    private val buildUriWithNonce: BuildUriWithNonce,
    private val getAppointmentsWithMetrics: GetAppointmentsWithMetrics,
    private val getWapGlobalSettings: GetWapGlobalSettings,
) : ViewModel() {

    private val refreshing = MutableLiveData(false)
    val refreshingLiveData: LiveData<Boolean> = refreshing

    private val visits = MutableLiveData<Result2<List<VisitDirectionState>>>()
    val visitsResult: LiveData<Result2<List<VisitDirectionState>>> = visits

    private val livestream = SingleLiveEvent2<LivestreamAction>()
    val livestreamEvents: LiveData<LivestreamAction> = livestream

    private var loading: Job? = null

    /** Loads the visits again; a member who isn't signed in has none. */
    fun refresh() {
        if (!getUserLoginStatus.isAuthenticated()) {
            loading?.cancel()
            visits.value = Result2.SuccessResult(emptyList())
            refreshing.value = false
            return
        }
        loading?.cancel()
        refreshing.value = true
        loading = viewModelScope.launch {
            getProfileScheduleVisits()
                .map { withMetrics(it) }
                .catch { visits.value = Result2.ErrorResult(it) }
                .collect { visits.value = Result2.SuccessResult(it) }
            refreshing.value = false
        }
    }

    /**
     * The class visits with the performance metrics recorded in them (a previous visit's row offers them) when the owner
     * enables metrics; without metrics when they can't be loaded.
     */
    private suspend fun withMetrics(states: List<VisitDirectionState>): List<VisitDirectionState> {
        if (!runCatching { getWapGlobalSettings.fetch().enableMetrics }.getOrDefault(false)) return states
        val metrics = runCatching { getAppointmentsWithMetrics(AppointmentsRequest()) }.getOrNull().orEmpty()
        states.filterIsInstance<VisitDirectionState.Available>().forEach { state ->
            (state.entity.details as? BookingDetails.Class)?.classDetails?.metrics =
                metrics.firstOrNull { it.metricsId == state.entity.siteVisitId }
        }
        return states
    }

    /** Cancels the visit (or leaves its waitlist), then loads the visits again; [onDone] runs when it has ended. */
    fun cancelVisit(visit: VisitEntity, onDone: () -> Unit): LiveData<Result2<Boolean>> {
        val result = MutableLiveData<Result2<Boolean>>()
        viewModelScope.launch {
            cancelVisitFlowSelector(visit)
                .catch { result.value = Result2.ErrorResult(it) }
                .collect { result.value = Result2.SuccessResult(it) }
            onDone()
            refresh()
        }
        return result
    }

    /**
     * Joins the visit's live stream while the visit runs (its address carries the member's nonce); before the start
     * the stream is not open yet, after the end it is over. [onDone] runs once the answer is known.
     */
    fun openLivestream(visit: VisitEntity, livestreamUrl: String, onDone: () -> Unit) {
        viewModelScope.launch {
            val now = ZonedDateTime.now()
            livestream.value = when (val time = visit.dateTime) {
                is ClassStartTime.StartDateTime -> when {
                    now.isBefore(time.startDateTime) -> LivestreamAction.Cancel
                    now.isAfter(time.endDateTime) -> LivestreamAction.Dismiss
                    else -> LivestreamAction.Join(Uri.parse(buildUriWithNonce(livestreamUrl)))
                }
                is ClassStartTime.TbdStart -> LivestreamAction.Cancel
            }
            onDone()
        }
    }
}
