package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.data.params.CancelAppointmentParam
import app.data.params.CancelClassParam
import app.model.ClassStartTime
import app.shorturl.ClassUris
import com.weldaza.bsma.R
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.feature.book.domain.interactor.ObserveOwnerStatusInteractor
import com.weldaza.fma.feature.book.domain.interactor.ShortenLinkInteractor
import com.weldaza.fma.feature.book.domain.interactor.SignInClient
import com.weldaza.fma.feature.book.presentation.ClassShareView
import com.weldaza.fma.feature.home.presentation.EnrollmentState
import com.weldaza.fma.feature.home.presentation.NextVisitState
import com.weldaza.fma.feature.home.presentation.VisitType
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.profile.domain.interactor.CancelAppointmentFlow
import com.weldaza.fma.feature.profile.domain.interactor.CancelClass
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.video.domain.interactor.BuildUriWithNonce
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import params.ShortenLinkRequest

/**
 * The home card of the user's next visit (a class or an appointment): its booking state, and leaving its waitlist,
 * cancelling it and sharing it.
 */
class NextVisitViewModel(
    private val getSiteSettings: GetSiteSettings,
    private val getGymSettings: GetGymSettings,
    private val getAppStoreLinks: ObserveOwnerStatusInteractor,
    internal val signInClient: SignInClient,
    private val cancelClass: CancelClass,
    private val cancelAppointment: CancelAppointmentFlow,
    private val buildUriWithNonce: BuildUriWithNonce,
    private val deepLinkRepository: ClassUris,
    private val getShortenedLink: ShortenLinkInteractor,
    private val lateCancelEnabled: Boolean,
) : ViewModel() {

    private val visit = MutableLiveData<NextVisitState>()
    val visitState: LiveData<NextVisitState> = visit

    /** Whether the user is booked into the visit (they may invite a friend to it). */
    val isBooked: LiveData<Boolean> = visit.map { it.enrollmentState is EnrollmentState.Enrolled }

    /** Whether the user is already checked in to the visit. */
    val booked: LiveData<Boolean?> = visit.map { it.enrollmentState == EnrollmentState.Full }

    /** The user's place on the visit's waitlist, null when not waitlisted. */
    val nextVisitStatus: LiveData<Int?> = visit.map { (it.enrollmentState as? EnrollmentState.Waitlisted)?.waitlistPosition }

    private val details = SingleLiveEvent<HomeNavigationEvent>()
    private val alerts = SingleLiveEvent<CheckInEvent>()
    private val cancelEvents = SingleLiveEvent<CancelEvent>()
    private val waitlistEvents = SingleLiveEvent<WaitlistEvent>()
    private val liveStreams = SingleLiveEvent<LiveStream>()

    /**
     * Posted, so visit.value and the states derived from it update only once the main thread runs;
     * calls made right after still see the previous visit.
     */
    fun setNextVisit(state: NextVisitState) {
        visit.postValue(state)
    }

    /** Opens the visit's details: the class, or the appointment. */
    fun onVisitClicked() {
        // Nothing happens before a visit has been set and dispatched.
        val state = visit.value ?: return
        // Only a start with a time of day gives a day; a date-only start opens the class without
        // one.
        val start = (state.dateTime as? ClassStartTime.StartDateTime)?.startDateTime
        details.postValue(
            when (state.type) {
                VisitType.CLASS -> HomeNavigationEvent.ClassDetails(state.instanceId, start, state.siteId)
                VisitType.APPOINTMENT -> HomeNavigationEvent.AppointmentDetails(state.visitId, state.siteId)
            }
        )
    }

    fun detailsEvent(): LiveData<HomeNavigationEvent> = details

    fun alertEvent(): LiveData<CheckInEvent> = alerts

    /**
     * Carries the cancellation outcomes that onCancelled posts.
     */
    fun linkEvent(): LiveData<CancelEvent> = cancelEvents

    fun messageEvent(): LiveData<WaitlistEvent> = waitlistEvents

    fun spotEvent(): LiveData<LiveStream> = liveStreams

    /** Leaves the waitlist of the visit, once the user confirmed it. */
    fun reset() {
        val state = visit.value ?: return
        viewModelScope.launch {
            // Each emission posts Left; a thrown error posts Error instead and ends the
            // collection.
            cancelClass(CancelClassParam(state.siteId.toString(), state.visitId, isWaitlist = true))
                .catch { waitlistEvents.postValue(WaitlistEvent.Error) }
                .collect { waitlistEvents.postValue(WaitlistEvent.Left) }
        }
    }

    /** Cancels the visit, once the user confirmed it (a late cancellation when [isLateCancellation]). */
    fun onCancelled(isLateCancellation: Boolean) {
        val state = visit.value ?: return
        viewModelScope.launch {
            // Both calls give a flow of success flags; false is reported like an error.
            val cancellation = when (state.type) {
                VisitType.CLASS -> cancelClass(CancelClassParam(state.siteId.toString(), state.visitId))
                VisitType.APPOINTMENT -> cancelAppointment(CancelAppointmentParam(state.visitId, state.siteId.toString()))
            }
            cancellation
                .catch { cancelEvents.postValue(CancelEvent.CancelFailed) }
                .collect { cancelled ->
                    cancelEvents.postValue(
                        if (cancelled) CancelEvent.BookingCancelled(state.visitId, state.siteId) else CancelEvent.CancelFailed
                    )
                }
        }
    }

    /** The link to the visit's details that a share carries. */
    fun getSelectedVisitId(): String? = visit.value?.let { deepLinkRepository.visitDetails(it.visitId).toString() }

    /** The shortened link to the visit's details, or null when there is no visit. */
    fun getVisitIdFlow(): Flow<String?>? = getSelectedVisitId()?.let { getShortenedLink(ShortenLinkRequest(it)) }

    /** What a share of the visit says, ending with [link]. */
    fun getClassInstance(link: String?): ClassShareView? = visit.value?.let { state ->
        val start = state.dateTime
        // The date is always filled, the time is empty for a date-only start; both use the device
        // locale's formats.
        ClassShareView(
            className = state.name,
            locationName = state.locationName,
            startFormattedDate = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).format(start.date),
            startFormattedTime = (start as? ClassStartTime.StartDateTime)
                ?.let { DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).format(it.startDateTime) }
                .orEmpty(),
            booked = state.enrollmentState is EnrollmentState.Enrolled,
            appStoreLink = link,
        )
    }

    companion object {
        /** True when self check-in is on, the user is booked, and the class is in progress or starts within the window. */
        internal fun checkInWindowActive(
            isSelfCheckInEnabled: AtomicReference<Boolean?>,
            isBooked: AtomicReference<Boolean?>,
            remainingTimeToStartInMinutes: AtomicReference<Int?>,
            checkInWindowInMinutes: AtomicReference<Int?>,
            isClassInProgress: AtomicReference<Boolean?>,
        ): Boolean {
            // Check-in off or not booked wins over everything, even a class in progress.
            if (isSelfCheckInEnabled.get() != true || isBooked.get() != true) return false
            if (isClassInProgress.get() == true) return true
            // An unknown time to start or window means no check-in.
            val remaining = remainingTimeToStartInMinutes.get() ?: return false
            val window = checkInWindowInMinutes.get() ?: return false
            // Inclusive at both ends: with a 15-minute window, 0 to 15 minutes before start
            // qualify and 16 does not; once started, only isClassInProgress lets it through.
            return remaining in 0..window
        }

        /** True for a class the user checked in to, beforehand or with the card's action. */
        internal fun checkedIn(
            isClass: AtomicReference<Boolean?>,
            alreadyCheckedIn: AtomicReference<Boolean?>,
            checkedInWithAction: AtomicReference<Boolean?>,
        ): Boolean = isClass.get() == true && (alreadyCheckedIn.get() == true || checkedInWithAction.get() == true)

        /** The text of the card's primary button: join the live stream, checked in, or check in; none otherwise. */
        internal fun primaryButtonTextId(
            primaryActionActive: AtomicReference<Boolean?>,
            isClass: AtomicReference<Boolean?>,
            isLivestream: AtomicReference<Boolean?>,
            checkedIn: AtomicReference<Boolean?>,
            checkInWindowActive: AtomicReference<Boolean?>,
        ): Int? = when {
            // Order sets priority: an inactive primary action hides the text even for a live
            // stream.
            primaryActionActive.get() != true -> null
            // A live stream takes precedence over check-in and applies to appointments too.
            isLivestream.get() == true -> R.string.action_join_live_stream
            // Appointments get no check-in text.
            isClass.get() != true -> null
            // Checked in takes precedence over an open window, so the text stays after check-in.
            checkedIn.get() == true -> R.string.class_checked_in
            checkInWindowActive.get() == true -> R.string.class_check_in
            else -> null
        }
    }
}
