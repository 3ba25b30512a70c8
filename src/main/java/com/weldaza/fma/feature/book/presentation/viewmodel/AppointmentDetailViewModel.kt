/*
 * Drives the detail screen for an appointment, either a new slot passed in as a schedule item or
 * an existing visit loaded by visit and site ids from the saved state. Init picks the path and
 * publishes the item, start time and duration into LiveData. Screen outcomes such as loading,
 * loaded, errors, booking results and cancel prompts are posted to the single loadState stream.
 * availableStartTimes combines the shown item's start date with the fetched bookable times of day.
 * primaryAction checks login, then either validates the client's required info and books, or
 * prompts to cancel a booked visit, which cancelAppointment carries out; each path sends tracking
 * breadcrumbs and tracker events.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import tracking.AnalyticsContext
import tracking.AnalyticsValue
import tracking.of
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import appointmentbooking.AppointmentRequest
import app.data.params.CancelAppointmentParam
import app.analytics.Analytics
import app.analytics.trackBookingEvent
import bookingevents.AppointmentDetailEvent
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.feature.book.domain.interactor.CancelAppointment
import com.weldaza.fma.feature.book.domain.interactor.GetActiveSessionTimes
import com.weldaza.fma.feature.book.domain.interactor.GetAppointment
import com.weldaza.fma.feature.book.presentation.AppointmentState
import com.weldaza.fma.feature.book.presentation.dayOfWeekName
import com.weldaza.fma.feature.familyaccounts.domain.interactor.BookAppointment
import com.weldaza.fma.feature.familyaccounts.domain.interactor.ObserveRelatedUserIdentityInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import com.weldaza.fma.feature.profile.domain.LoginStatus
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.model.Appointment
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.fma.util.Analytics as AnalyticsTracker
import com.mindbodyonline.domain.VisitCancelStatus
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog
import dateconversions.toNotNullDate
import dateconversions.toPlainTime
import dateformats.IsoFormats
import kotlinx.coroutines.launch
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.concurrent.atomic.AtomicReference
import net.time4j.PlainTime
import pairs.PairFactory
import params.ActiveSessionTimesParam
import app.model.BookingState
import app.model.BookingState2
import visitmapping.VisitMapper

/**
 * Work started in viewModelScope is cancelled when this ViewModel is cleared, so pending loads,
 * bookings and cancels stop posting once the screen is gone.
 */
class AppointmentDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val getActiveSessionTimes: GetActiveSessionTimes,
    private val bookAppointment: BookAppointment,
    private val cancelAppointment: CancelAppointment,
    private val getGymSettings: GetGymSettings,
    private val getSiteSettings: GetSiteSettings,
    private val getAppointment: GetAppointment,
    private val getUserLoginStatus: GetUserLoginStatus,
    private val getSubscriberClientHasRequiredInfo: GetSubscriberClientHasRequiredInfo,
    private val getSelectedRelatedUserIdentityInfo: ObserveRelatedUserIdentityInfo,
) : ViewModel() {
    /**
     * A missing key becomes 0, which init treats as absent, so both ids must be nonzero for a
     * visit to be loaded.
     */
    private val visitId: Long = savedStateHandle["appointmentVisitId"] ?: 0
    private val siteId: Long = savedStateHandle["siteId"] ?: 0
    /**
     * When present, the screen is in bookable mode and the visit and site ids are not used.
     */
    private val scheduleItem: ScheduleItem? = savedStateHandle["scheduleItem"]
    /**
     * Empty when absent; passed to every tracking breadcrumb sent from here.
     */
    private val region: String = savedStateHandle["region"] ?: ""

    /**
     * Screen outcomes are all posted here; isLoading is derived from whichever event was posted
     * last.
     */
    private val mutableLoadState = SingleLiveEvent<AppointmentDetailEvent>()
    val loadState: LiveData<AppointmentDetailEvent> = mutableLoadState
    private val mutableAppointmentData = MutableLiveData<AppointmentState>()
    val appointmentData: LiveData<AppointmentState> = mutableAppointmentData
    /**
     * Starts false; init overwrites it with the site's appointmentRequestsOnly setting, and
     * logBookingEvent uses it to label events as requests instead of bookings.
     */
    private val mutableIsSaving = MutableLiveData(false)
    val isSaving: LiveData<Boolean> = mutableIsSaving
    internal val mutableIsCanceling = MutableLiveData(false)
    val isCanceling: LiveData<Boolean> = mutableIsCanceling
    internal val mutableIsFetchingVisit = MutableLiveData(false)
    val isFetchingVisit: LiveData<Boolean> = mutableIsFetchingVisit
    /**
     * Chosen start; set from the item on load and by selectStartTime, and read as the request's
     * minimum date when booking.
     */
    private val mutableStartTime = MutableLiveData<LocalDateTime>()
    val startTime: LiveData<LocalDateTime> = mutableStartTime
    /**
     * Times of day only, without a date; an empty list is turned into an error below and is never
     * merged into availableStartTimes.
     */
    private val mutablePossibleStartTimes = MutableLiveData<List<PlainTime>>()
    /**
     * Recomputed whenever either the shown appointment or the bookable times change, so the list
     * follows whichever input arrives last.
     */
    val availableStartTimes: MediatorLiveData<List<LocalDateTime>> = MediatorLiveData<List<LocalDateTime>>().apply {
        // Start time of the shown item and its bookable times, combined into the available start times
        val scheduleItemStartTime = AtomicReference<LocalDateTime?>()
        val possibleStartTimes = AtomicReference<List<PlainTime>?>()
        addSource(
            appointmentData,
            Observer(
                AppointmentDetailViewModelAvailableStartTimesClosure1x1(
                    scheduleItemStartTime,
                    this,
                    possibleStartTimes,
                    this@AppointmentDetailViewModel
                )
            )
        )

        // An empty list posts a bookableTimesNotFound error and leaves the current list unchanged;
        // otherwise the times are stored and merged with the last known start.
        addSource(mutablePossibleStartTimes) { times ->
            if (times.isEmpty()) {
                mutableLoadState.postValue(AppointmentDetailEvent.ErrorEvent(Exception("bookableTimesNotFound")))
            } else {
                possibleStartTimes.set(times)
                updateAvailableStartTimes(this, scheduleItemStartTime, possibleStartTimes, this@AppointmentDetailViewModel)
            }
        }
    }
    /**
     * Starts at 0; any value that is not positive makes resolveDurationMinutes fall back to the
     * session type's default length.
     */
    private val mutableDurationMinutes = MutableLiveData(0)
    val durationMinutes: LiveData<Int> = mutableDurationMinutes
    /**
     * True only while the latest posted event is LoadingEvent; any other event turns it false.
     */
    val isLoading: LiveData<Boolean> = loadState.map { it is AppointmentDetailEvent.LoadingEvent }

    /**
     * Compose state typed by the user; sent with the booking request and the payment-required
     * appointment, and its emptiness is reported in analytics.
     */
    val notes: MutableState<String> = mutableStateOf("")

    init {
        // Posted first so observers see loading before either the synchronous bookable path or the
        // asynchronous visit fetch reports a result.
        mutableLoadState.postValue(AppointmentDetailEvent.LoadingEvent)

        // Gym settings are collected for as long as the ViewModel lives.
        viewModelScope.launch {
            getGymSettings()
                .collect(AppointmentDetailStateCollector(this@AppointmentDetailViewModel))
        }

        viewModelScope.launch {
            // Runs concurrently with the rest of init, so isSaving stays false until the site
            // settings arrive.
            mutableIsSaving.postValue(
                getSiteSettings.fetchSettings().appointmentRequestsOnly
            )
        }

        if (scheduleItem != null) {
            viewModelScope.launch {
                // With the flag on, times come from the item's own bookable times (empty when
                // null); otherwise they are fetched for the session type, using the current date
                // for any missing start or end.
                val times = if (DevelopmentFlags.REMOVE_SOAP_GET_ACTIVE_TIMES.isEnabled) {
                    scheduleItem.bookableTimes?.map { it.dateTime.toPlainTime() } ?: listOf()
                } else {
                    getActiveSessionTimes(
                        ActiveSessionTimesParam(
                            sessionTypeId = scheduleItem.sessionType?.id.toString(),
                            startDate = scheduleItem.localStartDateTime?.toNotNullDate() ?: Date(),
                            endDate = scheduleItem.localBookableEndDateTime?.toNotNullDate()
                                ?: Date()
                        )
                    ).map { it.dateTime.toPlainTime() }
                }
                // postValue is used because this runs in a coroutine; the mediator then either
                // merges the times or reports them missing.
                mutablePossibleStartTimes.postValue(times)
            }
            // A null staff duration is posted as 0, which later makes end-time calculation use the
            // session type default.
            mutableDurationMinutes.postValue(scheduleItem.staffDuration ?: 0)
            // Published synchronously from init while the bookable times are still being produced
            // by the coroutine above.
            val data = AppointmentState.BookableAppointment(scheduleItem)
            mutableStartTime.postValue(data.scheduleItem.localStartDateTime)
            mutableAppointmentData.postValue(data)
            mutableLoadState.postValue(AppointmentDetailEvent.LoadedEvent)
            // Logged as a bookable screen view, status id 1.
            logScreenView(data)
        } else {
            // args.second is passed as the site id and args.first as the visit id; a zero in
            // either posts visitNotFound.
            val args = PairFactory.create(visitId, siteId)
            if (args.second != 0L && args.first != 0L) {
                getAppointmentByVisit(args.second, args.first)
            } else {
                mutableLoadState.postValue(AppointmentDetailEvent.ErrorEvent(Exception("visitNotFound")))
            }
        }
    }

    /**
     * Loads an existing visit and publishes it as a booked appointment; the visit is looked up
     * only by visitId.
     */
    private fun getAppointmentByVisit(
        siteId: Long,
        visitId: Long
    ) {
        mutableLoadState.postValue(
            AppointmentDetailEvent.LoadingEvent
        )
        viewModelScope.launch {
            // Selected results are mapped into a schedule item, visit and cancel status; Idle
            // means no visit was found and Error carries the service message.
            when (val result = getAppointment(visitId)) {
                is BookingState2.Selected -> {
                    val scheduleItem = VisitMapper.toScheduleItem(result.appointment, null)
                    val visit = VisitMapper.toVisit(result.appointment, null)
                    val cancelStatus = VisitMapper.toCancelStatus(result.appointment)
                    val data = AppointmentState.BookedAppointment(scheduleItem, visit, cancelStatus)
                    // Duration is the whole minutes between start and end; for example 10:00 to
                    // 10:45 gives 45.
                    val duration = ChronoUnit.MINUTES.between(
                        data.scheduleItem.localStartDateTime,
                        data.scheduleItem.localEndDateTime
                    ).toInt()
                    mutableStartTime.postValue(data.scheduleItem.localStartDateTime)
                    mutableDurationMinutes.postValue(duration)
                    mutableAppointmentData.postValue(data)
                    mutableLoadState.postValue(AppointmentDetailEvent.LoadedEvent)
                    // Logged as a booked screen view, status id 2.
                    logScreenView(data)
                }

                is BookingState2.Idle -> {
                    mutableLoadState.postValue(AppointmentDetailEvent.ErrorEvent(Exception("visitNotFound")))
                }

                is BookingState2.Error -> {
                    mutableLoadState.postValue(AppointmentDetailEvent.ErrorEvent(Exception(result.message)))
                }
            }
        }
    }

    /**
     * Returns the booking end time; when the item has a bookable end, end equals start plus the
     * resolved duration, otherwise the item's own end is used unchanged.
     */
    private fun computeEndTime(
        scheduleItem: ScheduleItem,
        start: LocalDateTime?,
    ): LocalDateTime? {
        if (scheduleItem.localBookableEndDateTime == null) {
            return scheduleItem.localEndDateTime
        }

        // Falls back to the item's start when no explicit start is given; with neither, the result
        // is null.
        val startTime = start ?: scheduleItem.localStartDateTime

        if (startTime != null) {
            // For example a 14:30 start with a 60 minute duration gives 15:30; a null duration
            // gives null.
            return resolveDurationMinutes(scheduleItem)
                ?.let { duration -> startTime.plusMinutes(duration.toLong()) }
        }

        return null
    }

    /**
     * Returns the held duration when positive, else the session type default length; null when the
     * LiveData holds no value.
     */
    private fun resolveDurationMinutes(scheduleItem: ScheduleItem): Int? {
        val minutes = mutableDurationMinutes.value ?: return null

        // For example a held 0 with a default length of 30 returns 30, while a held 45 returns 45.
        return if (minutes > 0) {
            minutes
        } else {
            scheduleItem.sessionType?.defaultTimeLength
        }
    }

    /**
     * Keeps the date and seconds of start and replaces only hour and minute; a 09:15 start with
     * times 10:00 and 10:30 gives 10:00 and 10:30 on the same day.
     */
    private fun computeAvailableStartTimes(
        start: LocalDateTime,
        possibleTimes: List<PlainTime>
    ): List<LocalDateTime> {
        return possibleTimes.map {
            start.withHour(it.hour)
                .withMinute(it.minute)
        }
    }

    /**
     * Sends the booking request and maps the result to one load event, then records the outcome
     * both as a breadcrumb and as an AddOrUpdateAppointments tracker event.
     */
    private fun bookAppointment() {
        viewModelScope.launch {
            logBookingEvent(AnalyticsContext.start)
            mutableLoadState.postValue(AppointmentDetailEvent.LoadingEvent)
            // Reads the currently held start, data and item; each must be present for a request to
            // be sent.
            val start = mutableStartTime.value
            if (start == null) {
                return@launch
            }
            val data = mutableAppointmentData.value ?: return@launch
            val scheduleItem = data.scheduleItem ?: return@launch

            // A null end time posts a failed booking with endTimeNotFound and stops before any
            // request is made.
            val endTime = computeEndTime(scheduleItem, start) ?: run {
                mutableLoadState.postValue(AppointmentDetailEvent.BookingFailedEvent(Exception("endTimeNotFound")))
                return@launch
            }

            // The requested window runs from the chosen start to the computed end.
            val request = AppointmentRequest(
                sessionTypeId = scheduleItem.sessionType?.id.toString(),
                staffId = scheduleItem.staff?.id.toString(),
                locationId = scheduleItem.location?.id.toString(),
                minDate = start.toNotNullDate(),
                maxDate = endTime.toNotNullDate(),
                notes = notes.value,
            )
            val state = bookAppointment.execute(request)

            // Nullable keys match the tracker's parameter type; the status and any error message
            // are added after the result is known.
            val analyticsProps = hashMapOf<String?, String>(
                "staffID" to scheduleItem.staff?.id.toString(),
                "sessionTypeID" to scheduleItem.sessionType?.id.toString(),
                "startDateTime" to start.toString()
            )
            var value = ""

            // Each booking state maps to its own event and status label; the label is reused for
            // the failure breadcrumb and the tracker event.
            when (state) {
                is BookingState.Booked -> {
                    value = "Booked"
                    mutableLoadState.postValue(AppointmentDetailEvent.AppointmentBooked(state.appointment))
                }

                is BookingState.Idle -> {
                    // Idle leads to a payment-required event carrying an appointment built from
                    // the item, held start time and notes, so payment can continue with the same
                    // details.
                    value = "Payment Required"
                    mutableLoadState.postValue(
                        AppointmentDetailEvent.PaymentRequiredEvent(
                            Appointment.Builder().also {
                                it.sessionType = scheduleItem.sessionType
                                it.staff = scheduleItem.staff
                                it.startDateTimeString =
                                    IsoFormats.dateTimeFormat.format(startTime.value?.toNotNullDate())
                                it.notes = notes.value
                                it.location = scheduleItem.location
                            }.build()
                        )
                    )
                }

                is BookingState.Loading -> {
                    // Loading is reported as an invalid chosen time.
                    value = "Invalid Time"
                    mutableLoadState.postValue(AppointmentDetailEvent.InvalidTimeEvent)
                }

                is BookingState.Failed -> {
                    value = "Failed"
                    // A null message is recorded as an empty string in the tracker properties.
                    analyticsProps["ErrorMessage"] = state.message.orEmpty()
                    mutableLoadState.postValue(AppointmentDetailEvent.BookingFailedEvent(Exception(state.message)))
                }
            }

            // Failed states log the service message as the error; other non-booked states log
            // their status label instead.
            if (value != "Booked") {
                if (state is BookingState.Failed) {
                    logBookingEvent(AnalyticsContext.failure, state.message)
                } else {
                    logBookingEvent(AnalyticsContext.failure, value)
                }
            } else {
                logBookingEvent(AnalyticsContext.success)
            }

            analyticsProps["API response Status"] = value
            AnalyticsTracker.instance.trackEvent("AddOrUpdateAppointments", analyticsProps)
        }
    }

    /**
     * Posted, not set, so the new start becomes visible once the main thread dispatches it.
     */
    fun selectStartTime(time: LocalDateTime) {
        mutableStartTime.postValue(time)
    }

    /**
     * Entry point for the screen's main button; posts loading, then routes by login status.
     */
    fun primaryAction() {
        viewModelScope.launch {
            mutableLoadState.postValue(AppointmentDetailEvent.LoadingEvent)
            // Statuses other than the two handled post no further event.
            when (getUserLoginStatus()) {
                LoginStatus.AUTHENTICATED -> {
                    handlePrimaryAction()
                }

                LoginStatus.UNAUTHENTICATED -> {
                    mutableLoadState.postValue(AppointmentDetailEvent.UnauthenticatedEvent)
                }

                else -> {}
            }
        }
    }

    /**
     * Bookable items go to the required-info check and booking; booked visits go to the cancel
     * prompt; any other state does nothing.
     */
    private suspend fun handlePrimaryAction() {
        when (mutableAppointmentData.value) {
            is AppointmentState.BookableAppointment -> {
                primaryBookableAction()
            }

            is AppointmentState.BookedAppointment -> {
                postCancelPrompt()
            }

            else -> {}
        }
    }

    private suspend fun primaryBookableAction() {
        // Errors from the required-info lookup arrive as an ErrorResult and become a FailureEvent
        // instead of being thrown.
        when (val requiredInfoResult = SuspendComposeResult.execute {
            getSubscriberClientHasRequiredInfo()
        }) {
            is Result2.SuccessResult -> {
                val requiredInfo = requiredInfoResult.value
                // Missing info is checked before profile completeness, so only the first unmet
                // requirement is reported; booking starts only when both pass.
                if (!requiredInfo.hasRequiredInfo()) {
                    mutableLoadState.postValue(
                        AppointmentDetailEvent.MissingInfoEvent(
                            missingInfo = requiredInfo.missingInfo()
                        )
                    )
                } else if (!requiredInfo.isProfileComplete()) {
                    mutableLoadState.postValue(AppointmentDetailEvent.ProfileIncompleteEvent)
                } else {
                    bookAppointment()
                }
            }

            is Result2.ErrorResult -> {
                mutableLoadState.postValue(AppointmentDetailEvent.FailureEvent(requiredInfoResult.error))
            }
        }
    }

    /**
     * Prompts for cancellation only when the visit is cancellable or late-cancellable.
     */
    private fun postCancelPrompt() {
        val appointment = mutableAppointmentData.value as? AppointmentState.BookedAppointment
        // A null or non-booked state makes both comparisons true, so it returns without posting.
        if (appointment?.visitCancelStatus != VisitCancelStatus.CANCELLABLE &&
            appointment?.visitCancelStatus != VisitCancelStatus.CANCELLABLE_LATE
        ) {
            return
        }
        mutableLoadState.postValue(AppointmentDetailEvent.CancelPromptEvent)
    }

    /**
     * Cancels the shown booked visit and posts CancelledEvent or CancelFailedEvent; any other
     * state returns before logging or posting.
     */
    fun cancelAppointment() {
        viewModelScope.launch {
            val data = mutableAppointmentData.value
            if (data !is AppointmentState.BookedAppointment) return@launch
            logCancelEvent(AnalyticsContext.start)
            mutableLoadState.postValue(AppointmentDetailEvent.LoadingEvent)

            // A null appointment id is sent as 0.
            val request = CancelAppointmentParam(
                appointmentId = (data.visit.appointmentID ?: 0).toLong(),
                siteId = data.visit.location?.siteId.toString()
            )
            // isLateCancel is true only for the late-cancellable status.
            val analyticsProps = hashMapOf<String?, String>(
                "appointmentID" to data.visit.appointmentID.toString(),
                "isLateCancel" to (data.visitCancelStatus == VisitCancelStatus.CANCELLABLE_LATE).toString()
            )
            when (val result = cancelAppointment(request)) {
                is Result2.SuccessResult -> {
                    logCancelEvent(AnalyticsContext.success)
                    analyticsProps["API response Status"] = "Success"
                    mutableLoadState.postValue(AppointmentDetailEvent.CancelledEvent)
                }

                is Result2.ErrorResult -> {
                    logCancelEvent(AnalyticsContext.failure, result.error.message)
                    analyticsProps["API response Status"] = "Error"
                    mutableLoadState.postValue(
                        AppointmentDetailEvent.CancelFailedEvent
                    )
                }
            }
            // Sent after either outcome, with the status recorded as Success or Error.
            AnalyticsTracker.instance.trackEvent("AddOrUpdateAppointmentsCancel", analyticsProps)
        }
    }

    /**
     * Sends a booking breadcrumb with bookability status id 1; name and action switch to the
     * request variants when isSaving holds true.
     */
    private fun logBookingEvent(
        status: String,
        errorMessage: String? = null
    ) {
        // Days from today count calendar dates, so a start just after midnight tomorrow gives 1
        // even though fewer than 24 hours remain.
        trackBookingEvent(
            name = if (isSaving.value == true) {
                Analytics.EventLabels.requestAppointmentLabel
            } else {
                Analytics.EventLabels.bookAppointmentLabel
            },
            type = NewRelicLog.BreadcrumbType.FEATURE,
            region = AnalyticsValue.of(region),
            screen = Analytics.Screens.appointmentDetailsScreen,
            action = if (isSaving.value == true) {
                Analytics.UserActions.requestAction
            } else {
                Analytics.UserActions.bookAction
            },
            status = status,
            errorMessage = errorMessage,
            bookabilityStatusId = 1,
            dayOfWeek = appointmentData.value?.scheduleItem?.dayOfWeekName(),
            isBookingForOther = getSelectedRelatedUserIdentityInfo() != null,
            isNotesSubmitted = notes.value.isNotEmpty(),
            numberOfDaysFromToday = appointmentData.value?.scheduleItem
                ?.localStartDateTime
                ?.let { ChronoUnit.DAYS.between(LocalDateTime.now().toLocalDate(), it.toLocalDate()).toInt() }
        )
    }

    /**
     * Sends a cancel breadcrumb with bookability status id 2, choosing the late-cancel action for
     * late-cancellable visits.
     */
    private fun logCancelEvent(
        status: String,
        errorMessage: String? = null
    ) {
        // Non-booked states send no cancel breadcrumb.
        val state = appointmentData.value as? AppointmentState.BookedAppointment ?: return
        trackBookingEvent(
            name = Analytics.EventLabels.cancelAppointmentLabel,
            type = NewRelicLog.BreadcrumbType.FEATURE,
            region = AnalyticsValue.of(region),
            screen = Analytics.Screens.appointmentDetailsScreen,
            action = if (state.visitCancelStatus == VisitCancelStatus.CANCELLABLE_LATE) {
                Analytics.UserActions.lateCancelAction
            } else {
                Analytics.UserActions.cancelAction
            },
            status = status,
            errorMessage = errorMessage,
            bookabilityStatusId = 2,
            dayOfWeek = appointmentData.value?.scheduleItem?.dayOfWeekName(),
            isBookingForOther = getSelectedRelatedUserIdentityInfo() != null,
            isNotesSubmitted = notes.value.isNotEmpty(),
            numberOfDaysFromToday = appointmentData.value?.scheduleItem
                ?.localStartDateTime
                ?.let { ChronoUnit.DAYS.between(LocalDateTime.now().toLocalDate(), it.toLocalDate()).toInt() }
        )
    }

    /**
     * Sends a screen-view breadcrumb whose status id is 1 for bookable, 2 for booked and null
     * otherwise; booking for another user is reported false when there is no data.
     */
    private fun logScreenView(appointmentData: AppointmentState?) {
        trackBookingEvent(
            name = Analytics.Screens.appointmentDetailsScreen.name,
            type = NewRelicLog.BreadcrumbType.SCREEN_VIEW,
            region = AnalyticsValue.of(region),
            screen = Analytics.Screens.appointmentDetailsScreen,
            bookabilityStatusId = when (appointmentData) {
                is AppointmentState.BookableAppointment -> 1
                is AppointmentState.BookedAppointment -> 2
                else -> null
            },
            dayOfWeek = appointmentData?.scheduleItem?.dayOfWeekName(),
            isBookingForOther = appointmentData != null &&
                getSelectedRelatedUserIdentityInfo() != null,
            isNotesSubmitted = notes.value.isNotEmpty(),
            numberOfDaysFromToday = appointmentData?.scheduleItem
                ?.localStartDateTime
                ?.let { ChronoUnit.DAYS.between(LocalDateTime.now().toLocalDate(), it.toLocalDate()).toInt() }
        )
    }

    companion object {
        /**
         * Rebuilds the available start times from the shared inputs and sets them directly on the
         * mediator, which requires the main thread where mediator source callbacks run.
         */
        internal fun updateAvailableStartTimes(
            data: MediatorLiveData<List<LocalDateTime>>,
            scheduleItemStartTime: AtomicReference<LocalDateTime?>,
            possibleStartTimes: AtomicReference<List<PlainTime>?>,
            viewModel: AppointmentDetailViewModel
        ) {
            val start = scheduleItemStartTime.get()
            // Yields an empty list when no start is known or no times have been stored yet.
            data.value = if (start != null) {
                possibleStartTimes.get()?.let { viewModel.computeAvailableStartTimes(start, it) } ?: listOf()
            } else {
                listOf()
            }
        }
    }
}
