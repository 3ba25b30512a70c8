package com.weldaza.fma.feature.home.presentation.viewmodel

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.core.functional.composeWithResult
import com.weldaza.fma.feature.home.presentation.LastVisitModel
import com.weldaza.fma.feature.home.presentation.SpotReservationState
import com.weldaza.fma.feature.performancemetrics.domain.interactor.GetAppointmentsWithMetrics
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.launch
import mapper.notScheduledLastVisitError
import mapper.scheduledLastVisitError
import metrics.AppointmentMetrics
import request.AppointmentsRequest
import app.model.GlobalSettingsEntity

/**
 * The home card of the user's last visit: its review and rating controls, spot reservation,
 * metrics, and rating or reviewing it.
 */
class LastVisitViewModel(
    val getGymSettings: GetGymSettings,
    private val getAppointmentsWithMetrics: GetAppointmentsWithMetrics,
    private val wapGlobalSettingsEntity: GlobalSettingsEntity?
) : ViewModel() {

    private val _lastVisit = MutableLiveData<LastVisitModel?>()
    val lastVisit: LiveData<LastVisitModel?> = _lastVisit

    private val _canReview = MutableLiveData<Boolean?>()

    // Combines the class review setting with the current last visit
    private val showReviewButton: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // Both flags start false, so the button stays hidden until both sources report true; null
        // also counts as hidden.
        val showReviewButtonEnabled = AtomicReference<Boolean?>(false)
        val visitReviewable = AtomicReference<Boolean?>(false)
        addSource(
            _canReview,
            LastVisitViewModelShowReviewButtonClosure1x1(showReviewButtonEnabled, this, visitReviewable)
        )
        addSource(
            lastVisit,
            LastVisitViewModelShowReviewButtonClosure1x2(visitReviewable, this, showReviewButtonEnabled)
        )
    }

    /**
     * Null, not false, while there is no last visit or it has no image.
     */
    val shouldShowStaffImage: LiveData<Boolean?> = lastVisit.map {
        it?.image?.isNotEmpty()
    }

    // Combines the class review setting with the current last visit
    val shouldShowRatingBar: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // Starts false on both sides; isRatingBarShown treats null the same as false.
        val showRatingsEnabled = AtomicReference<Boolean?>(false)
        val ratingAvailable = AtomicReference<Boolean?>(false)
        addSource(
            _canReview,
            LastVisitViewModelShouldShowRatingBarClosure1x1(showRatingsEnabled, this, ratingAvailable)
        )
        addSource(
            lastVisit,
            LastVisitViewModelShouldShowRatingBarClosure1x2(ratingAvailable, this, showRatingsEnabled)
        )
    }

    private val _bookingState = SingleLiveEvent<BookingState?>()
    val bookingState: LiveData<BookingState?> = _bookingState

    val spotReservation: LiveData<SpotReservationState.Reserved?> =
        lastVisit.map { it?.asSpotReservation() }
    val spotReservationIconUrl: LiveData<String?> =
        spotReservation.map { it?.iconUrl }
    /**
     * The icon shows only for a non-empty URL; a missing reservation gives a null URL and hides
     * it.
     */
    val showSpotReservationIcon: LiveData<Boolean> =
        spotReservationIconUrl.map { it.isNullOrEmpty().not() }
    /**
     * Shown only for a non-empty spot number; with no reservation the number is null and the label
     * hides.
     */
    val showSpotReservationLabel: LiveData<Boolean> =
        spotReservation.map { it?.spotNumber.isNullOrEmpty().not() }
    private val _lastVisitMetrics = MutableLiveData<AppointmentMetrics?>()
    private val _visitWithMetrics = SingleLiveEvent<LastVisitModel?>()
    val visitWithMetrics: LiveData<LastVisitModel?> = _visitWithMetrics
    /**
     * A missing metrics result counts as zero and hides the button.
     */
    val shouldShowViewMetricsButton: LiveData<Boolean> = _lastVisitMetrics.map {
        (it?.count ?: 0L) > 0
    }

    val reviewButtonVisibility: MediatorLiveData<Int> = MediatorLiveData<Int>().apply {
        var shouldShowReviewButton: Boolean = false
        var shouldShowMetricsButton: Boolean = false

        // Review wins over metrics; INVISIBLE rather than GONE keeps the button's space when only
        // metrics exist.
        fun notifyUpdatedVisibility(): Int = when {
            shouldShowReviewButton -> View.VISIBLE
            shouldShowMetricsButton -> View.INVISIBLE
            else -> View.GONE
        }
        // No value until a source emits; the flag not yet reported counts as false.
        addSource(showReviewButton) { shouldShow ->
            shouldShowReviewButton = shouldShow
            value = notifyUpdatedVisibility()
        }
        addSource(shouldShowViewMetricsButton) { shouldShow ->
            shouldShowMetricsButton = shouldShow
            value = notifyUpdatedVisibility()
        }
    }

    init {
        viewModelScope.launch {
            // A failed settings load turns reviews off rather than leaving the flag unset.
            getGymSettings().composeWithResult().collect { result ->
                when (result) {
                    is Result2.SuccessResult -> {
                        _canReview.postValue(result.value.enableClassReviews)
                    }

                    else -> {
                        _canReview.postValue(false)
                    }
                }
            }
        }
    }

    /**
     * Sets the last visit model in the ViewModel.
     * This method updates the internal state of the ViewModel to hold the provided
     * LastVisitModel, which represents the most recent visit made by the user.
     * When metrics are enabled in the global settings, the metrics of the visit are fetched too.
     *
     * @param entity The LastVisitModel representing the latest visit data
     * to be stored in the ViewModel.
     */
    fun setLastVisit(entity: LastVisitModel) {
        // postValue: lastVisit.value may still hold the previous visit right after this returns,
        // so bookLastVisit or refreshVisitWithMetrics called at once see the old one.
        _lastVisit.postValue(entity)
        viewModelScope.launch {
            // No global settings counts the same as metrics disabled.
            if (wapGlobalSettingsEntity?.enableMetrics == true)
                getMetricsForLastVisit(entity)
        }
    }

    /**
     * Retrieves the appointment metrics for the provided last visit entity.
     * This function launches a coroutine to asynchronously fetch the appointment metrics
     * using the [getAppointmentsWithMetrics] interactor. The first result is posted to the
     * [_lastVisitMetrics] LiveData, or null if the request fails.
     */
    private fun getMetricsForLastVisit(entity: LastVisitModel) {
        viewModelScope.launch {
            val result = SuspendComposeResult {
                getAppointmentsWithMetrics(
                    AppointmentsRequest(
                        appointmentId = entity.id.toString()
                    )
                )
            }
            when (result) {
                is Result2.SuccessResult -> {
                    // Only the first metrics entry counts; an empty or null list posts null.
                    _lastVisitMetrics.postValue(result.value?.firstOrNull())

                }
                is Result2.ErrorResult -> {
                    _lastVisitMetrics.postValue(null)
                }
            }
        }
    }


    /**
     * Refreshes the last visit with its associated metrics.
     * This function updates the LiveData object that holds the last visit data
     * by incorporating the retrieved metrics from the [_lastVisitMetrics]. If the last visit
     * is null, it posts null to the [_visitWithMetrics] LiveData, effectively
     * clearing it.
     */
    fun refreshVisitWithMetrics() {
        // Without metrics the copy gets count 0 and a null label; with no last visit null is
        // posted.
        val visitWithMetrics = _lastVisit.value?.copy(
            metricCount = _lastVisitMetrics.value?.count ?: 0L,
            metricLabel = _lastVisitMetrics.value?.label,
        )
        _visitWithMetrics.postValue(visitWithMetrics)
    }

    /**
     * Handles the booking of the last visit based on its scheduling status.
     * This function retrieves the current last visit data and determines if the
     * visit is scheduled or not. If it is scheduled, it generates a
     * [BookingState.Scheduled] state using the [scheduledLastVisitError] function.
     * If it is not scheduled, it generates a [BookingState.Booked] state using
     * the [notScheduledLastVisitError] function. The resulting booking state is posted to
     * the [_bookingState] LiveData. Nothing happens when there is no last visit.
     */
    fun bookLastVisit() {
        // Reads the value already dispatched, not one still pending from setLastVisit.
        val visit = lastVisit.value ?: return
        // A visit with a bookingId leads to editing its review, otherwise to rating it for the
        // first time.
        if (visit.bookingId != null) {
            _bookingState.postValue(BookingState.Scheduled(visit.scheduledLastVisitError()))
        } else {
            _bookingState.postValue(BookingState.Booked(visit.notScheduledLastVisitError()))
        }
    }

    companion object {
        // True only when both flags are set
        internal fun isReviewButtonShown(
            showReviewButtonEnabled: AtomicReference<Boolean?>,
            visitReviewable: AtomicReference<Boolean?>
        ): Boolean = showReviewButtonEnabled.get() == true && visitReviewable.get() == true

        // True only when both flags are set
        internal fun isRatingBarShown(
            showRatingsEnabled: AtomicReference<Boolean?>,
            ratingAvailable: AtomicReference<Boolean?>
        ): Boolean = showRatingsEnabled.get() == true && ratingAvailable.get() == true
    }
}
