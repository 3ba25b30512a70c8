/*
 * Backs a class header screen. Callers push a class, its display settings and an enrollment flag
 * through updateClass, updateClassSettings and updateEnrollment, and every exposed LiveData is
 * derived from those three holders plus the calendar-enabled flag passed in from outside. Each
 * MediatorLiveData keeps its own local copy of the latest value from each source and recomputes on
 * any change, so its output reflects defaults (false, 0, null) until every source has emitted.
 * addToCalendar and getCalendars run in viewModelScope and hand their results back through
 * callbacks.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.dateformat.DateFormats
import app.dateformat.DateRangeFormatter
import com.weldaza.bsma.R
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.SingleLiveEvent2
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.core.functional.composeWithResult
import com.weldaza.fma.feature.book.BookingStatus
import com.weldaza.fma.feature.book.BookingSuccessState
import com.weldaza.fma.feature.book.domain.interactor.AddClassesToCalendar
import com.weldaza.fma.feature.book.domain.interactor.GetClassesInteractor
import com.weldaza.fma.feature.familyaccounts.domain.interactor.HasRelatedUsers
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.location.domain.interactor.GetWapGlobalSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityName
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import settings.ClassSettings
import app.model.ClassEntity
import app.model.LivestreamInfo
import app.model.formatWaitTime
import app.model.remainingSpaces
import calendar.AddToCalendarRequest
import app.model.ClassResource
import app.model.ClassStartTime
import app.model.GlobalSettingsEntity
import app.model.UserCalendarEntity
import app.model.WapLocationEntity

/**
 * sharedCalendarEnabled is a MediatorLiveData owned outside this class; it is observed as a source
 * by both bookingSuccessActions and shouldShowAddToCalendar.
 */
class ClassHeaderViewModel(
    sharedCalendarEnabled: MediatorLiveData<Boolean>,
    private val getUserCalendars: GetClassesInteractor,
    private val addClassesToCalendar: AddClassesToCalendar,
    private val hasRelatedUsers: HasRelatedUsers,
    private val getIdentityUserFirstName: GetSelectedUserIdentityName,
    getSelectedLocation: GetSelectedLocation,
    getWapGlobalSettings: GetWapGlobalSettings,
) : ViewModel() {

    private var selectedLocation: WapLocationEntity? = null
    private var globalSettings: GlobalSettingsEntity? = null

    /**
     * Both flows are collected for the life of viewModelScope. Only success results overwrite the
     * cached fields, so a failure keeps the previous value, which is null until the first success.
     */
    init {
        getSelectedLocation()
            .composeWithResult()
            .onEach { result ->
                if (result is Result2.SuccessResult) {
                    selectedLocation = result.value
                }
            }
            .launchIn(viewModelScope)

        getWapGlobalSettings()
            .composeWithResult()
            .onEach { result ->
                if (result is Result2.SuccessResult) {
                    globalSettings = result.value
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Written only through postValue, so new values reach the mapped LiveData on the main thread
     * at some later point, not at the moment the update method returns.
     */
    private val classData = MutableLiveData<ClassEntity>()
    private val enrollmentData = MutableLiveData<Boolean>()
    private val classSettingsData = MutableLiveData<ClassSettings>()
    private val calendarEnabled = sharedCalendarEnabled
    private val calendarPromptEvent = SingleLiveEvent2<Boolean>()
    val calendarPrompt: LiveData<Boolean> = calendarPromptEvent

    val name: LiveData<String> = classData.map { it.name }

    val date: LiveData<String> = classData.map { formatStartDate(it.dateTime) }

    val time: LiveData<String> = classData.map { formatStartTime(it.dateTime) }

    val duration: LiveData<String> = classData.map { it.formatWaitTime() }

    val room: LiveData<String> = classData.map { formatRoom(it.resource) }

    val livestreamIcon = R.drawable.ic_livestream

    /**
     * True only when the class's contentFormat is the LivestreamLorrenor variant. Any other format
     * gives false.
     */
    val shouldShowLivestream = classData.map { it?.contentFormat is LivestreamInfo.LivestreamLorrenor }

    val shouldShowDuration = classSettingsData.map { it?.displaysClassDuration ?: false }

    /**
     * Both flags start false. If settings arrive first with displaysClassRoom = true, the output
     * is false. It turns true only once a class with a non-null resource also arrives.
     */
    val shouldShowRoom = MediatorLiveData<Boolean>().apply {
        var shouldShowRoomClassSettins = false
        var shouldShowRoomClass = false
        addSource(classSettingsData) { settings ->
            shouldShowRoomClassSettins = settings?.displaysClassRoom ?: false
            this.value = shouldShowRoomClassSettins && shouldShowRoomClass
        }
        addSource(classData) { classData ->
            shouldShowRoomClass = classData?.resource != null
            this.value = shouldShowRoomClassSettins && shouldShowRoomClass
        }
    }

    /**
     * A Booked bookabilityState maps to the Booked chip. Any other state, or a null class, clears
     * the chip to null.
     */
    val bookingStatusChip = MediatorLiveData<BookingStatus?>().apply {
        var bookingStatus: BookingStatus? = null
        addSource(classData) { claass ->
            if (claass?.bookabilityState is app.model.BookingStatus.Booked) {
                bookingStatus = BookingStatus.Booked
            } else {
                bookingStatus = null
            }
            this.value = bookingStatus
        }
    }

    /**
     * Each emission is a fresh BookingSuccessState holding the latest booked and calendar flags. A
     * change from either source re-emits the whole state.
     */
    val bookingSuccessActions = MediatorLiveData<BookingSuccessState>().apply {
        var booked = false
        var showCalendarPrompt = false
        var enrolled = false
        addSource(classData) { claass ->
            booked = claass?.bookabilityState is app.model.BookingStatus.Booked
            this.value = BookingSuccessState(booked = booked, showCalendarPrompt, enrolled)
        }
        addSource(sharedCalendarEnabled) { value ->
            showCalendarPrompt = value == true
            this.value = BookingSuccessState(booked = booked, showCalendarPrompt, enrolled)
        }
    }

    /**
     * If settings have spaceInClassAvailable = true and the class has 3 remaining spaces out of a
     * capacity of 10, this emits SpotsAvailable(3, 10). A missing class or a missing value counts
     * as 0, and settings that are false or null hide the chip.
     */
    val spotsStatusChip = MediatorLiveData<BookingStatus?>().apply {
        var shouldShowSpots = false
        var slotsAvailable = 0
        var slotsCapacity = 0
        fun updateSpots() {
            this.value = if (shouldShowSpots) {
                BookingStatus.SpotsAvailable(slotsAvailable, slotsCapacity)
            } else {
                null
            }
        }
        addSource(classSettingsData) { settings ->
            shouldShowSpots = settings?.spaceInClassAvailable ?: false
            updateSpots()
        }
        addSource(classData) { claass ->
            slotsAvailable = claass?.bookabilityState?.remainingSpaces ?: 0
            slotsCapacity = claass?.capacity ?: 0
            updateSpots()
        }
    }

    val shouldShowAddToCalendar = MediatorLiveData<Boolean>().apply {
        var inClass = false
        var inEnrollment = false
        var displayInClassCalendar = false
        var displayInEnrollment = false
        var isCalendarEnabled = false
        // This reduces to: the calendar is enabled and (the class is booked, or the display
        // setting that applies is off). In enrollment mode the setting that applies is
        // displayInEnrollment; otherwise it is displayInClassCalendar. For example, an unbooked
        // non-enrollment class with displayInClassCalendar = true stays hidden, and the same class
        // with that setting false is shown.
        fun isVisible(): Boolean =
            (inClass || !((inEnrollment || displayInClassCalendar) && (!inEnrollment || displayInEnrollment))) && isCalendarEnabled
        addSource(classData) { claass ->
            inClass = claass?.bookabilityState is app.model.BookingStatus.Booked
            this.value = isVisible()
        }
        addSource(enrollmentData) { value ->
            inEnrollment = value == true
            this.value = isVisible()
        }
        addSource(classSettingsData) { settings ->
            displayInClassCalendar = settings?.displaysClassInClassCalendar == true
            displayInEnrollment = settings?.displaysEnrollmentClassInClassCalendar == true
            this.value = isVisible()
        }
        addSource(sharedCalendarEnabled) { value ->
            isCalendarEnabled = value == true
            this.value = isVisible()
        }
    }

    /**
     * Because postValue is asynchronous, an addToCalendar call made right after this one can still
     * read the previous class.
     */
    fun updateClass(entity: ClassEntity) {
        classData.postValue(entity)
    }

    fun updateClassSettings(entity: ClassSettings) {
        classSettingsData.postValue(entity)
    }

    fun updateEnrollment(isEnrollment: Boolean) {
        enrollmentData.postValue(isEnrollment)
    }

    fun showCalendarPrompt() {
        calendarPromptEvent.postValue(true)
    }

    /**
     * A first name is looked up only when related users exist; otherwise the request carries an
     * empty string. The callback gets the composed result of the block, which yields true once
     * addClassesToCalendar returns.
     */
    fun addToCalendar(calendarId: Long, callback: (Result2<Boolean>) -> Unit) {
        viewModelScope.launch {
            val userFirstName = if (hasRelatedUsers()) getIdentityUserFirstName() else null
            callback(SuspendComposeResult {
                // listOfNotNull sends an empty class list when no class has been set yet.
                addClassesToCalendar(
                    AddToCalendarRequest(
                        calendarId = calendarId,
                        classes = listOfNotNull(classData.value),
                        userFirstName = userFirstName.orEmpty()
                    )
                )
                true
            })
        }
    }

    /**
     * The callback runs after getUserCalendars returns. If viewModelScope is cancelled first, it
     * is never called.
     */
    fun getCalendars(callback: (List<UserCalendarEntity>) -> Unit) {
        viewModelScope.launch {
            callback(getUserCalendars())
        }
    }

    /**
     * Both cases use the same weekday, abbreviated-month and day pattern. A TBD start formats only
     * its date, a timed start formats its zoned date-time, and a null from the formatter becomes
     * an empty string.
     */
    private fun formatStartDate(startTime: ClassStartTime): String {
        return when (startTime) {
            is ClassStartTime.TbdStart -> DateRangeFormatter.formatDate(startTime.startDate, DateFormats.weekdayMonthAbbrevDay()).orEmpty()
            is ClassStartTime.StartDateTime -> DateRangeFormatter.formatZonedDateWithFormatter(startTime.startDateTime, DateFormats.weekdayMonthAbbrevDay()).orEmpty()
        }
    }

    /**
     * A TBD start shows the literal "TBD"; a timed start is formatted with its zone, and a null
     * result becomes an empty string.
     */
    private fun formatStartTime(startTime: ClassStartTime): String {
        return when (startTime) {
            is ClassStartTime.TbdStart -> "TBD"
            is ClassStartTime.StartDateTime -> DateRangeFormatter.formatZonedDateTimeWithZone(startTime.startDateTime).orEmpty()
        }
    }

    /**
     * Only a ResourceInfo resource yields a name. A null resource or any other kind yields an
     * empty string, which shouldShowRoom separately hides when the resource is null.
     */
    private fun formatRoom(resource: ClassResource?): String {
        return when (resource) {
            is ClassResource.ResourceInfo -> resource.name
            else -> ""
        }
    }

    companion object

}
