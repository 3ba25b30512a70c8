/*
 * Backs the class detail screen. It loads one class, combines it with class, gym and location
 * settings and with pick-a-spot availability, and exposes the results as LiveData labels and
 * visibility flags. It also runs booking, waitlist, cancel, check-in and livestream requests.
 * loadClass fills classEntity, and MediatorLiveData fields then recompute from AtomicReference
 * cells that are shared among the observers of each mediator, with rules in the companion object.
 * primaryAction and secondaryAction turn the current state into one-shot BookState or RequiredInfo
 * events and CancelState errors for the view. Each request is wrapped in incrementPending and
 * decrementPending, and visitId and waitlistEntryId carry a pick-a-spot choice from
 * handlePickASpotResult into finishPickASpotBooking.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import android.annotation.SuppressLint
import android.net.Uri
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.weldaza.bsma.R
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.core.flags.isInviteAFriendAllowed
import com.weldaza.fma.core.functional.Result2.ErrorResult
import com.weldaza.fma.core.functional.Result2.SuccessResult
import com.weldaza.fma.core.functional.SingleLiveEvent2
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.core.functional.composeWithResult
import com.weldaza.fma.core.functional.orFalse
import com.weldaza.fma.feature.book.domain.interactor.AddClassesToCalendar
import com.weldaza.fma.feature.book.domain.interactor.AddClientToClass
import com.weldaza.fma.feature.book.domain.interactor.ObserveOwnerStatusInteractor
import com.weldaza.fma.feature.book.domain.interactor.GetClassDetails
import com.weldaza.fma.feature.book.domain.interactor.GetClassDetailsState
import com.weldaza.fma.feature.book.domain.interactor.GetClassSettings
import com.weldaza.fma.feature.book.domain.interactor.GetClassesInteractor
import com.weldaza.fma.feature.book.domain.interactor.GetVisitCancellationState
import com.weldaza.fma.feature.book.domain.interactor.ShortenLinkInteractor
import com.weldaza.fma.feature.book.domain.interactor.SignInClient
import com.weldaza.fma.feature.book.domain.interactor.buildAppStoreLink
import com.weldaza.fma.feature.book.domain.interactor.error.CheckLocationException
import com.weldaza.fma.feature.book.domain.interactor.error.LocationPermissionsNotEnabledException
import com.weldaza.fma.feature.book.domain.interactor.error.OutsideCheckInRadiusException
import com.weldaza.fma.feature.book.domain.interactor.error.PreciseLocationPermissionsNotEnabledException
import com.weldaza.fma.feature.book.presentation.BookState
import com.weldaza.fma.feature.book.presentation.CancelState
import com.weldaza.fma.feature.book.presentation.ClassShareView
import com.weldaza.fma.feature.book.presentation.result.VisitCancellationState
import com.weldaza.fma.feature.empty.presentation.viewmodel.EmptyScreenViewModel
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetRelatedUserId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.HasRelatedUsers
import com.weldaza.fma.feature.familyaccounts.domain.interactor.ObserveRelatedUserIdentityInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.location.domain.interactor.GetWapGlobalSettings
import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationMode
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import com.weldaza.fma.feature.profile.domain.interactor.CancelClass
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityName
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberClientCheckInId
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.video.domain.interactor.BuildUriWithNonce
import com.weldaza.fma.util.Analytics
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog.BreadcrumbType
import com.mindbodyonline.pickaspot.domain.ReservationId
import com.mindbodyonline.pickaspot.domain.SpotId
import com.mindbodyonline.pickaspot.domain.SpotReservation
import com.mindbodyonline.pickaspot.domain.ValidatedField
import com.mindbodyonline.pickaspot.domain.VisitId
import com.mindbodyonline.pickaspot.domain.usecase.ConfirmReservation
import com.mindbodyonline.pickaspot.domain.usecase.IsPickASpotClass
import com.mindbodyonline.pickaspot.domain.usecase.PickASpotUseCase
import com.mindbodyonline.pickaspot.ui.param.ClassConfiguration
import com.mindbodyonline.pickaspot.ui.result.ReservationResult
import breadcrumbs.constants.BookingAction
import breadcrumbs.constants.FlowName
import breadcrumbs.constants.ItemType
import app.analytics.Analytics.Screens
import breadcrumbs.logFeatureBreadcrumb
import app.data.params.CancelClassParam
import request.ClientCheckInParams
import clientid.ClientId
import app.mapper3.toClassConfiguration
import app.shorturl.ClassUris
import logging.Logger
import mapper.toBookingAction
import mapper.toLivestreamAction
import mapper.toMessageText
import mapper.toPrimaryActionText
import mapper.toSecondaryActionText
import mapper.toShareView
import app.model.BookingStatus
import app.model.ClassEntity
import app.model.LivestreamInfo
import app.model.GlobalSettingsEntity
import app.model.WapLocationEntity
import app.model.AppLink
import params.AddClientToClassParams
import params.ClassDetailsParam
import params.ClassDetailsStateParam
import params.ShortenLinkRequest
import requiredinfo.RequiredInfo
import reservation.toSpotReservationState
import settings.CheckInType
import settings.ClassSettings
import tracking.ActionResult
import tracking.CheckInActions
import tracking.analyticsSourceOf
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Parameters without val are used only during construction: they are handed to
 * classHeaderViewModel or collected once in init. Properties marked internal can be reached from
 * anywhere in the module. The companion helpers use this to call getUserLoginStatus,
 * getSelectedRelatedUserIdentityInfo and getSelectedRelatedIdentityUserId through the view model
 * instance they receive.
 */
class ClassDetailViewModel(
    internal val getClassDetails: GetClassDetails,
    internal val getClassDetailsState: GetClassDetailsState,
    internal val getUserLoginStatus: GetUserLoginStatus,
    private val getSubscriberClientCheckInId: GetSubscriberClientCheckInId,
    internal val getSelectedSubscriberClientId: GetSelectedSubscriberClientId,
    internal val getSubscriberClientHasRequiredInfo: GetSubscriberClientHasRequiredInfo,
    internal val isPickASpotClass: IsPickASpotClass,
    internal val getReservation: PickASpotUseCase,
    internal val confirmReservation: ConfirmReservation,
    getLocationMode: GetLocationMode,
    getClassSettings: GetClassSettings,
    getGymSettings: GetGymSettings,
    getWapGlobalSettings: GetWapGlobalSettings,
    internal val signInClient: SignInClient,
    getUserCalendars: GetClassesInteractor,
    addClassesToCalendar: AddClassesToCalendar,
    hasRelatedUsers: HasRelatedUsers,
    getIdentityUserFirstName: GetSelectedUserIdentityName,
    internal val addClientToClass: AddClientToClass,
    internal val getVisitCancellationState: GetVisitCancellationState,
    private val cancelClass: CancelClass,
    internal val buildUriWithNonce: BuildUriWithNonce,
    private val getSelectedRelatedIdentityUserId: GetRelatedUserId,
    internal val getSelectedRelatedUserIdentityInfo: ObserveRelatedUserIdentityInfo,
    getAppStoreLinks: ObserveOwnerStatusInteractor,
    private val deepLinkRepository: ClassUris,
    private val getShortenedLink: ShortenLinkInteractor,
    private val getSelectedLocation: GetSelectedLocation
) : ViewModel() {

    // init recomputes this whenever the selected location or the global settings arrive, so it
    // reflects whichever pair is current. getShareLink falls back to an app store link only while
    // this is true and both deep link flags are off.
    var hasVisitInfo: Boolean = false
    // Holds the reservation id from the last ReservationResult.Reserved. While it is non-null,
    // handleBookingAction books directly instead of reopening pick-a-spot, and finishClassBooking
    // sends a refreshed class through finishPickASpotBooking. That method reads the id, clears it,
    // and restores it only when confirmation fails.
    internal var visitId: ReservationId? = null
    // Holds the SpotId that came with visitId. finishPickASpotBooking confirms this spot when it
    // is set and cancels the reservation when it is null, and handlePickASpotResult clears it
    // together with visitId for a Full result.
    internal var waitlistEntryId: SpotId? = null
    // Replaced at the start of every loadClass with the currently selected client id, so
    // hasSubscriberClientId describes the client used by the latest load.
    internal var subscriberClientId: SubscriberClientId? = null

    // App link from getAppStoreLinks. It is kept only from successful results, so an error leaves
    // the previous value in place. getShareLink builds its store link from this value.
    internal var classTerms: AppLink? = null
    // spotConfig and spotSettings both feed isInviteAFriendAllowed, which runs again whenever
    // either one is replaced. Because of this, the order in which the two init collectors deliver
    // does not matter.
    internal var spotConfig: GlobalSettingsEntity? = null
    internal var spotSettings: WapLocationEntity? = null

    // The loaded class, and the source for most of the mediators below. It starts with no value,
    // so mediators driven by it keep their start values until loadClass delivers a class. Action
    // methods return early while it is empty.
    internal val classEntity = MutableLiveData<ClassEntity>()
    // Starts at ClassSettings.empty() rather than having no value. This lets getBookingAction find
    // settings even before the init collector posts real ones, and that collector posts the empty
    // settings again if loading fails.
    internal val classSettings = MutableLiveData(ClassSettings.empty())
    // The last reservation fetched by getSpotReservation, or null when there is none or the fetch
    // threw. getSpotReservation also reads it as the previous spot when deciding whether to post
    // SpotChanged.
    internal val spotReservation = MutableLiveData<SpotReservation?>()
    // Set synchronously by loadClass. Every reload inside this class passes the current value back
    // in, so a retry keeps the same enrollment mode.
    internal val isEnrollment = MutableLiveData(false)
    // Written only through setIsCheckedIn, and read by calendarEnabled.
    private val isCheckedIn = MutableLiveData<Boolean>()
    // Mirrors the gym setting enableGeoFence from init. It stays false until gym settings load
    // successfully, because errors post nothing.
    internal val isCheckInEnabled = MutableLiveData(false)

    // Internal and writable; bookingEvents exposes the same one-shot stream read-only as LiveData.
    internal val _bookingEvents = SingleLiveEvent2<BookState>()
    val bookingEvents: LiveData<BookState> = _bookingEvents

    // Carries the RequiredInfo when booking stops for missing requirements, so the view can ask
    // the user to complete them.
    private val _loadEvents = SingleLiveEvent2<RequiredInfo>()
    val loadEvents: LiveData<RequiredInfo> = _loadEvents

    internal val _classEntityFlow = SingleLiveEvent2<ClassEntity>()
    val classEntityFlow: LiveData<ClassEntity> = _classEntityFlow

    // Every breadcrumb helper passes this to analyticsSourceOf to tag where the screen was opened
    // from. It stays empty unless a caller assigns it.
    var deepLink: String = ""

    // trackScreenView logs only while this is true and sets it to false after logging. Later calls
    // therefore send nothing until someone sets it back to true.
    var isLivestreamEnabled: Boolean = true

    // Drives the add-to-calendar option from classSettings and isCheckedIn. Both AtomicReference
    // cells are handed to both source observers, so those observers share state across updates.
    // The result goes to classHeaderViewModel and into the BookingSuccess and SpotNotAvailable
    // events.
    private val calendarEnabled =
        MediatorLiveData<Boolean>().apply {
            val hasClassSettings = AtomicReference<Boolean?>(false)
            val hasCheckedIn = AtomicReference<Boolean?>(false)
            addSource(
                this@ClassDetailViewModel.classSettings,
                ClassDetailViewModelCalendarEnabledClosure1x1(hasClassSettings, this, hasCheckedIn)
            )
            addSource(
                this@ClassDetailViewModel.isCheckedIn,
                ClassDetailViewModelCalendarEnabledClosure1x2(hasCheckedIn, this, hasClassSettings)
            )
        }

    // For each new class, this builds a ClassConfiguration and launches a coroutine with this
    // mediator, the view model, that configuration and the class. Because the work is launched
    // rather than done inline, the ValidatedField arrives after classEntity changes.
    // hasAvailableSpots and the breadcrumb helpers read whatever value is present at that moment.
    private val pickASpotAvailable = MediatorLiveData<ValidatedField>().apply {
        addSource(this@ClassDetailViewModel.classEntity) {
            val classConfiguration = it.toClassConfiguration(false, false)
            viewModelScope.launch(
                block = ClassDetailViewModelIsPickASpotClosure1x1x1(
                    this,
                    this@ClassDetailViewModel,
                    classConfiguration,
                    it
                )
            )
        }
    }

    // Check-in availability, combined from classSettings, classEntity and isCheckInEnabled through
    // six cells shared by the three observers. The start values are: not booked, not checked in,
    // window 0, minutes -1, not started, check-in off. With those values canCheckInNow returns
    // false, because -1 fails its minutes >= 0 test and hasStarted is false.
    private val canCheckIn = MediatorLiveData<Boolean>().apply {
        val isBooked = AtomicReference<Boolean?>(false)
        val isCheckedInState = AtomicReference<Boolean?>(false)
        val checkInWindowMinutes = AtomicReference<Int?>(0)
        val minutesUntilStart = AtomicReference<Int?>(-1)
        val hasStarted = AtomicReference<Boolean?>(false)
        val checkInEnabled = AtomicReference<Boolean?>(false)
        addSource(
            this@ClassDetailViewModel.classSettings,
            ClassDetailViewModelCanCheckInClosure1x1(
                checkInWindowMinutes, this, checkInEnabled, isCheckedInState, isBooked, minutesUntilStart, hasStarted
            )
        )
        addSource(
            this@ClassDetailViewModel.classEntity,
            ClassDetailViewModelCanCheckInClosure1x2(
                isBooked, isCheckedInState, minutesUntilStart, hasStarted, this, checkInEnabled, checkInWindowMinutes
            )
        )
        addSource(
            this@ClassDetailViewModel.isCheckInEnabled,
            ClassDetailViewModelCanCheckInClosure1x3(
                checkInEnabled, this, isCheckedInState, isBooked, minutesUntilStart, checkInWindowMinutes, hasStarted
            )
        )
    }

    // Receives calendarEnabled and the calendar, related-user, location and global settings
    // interactors. init pushes each class settings result into it, and loadClass pushes the
    // enrollment flag.
    val classHeaderViewModel =
        ClassHeaderViewModel(
            calendarEnabled,
            getUserCalendars,
            addClassesToCalendar,
            hasRelatedUsers,
            getIdentityUserFirstName,
            getSelectedLocation,
            getWapGlobalSettings
        )

    val classUserViewModel = ClassUserViewModel()

    val classStaffViewModel = ClassStaffViewModel()
    val classLocationViewModel = ClassLocationViewModel()

    // getSpotReservation posts the reservation state and the pick-a-spot action to this child.
    val classAttendeeViewModel = BookViewModel2()
    val classDescriptionViewModel = ClassDescriptionViewModel()
    val emptyScreenViewModel = EmptyScreenViewModel()

    // Failure and cancel-refusal outcomes for the view. It is exposed still mutable through
    // getErrorEvents, unlike the booking events.
    private val errorEvents = MutableLiveData<CancelState>()

    fun getErrorEvents(): MutableLiveData<CancelState> = errorEvents

    // String resource for the class status message, combined from isEnrollment, classSettings and
    // classEntity. It has no start value, so it stays unset until one of those sources emits.
    // messageTextFor in the companion holds the selection rule for cells of this shape.
    val messageText =
        MediatorLiveData<Int>().apply {
            val enrollment = AtomicReference<Boolean?>(false)
            val isOnlineBookingEnabled = AtomicReference<Boolean?>(false)
            val currentClass = AtomicReference<ClassEntity?>(null)
            val showEnrollment = AtomicReference<Boolean?>(false)
            addSource(
                isEnrollment,
                ClassDetailViewModelMessageClosure1x1(
                    enrollment, this, isOnlineBookingEnabled, currentClass, this@ClassDetailViewModel, showEnrollment
                )
            )
            addSource(
                classSettings,
                ClassDetailViewModelMessageClosure1x2(
                    isOnlineBookingEnabled, enrollment, showEnrollment, this, currentClass, this@ClassDetailViewModel
                )
            )
            addSource(
                classEntity,
                ClassDetailViewModelMessageClosure1x3(
                    currentClass, this, isOnlineBookingEnabled, this@ClassDetailViewModel, showEnrollment
                )
            )
        }

    // Label of the primary button, combined from the class, pick-a-spot availability, canCheckIn
    // and the settings. It starts at empty_message, so a primaryAction before data arrives matches
    // no case and does nothing. Because primaryAction dispatches on this value, changing the
    // resource ids produced by toPrimaryActionText changes which request runs.
    val primaryActionText =
        MediatorLiveData<Int>().apply {
            val currentClass = AtomicReference<ClassEntity?>(null)
            val isPickASpot = AtomicReference<Boolean?>(false)
            val checkInAvailable = AtomicReference<Boolean?>(false)
            val settingsLoaded = AtomicReference<Boolean?>(false)
            value = R.string.empty_message
            addSource(
                classEntity,
                ClassDetailViewModelPrimaryActionTextClosure1x1(
                    currentClass, this, this@ClassDetailViewModel, isPickASpot, checkInAvailable, settingsLoaded
                )
            )
            addSource(
                pickASpotAvailable,
                ClassDetailViewModelPrimaryActionTextClosure1x2(
                    isPickASpot, this@ClassDetailViewModel, this, currentClass, checkInAvailable, settingsLoaded
                )
            )
            addSource(
                canCheckIn,
                ClassDetailViewModelPrimaryActionTextClosure1x3(
                    checkInAvailable, this, currentClass, this@ClassDetailViewModel, isPickASpot, settingsLoaded
                )
            )
            addSource(
                classSettings,
                ClassDetailViewModelPrimaryActionTextClosure1x4(
                    settingsLoaded, this, currentClass, this@ClassDetailViewModel, isPickASpot, checkInAvailable
                )
            )
        }

    // A nullable icon resource driven only by primaryActionText. It starts as null, and the lint
    // suppression allows null to be stored in this Int? LiveData.
    @SuppressLint("NullSafeMutableLiveData")
    private val primaryActionIcon =
        MediatorLiveData<Int?>().apply {
            value = null
            addSource(primaryActionText, ClassDetailViewModelPrimaryActionIconClosure1x1(this))
        }

    fun getPrimaryActionIcon() = primaryActionIcon

    // Label of the secondary button, taken from the class and pick-a-spot availability. It starts
    // at empty_message. secondaryAction does not read this label; it branches on the class
    // bookability state instead.
    val secondaryActionText =
        MediatorLiveData<Int>().apply {
            val currentClass = AtomicReference<ClassEntity?>(null)
            val isPickASpot = AtomicReference<Boolean?>(false)
            value = R.string.empty_message
            addSource(
                classEntity,
                ClassDetailViewModelSecondaryActionTextClosure1x1(
                    currentClass, this, this@ClassDetailViewModel, isPickASpot
                )
            )
            addSource(
                pickASpotAvailable,
                ClassDetailViewModelSecondaryActionTextClosure1x2(
                    isPickASpot, this@ClassDetailViewModel, this, currentClass
                )
            )
        }

    // The only write in this class is loadClass setting it false.
    val isLoading = MutableLiveData(false)

    val shouldShowStaff =
        MediatorLiveData<Boolean>().apply {
            val hasStaff = AtomicReference<Boolean?>(false)
            val staffEnabled = AtomicReference<Boolean?>(false)
            addSource(classEntity, ClassDetailViewModelShouldShowStaffClosure1x1(hasStaff, this, staffEnabled))
            addSource(classSettings, ClassDetailViewModelShouldShowStaffClosure1x2(staffEnabled, this, hasStaff))
        }

    // The inverse of the location mode flag collected in init. An error counts as mode disabled,
    // so this becomes true when the lookup fails.
    val isLocationModeDisabled = MutableLiveData(false)

    // reservationLoaded starts as null rather than false, and computeShouldShowSpotReservation
    // tests that cell for non-null, not for true. finishPickASpotBooking reads this flag before
    // confirming a spot to decide whether it must post BookingSuccess itself.
    val shouldShowSpotReservation =
        MediatorLiveData<Boolean>().apply {
            val isBookedClass = AtomicReference<Boolean?>(false)
            val isPickASpot = AtomicReference<Boolean?>(false)
            val reservationLoaded = AtomicReference<Boolean?>(null)
            addSource(
                classEntity,
                ClassDetailViewModelShouldShowSpotReservationClosure1x1(
                    isBookedClass, this, isPickASpot, reservationLoaded
                )
            )
            addSource(
                pickASpotAvailable,
                ClassDetailViewModelShouldShowSpotReservationClosure1x2(
                    isPickASpot, this, isBookedClass, reservationLoaded
                )
            )
            addSource(
                spotReservation,
                ClassDetailViewModelShouldShowSpotReservationClosure1x3(
                    reservationLoaded, this, isBookedClass, isPickASpot
                )
            )
        }

    // map runs only when classEntity emits, so this has no value until a class arrives and then
    // reports that a class is present.
    val shouldShowDescription = classEntity.map { it != null }

    // Six cells shared across four sources. hideActions is passed only to the classEntity and
    // classSettings observers, and only the classEntity observer also receives the view model.
    // computeShouldShowActions takes the other five cells.
    val shouldShowActions =
        MediatorLiveData<Boolean>().apply {
            val settingsAllowActions = AtomicReference<Boolean?>(false)
            val enrollmentActionsAllowed = AtomicReference<Boolean?>(false)
            val classActionsAllowed = AtomicReference<Boolean?>(false)
            val enrollment = AtomicReference<Boolean?>(false)
            val pickASpot = AtomicReference<Boolean?>(false)
            val hideActions = AtomicReference<Boolean?>(false)
            addSource(
                isEnrollment,
                ClassDetailViewModelShouldShowActionsClosure1x1(
                    enrollment, this, pickASpot, enrollmentActionsAllowed, settingsAllowActions, classActionsAllowed
                )
            )
            addSource(
                classEntity,
                ClassDetailViewModelShouldShowActionsClosure1x2(
                    classActionsAllowed,
                    this@ClassDetailViewModel,
                    hideActions,
                    this,
                    pickASpot,
                    enrollment,
                    enrollmentActionsAllowed,
                    settingsAllowActions
                )
            )
            addSource(
                classSettings,
                ClassDetailViewModelShouldShowActionsClosure1x3(
                    settingsAllowActions,
                    enrollmentActionsAllowed,
                    hideActions,
                    this,
                    pickASpot,
                    enrollment,
                    classActionsAllowed
                )
            )
            addSource(
                pickASpotAvailable,
                ClassDetailViewModelShouldShowActionsClosure1x4(
                    pickASpot, this, enrollment, enrollmentActionsAllowed, settingsAllowActions, classActionsAllowed
                )
            )
        }

    // Depends on primaryActionText alone, so it changes exactly when the label changes.
    val shouldShowPrimaryAction =
        MediatorLiveData<Boolean>().apply {
            addSource(primaryActionText, ClassDetailViewModelShouldShowPrimaryActionClosure1x1(this))
        }

    // Six cells shared across four sources, and every observer also gets the view model.
    // computeShouldShowSecondaryAction takes five of these cells and the view model, which it
    // needs to look up the selected related identity user.
    val shouldShowSecondaryAction =
        MediatorLiveData<Boolean>().apply {
            val secondaryEnabled = AtomicReference<Boolean?>(false)
            val hasSecondaryAction = AtomicReference<Boolean?>(false)
            val classLoaded = AtomicReference<Boolean?>(false)
            val isPastClass = AtomicReference<Boolean?>(false)
            val enrollment = AtomicReference<Boolean?>(false)
            val pickASpot = AtomicReference<Boolean?>(false)
            addSource(
                classSettings,
                ClassDetailViewModelShouldShowSecondaryActionClosure1x1(
                    secondaryEnabled,
                    hasSecondaryAction,
                    enrollment,
                    this,
                    classLoaded,
                    pickASpot,
                    this@ClassDetailViewModel,
                    isPastClass
                )
            )
            addSource(
                classEntity,
                ClassDetailViewModelShouldShowSecondaryActionClosure1x2(
                    classLoaded,
                    isPastClass,
                    this,
                    hasSecondaryAction,
                    secondaryEnabled,
                    pickASpot,
                    this@ClassDetailViewModel
                )
            )
            addSource(
                isEnrollment,
                ClassDetailViewModelShouldShowSecondaryActionClosure1x3(
                    enrollment,
                    this,
                    hasSecondaryAction,
                    classLoaded,
                    secondaryEnabled,
                    pickASpot,
                    this@ClassDetailViewModel,
                    isPastClass
                )
            )
            addSource(
                pickASpotAvailable,
                ClassDetailViewModelShouldShowSecondaryActionClosure1x4(
                    pickASpot,
                    this,
                    hasSecondaryAction,
                    classLoaded,
                    secondaryEnabled,
                    this@ClassDetailViewModel,
                    isPastClass
                )
            )
        }

    // Starts false and is driven only by classEntity, together with the view model.
    val isInitialized = MediatorLiveData<Boolean>().apply {
        value = false
        addSource(classEntity, ClassDetailViewModelIsInitializedClosure1x1(this, this@ClassDetailViewModel))
    }

    // Written only by incrementPending and decrementPending, and exposed read-only below.
    private val isProcessing = MutableLiveData(false)
    val isProcessingLiveData: LiveData<Boolean> = isProcessing

    // Number of running requests; isProcessing stays true while it is above zero.
    private val pendingRequestCount = AtomicInteger(0)

    // Combines class settings with the class through two shared cells. It is exposed as a
    // MediatorLiveData through getIsFitmetrixEnabled.
    private val isFitmetrixEnabled = MediatorLiveData<Boolean>().apply {
        val fitmetrixEnabled = AtomicReference<Boolean?>(false)
        val hasFitmetrixClass = AtomicReference<Boolean?>(false)
        addSource(
            classSettings,
            ClassDetailViewModelFitmetrixEnabledClosure1x1(fitmetrixEnabled, this, hasFitmetrixClass)
        )
        addSource(
            classEntity,
            ClassDetailViewModelFitmetrixEnabledClosure1x2(hasFitmetrixClass, this, fitmetrixEnabled)
        )
    }

    fun getIsFitmetrixEnabled() = isFitmetrixEnabled

    // Yields fitmetrixEnablerText from each settings value, including the empty fallback posted on
    // error.
    val fitmetrixButtonLabel = classSettings.map {
        it.fitmetrixEnablerText
    }

    // Starts six collectors in viewModelScope. They run until the view model is cleared and may
    // emit in any order, so each one updates only its own piece of state. Location mode and class
    // settings fall back to defaults on error, while the other four keep their previous values.
    init {
        getLocationMode().composeWithResult()
            .onEach {
                val isLocationModeEnabled =
                    when (it) {
                        is SuccessResult -> it.value.isEnabled
                        is ErrorResult -> {
                            // A failed location mode lookup is logged and treated as disabled,
                            // which makes isLocationModeDisabled true.
                            Logger.error(it.error, "Error fetching location mode.")
                            false
                        }
                    }
                isLocationModeDisabled.postValue(!isLocationModeEnabled)
            }
            .launchIn(viewModelScope)

        getClassSettings().composeWithResult()
            .onEach {
                val classSettings =
                    when (it) {
                        is SuccessResult -> it.value
                        is ErrorResult -> {
                            Logger.error(
                                it.error,
                                "Error fetching class settings. Emitting default values "
                            )
                            // Empty settings keep the settings-driven mediators emitting, rather
                            // than leaving them waiting on a value that never comes.
                            ClassSettings.empty()
                        }
                    }
                // The header and staff children are updated synchronously. The post to
                // classSettings reaches the mediators later, when the main thread handles it.
                classHeaderViewModel.updateClassSettings(classSettings)
                classStaffViewModel.setUserEntity(classSettings)
                this@ClassDetailViewModel.classSettings.postValue(classSettings)
            }
            .launchIn(viewModelScope)

        getAppStoreLinks().composeWithResult()
            .onEach {
                if (it is SuccessResult) {
                    classTerms = it.value
                }
            }
            .launchIn(viewModelScope)

        getGymSettings().composeWithResult()
            .onEach {
                if (it is SuccessResult) {
                    isCheckInEnabled.postValue(it.value.enableGeoFence)
                }
            }
            .launchIn(viewModelScope)

        getSelectedLocation().composeWithResult()
            .onEach {
                if (it is SuccessResult) {
                    spotSettings = it.value
                    // Recomputed here and in the global settings collector, so the newest pair is
                    // always evaluated, whichever of the two arrives last.
                    hasVisitInfo = isInviteAFriendAllowed(spotConfig, spotSettings)
                }
            }
            .launchIn(viewModelScope)

        getWapGlobalSettings().composeWithResult()
            .onEach {
                if (it is SuccessResult) {
                    spotConfig = it.value
                    hasVisitInfo = isInviteAFriendAllowed(spotConfig, spotSettings)
                }
            }
            .launchIn(viewModelScope)
    }

    /** Whether the app may write the device's calendars (the add-to-calendar step asks otherwise). */
    var isCalendarPermissionGranted: Boolean = false
        private set

    // The property setter is private, so this is the only way for outside code to change
    // isCalendarPermissionGranted.
    fun setCalendarPermissionGranted(granted: Boolean) {
        isCalendarPermissionGranted = granted
    }

    // Posts rather than sets, so calendarEnabled sees the new value only after the main thread
    // handles the post.
    fun setIsCheckedIn(value: Boolean) {
        isCheckedIn.postValue(value)
    }

    // Builds the action that opens pick-a-spot. When no client is selected, orEmpty turns the
    // missing id into an empty string instead of failing.
    internal suspend fun getPickASpotAction(
        className: String,
        classConfiguration: ClassConfiguration
    ): BookState.SpotAction.PickASpot = BookState.SpotAction.PickASpot(
        classConfiguration,
        getSelectedSubscriberClientId()?.value.orEmpty(),
        className
    )

    // The counter goes up before isProcessing is posted true, so a concurrent decrementPending
    // cannot see zero while this request is counted.
    internal fun incrementPending() {
        pendingRequestCount.incrementAndGet()
        isProcessing.postValue(true)
    }

    // isProcessing turns false only when the count falls below 1. For example, two increments make
    // the count 2; the first decrement leaves 1 and keeps the flag true, and the second reaches 0
    // and posts false.
    internal fun decrementPending() {
        if (pendingRequestCount.decrementAndGet() < 1) {
            isProcessing.postValue(false)
        }
    }

    internal fun hasSubscriberClientId(): Boolean = subscriberClientId != null

    // Can be called on null. Null, any non-Enabled field, and an Enabled field with spotCount 0
    // all give false; Enabled with spotCount 2 gives true.
    internal fun ValidatedField?.hasAvailableSpots(): Boolean =
        this is ValidatedField.Enabled && spotCount > 0

    // Cancels a Booked visit using the site id and the visit id from the Booked state; other
    // states send no request. Success posts Dismiss and failure posts CancelDismissed. Both paths
    // send a request and an outcome breadcrumb and the RemoveClientsFromClasses event with
    // isLateCancel.
    fun cancelClass(isLate: Boolean) {
        val data = classEntity.value ?: return
        val siteId = data.location.siteId.toLong()
        incrementPending()
        (data.bookabilityState as? BookingStatus.Booked)?.let { booked ->
            sendCancelBreadcrumb(ActionResult.request, isLate)
            // The flow runs in viewModelScope, and decrementPending runs after each result of
            // either kind, matching the increment above.
            cancelClass.invoke(CancelClassParam(siteId.toString(), booked.visitId))
                .composeWithResult()
                .onEach { result ->
                    when (result) {
                        is SuccessResult -> {
                            sendCancelBreadcrumb(ActionResult.success, isLate)
                            Analytics
                                .instance
                                .trackEvent(
                                    "RemoveClientsFromClasses",
                                    mapOf(
                                        "classID" to data.classId.toString(),
                                        "isLateCancel" to isLate.toString()
                                    )
                                )
                            _bookingEvents.postValue(BookState.BookAction.Dismiss)
                        }
                        is ErrorResult -> {
                            sendCancelBreadcrumb(
                                ActionResult.error,
                                isLate,
                                errorMessage = "Cancel class error - ${result.error.message}"
                            )
                            Analytics
                                .instance
                                .trackEvent(
                                    "RemoveClientsFromClasses",
                                    mapOf(
                                        "classID" to data.classId.toString(),
                                        "isLateCancel" to isLate.toString(),
                                        "errorMessage" to result.error.message.toString()
                                    )
                                )
                            errorEvents.postValue(CancelState.CancelDismissed)
                        }
                    }
                    decrementPending()
                }
                .launchIn(viewModelScope)
        }
    }

    // Leaves the waitlist through the same cancel interactor, passing the waitlist id and true;
    // classes that are not Waitlisted send nothing. Success posts Retry instead of Dismiss. The
    // analytics event is RemoveWaitlist and carries the waitlist entry id.
    fun leaveWaitlist() {
        val data = classEntity.value ?: return
        val siteId = data.location.siteId.toLong()
        (data.bookabilityState as? BookingStatus.Waitlisted)?.let { waitlisted ->
            sendCancelBreadcrumb(ActionResult.request, isWaitlist = true)
            incrementPending()
            cancelClass.invoke(CancelClassParam(siteId.toString(), waitlisted.waitlistId, true))
                .composeWithResult()
                .onEach { result ->
                    when (result) {
                        is SuccessResult -> {
                            sendCancelBreadcrumb(ActionResult.success, isWaitlist = true)
                            Analytics
                                .instance
                                .trackEvent(
                                    "RemoveWaitlist",
                                    mapOf(
                                        "classID" to data.classId.toString(),
                                        "waitlistEntryID" to waitlisted.waitlistId.toString()
                                    )
                                )
                            _bookingEvents.postValue(BookState.BookAction.Retry)
                        }
                        is ErrorResult -> {
                            sendCancelBreadcrumb(
                                ActionResult.error,
                                isWaitlist = true,
                                errorMessage = "Cancel waitlist error - ${result.error.message}"
                            )
                            Analytics
                                .instance
                                .trackEvent(
                                    "RemoveWaitlist",
                                    mapOf(
                                        "classID" to data.classId.toString(),
                                        "waitlistEntryID" to waitlisted.waitlistId.toString(),
                                        "errorMessage" to result.error.message.toString()
                                    )
                                )
                            errorEvents.postValue(CancelState.CancelDismissed)
                        }
                    }
                    decrementPending()
                }
                .launchIn(viewModelScope)
        }
    }

    // Reloads the class and books it depending on its bookability.
    internal fun updateAndBook(fromPickASpot: Boolean = false) {
        // Reloads the class with the same id, site and enrollment, and bases the decision on the
        // fresh entity passed to onLoaded. For example, after handlePickASpotResult with a Full
        // result, visitId is null; if the reloaded class is also Full, ClassWaitlist(null) is
        // posted. A class that is now Booked or Waitlisted produces nothing.
        val value = classEntity.value ?: return
        val siteId = value.location.siteId.toLong()
        loadClass(value.classId, siteId, isEnrollment.value.orFalse()) {
            when (it.bookabilityState) {
                is BookingStatus.Full -> {
                    handleBookingWithFlag(
                        it,
                        waitlistable = true,
                        fromPickASpot = fromPickASpot
                    )
                }
                is BookingStatus.Booked, is BookingStatus.Waitlisted -> {
                }
                else -> {
                    handleBooking(it)
                }
            }
        }
    }

    internal fun handleBookingWithFlag(
        classEntity: ClassEntity,
        waitlistable: Boolean,
        fromPickASpot: Boolean
    ) {
        // On the pick-a-spot route, waitlistable chooses ClassWaitlist over ClassFull, and both
        // carry the current visitId. With fromPickASpot false, waitlistable is ignored and normal
        // booking runs.
        when (fromPickASpot) {
            true -> when (waitlistable) {
                true -> {
                    _bookingEvents.postValue(
                        BookState.SpotAction.ClassWaitlist(visitId)
                    )
                }
                else -> {
                    _bookingEvents.postValue(
                        BookState.SpotAction.ClassFull(visitId)
                    )
                }
            }
            else -> {
                handleBooking(classEntity)
            }
        }
    }

    internal fun handleBooking(classEntity: ClassEntity) {
        // Runs handleBookingAction from non-suspending code. Both layers count the request; the
        // count still balances because each increment has a matching decrement.
        viewModelScope.launch {
            incrementPending()
            handleBookingAction(classEntity)
            decrementPending()
        }
    }

    internal suspend fun handleBookingAction(classEntity: ClassEntity) {
        incrementPending()
        // Required info is checked first. An error here stops booking with an error breadcrumb and
        // AddClientFailed, and no booking request is sent.
        val getSubscriberClientHasRequiredInfoResult =
            SuspendComposeResult.compose {
                getSubscriberClientHasRequiredInfo()
            }
        when (getSubscriberClientHasRequiredInfoResult) {
            is ErrorResult -> {
                sendBreadcrumb(
                    ActionResult.error,
                    "Book class error - Get subscriber client has required info error"
                )
                errorEvents.postValue(
                    CancelState.AddClientFailed
                )
            }
            is SuccessResult -> {
                val requiredInfo = getSubscriberClientHasRequiredInfoResult.value
                val id = getSelectedSubscriberClientId()
                // && binds tighter than ||, so booking goes straight to the server when a spot was
                // already picked, when no spots are available, or when the class is neither
                // Bookable nor BookablePaymentRequired. Example: with visitId null, Enabled with
                // spotCount 3 and state Bookable, all three tests fail, so the else-if and else
                // branches handle pick-a-spot.
                if (visitId != null || !pickASpotAvailable.value.hasAvailableSpots() ||
                    classEntity.bookabilityState !is BookingStatus.Bookable &&
                    classEntity.bookabilityState !is BookingStatus.BookablePaymentRequired
                ) {
                    // The direct route needs accepted terms, enrollment and a selected client id.
                    // A null booking action, from missing settings or a missing check-in id, ends
                    // here without any event.
                    if (requiredInfo.isAccepted && requiredInfo.isEnrolled && id != null) {
                        val bookingAction = getBookingAction(id, classEntity)
                        if (bookingAction != null) {
                            val siteId = classEntity.location.siteId.toLong()
                            // BookClass and RequestWaitlist send server requests from here.
                            // BuyPass is handed to the view, and any other action is only logged.
                            when (bookingAction) {
                                is BookState.BookAction.BookClass -> bookClass(classEntity, siteId)
                                is BookState.BookAction.RequestWaitlist -> requestWaitList(classEntity, siteId)
                                is BookState.BookAction.BuyPass -> _bookingEvents.postValue(bookingAction)
                                else -> Logger.debug("Primary action triggered with nothing to do")
                            }
                        }
                    } else {
                        sendBreadcrumb(ActionResult.error, "Book class error - Missing requirements")
                        _loadEvents.postValue(
                            requiredInfo
                        )
                    }
                } else if (!requiredInfo.isEnrolled || id == null) {
                    sendBreadcrumb(ActionResult.error, "Book class error - Missing requirements")
                    _loadEvents.postValue(
                        requiredInfo
                    )
                } else {
                    // Opens the spot picker. Its ReservationResult comes back through
                    // handlePickASpotResult, which stores visitId and books again.
                    _bookingEvents.postValue(
                        getPickASpotAction(
                            classEntity.name,
                            classEntity.toClassConfiguration(false, false)
                        )
                    )
                }
            }
        }
        decrementPending()
    }

    private fun sendBreadcrumb(
        status: String,
        errorMessage: String? = null
    ) {
        // Booking breadcrumb. The item type is waitlist when the current class is Full, and class
        // otherwise. All values are read when the call happens, so a breadcrumb sent after a
        // reload describes the reloaded class.
        val flowName = FlowName.bookClass
        val breadcrumbType = BreadcrumbType.FEATURE
        val itemType =
            if (classEntity.value?.bookabilityState is BookingStatus.Full) ItemType.waitlist
            else ItemType.classItem
        val source = analyticsSourceOf(deepLink)
        val screen = Screens.classDetailsScreen
        val action = BookingAction.book
        val classDescriptionId = classEntity.value?.classDescriptionId
        val programName: String? = null // a class carries its program id only
        val isRelatedUser = getSelectedRelatedUserIdentityInfo() != null
        val isLivestream = classEntity.value?.contentFormat is LivestreamInfo.LivestreamLorrenor
        val isPickASpot = pickASpotAvailable.value is ValidatedField.Enabled
        val enrollment = isEnrollment.value.orFalse()
        val programId = classEntity.value?.programId
        logFeatureBreadcrumb(
            flowName,
            breadcrumbType,
            itemType,
            source,
            screen,
            action,
            status,
            errorMessage,
            classDescriptionId,
            programName,
            isRelatedUser,
            isLivestream,
            isPickASpot,
            enrollment,
            programId
        )
    }

    private fun sendCancelBreadcrumb(
        status: String,
        isLate: Boolean = false,
        isWaitlist: Boolean = false,
        errorMessage: String? = null
    ) {
        // Differs from sendBreadcrumb in three ways: the flow name is cancelClass, the item type
        // follows isWaitlist rather than the class state, and the action is lateCancel or cancel
        // depending on isLate.
        val flowName = FlowName.cancelClass
        val breadcrumbType = BreadcrumbType.FEATURE
        val itemType = if (isWaitlist) ItemType.waitlist else ItemType.classItem
        val source = analyticsSourceOf(deepLink)
        val screen = Screens.classDetailsScreen
        val action = if (isLate) BookingAction.lateCancel else BookingAction.cancel
        val classDescriptionId = classEntity.value?.classDescriptionId
        val programName: String? = null // a class carries its program id only
        val isLivestream = classEntity.value?.contentFormat is LivestreamInfo.LivestreamLorrenor
        val isPickASpot = pickASpotAvailable.value is ValidatedField.Enabled
        val enrollment = isEnrollment.value.orFalse()
        val isRelatedUser = getSelectedRelatedUserIdentityInfo() != null
        val programId = classEntity.value?.programId
        logFeatureBreadcrumb(
            flowName,
            breadcrumbType,
            itemType,
            source,
            screen,
            action,
            status,
            errorMessage,
            classDescriptionId,
            programName,
            isRelatedUser,
            isLivestream,
            isPickASpot,
            enrollment,
            programId
        )
    }

    internal fun sendCheckInBreadcrumb(
        status: String,
        errorMessage: String? = null
    ) {
        // Check-in breadcrumb. The item type is always class and the action is always checkIn,
        // with the same class, enrollment and pick-a-spot context as the other helpers.
        val flowName = FlowName.checkIn
        val breadcrumbType = BreadcrumbType.FEATURE
        val itemType = ItemType.classItem
        val source = analyticsSourceOf(deepLink)
        val screen = Screens.classDetailsScreen
        val action = CheckInActions.checkIn
        val classDescriptionId = classEntity.value?.classDescriptionId
        val programName: String? = null // a class carries its program id only
        val isRelatedUser = getSelectedRelatedUserIdentityInfo() != null
        val isLivestream = classEntity.value?.contentFormat is LivestreamInfo.LivestreamLorrenor
        val isPickASpot = pickASpotAvailable.value is ValidatedField.Enabled
        val enrollment = isEnrollment.value.orFalse()
        val programId = classEntity.value?.programId
        logFeatureBreadcrumb(
            flowName,
            breadcrumbType,
            itemType,
            source,
            screen,
            action,
            status,
            errorMessage,
            classDescriptionId,
            programName,
            isRelatedUser,
            isLivestream,
            isPickASpot,
            enrollment,
            programId
        )
    }

    fun trackScreenView() {
        // Logs a screen-view breadcrumb at most once per true value of isLivestreamEnabled.
        // Action, status and error message are left to the defaults of logFeatureBreadcrumb.
        if (isLivestreamEnabled) {
            val screenName = Screens.classDetailsScreen.name
            val itemType = ItemType.classItem
            val breadcrumbType = BreadcrumbType.SCREEN_VIEW
            val source = analyticsSourceOf(deepLink)
            val screen = Screens.classDetailsScreen
            val classDescriptionId = classEntity.value?.classDescriptionId
            val programName: String? = null // a class carries its program id only
            val isRelatedUser = getSelectedRelatedUserIdentityInfo() != null
            val isLivestream = classEntity.value?.contentFormat is LivestreamInfo.LivestreamLorrenor
            val isPickASpot = pickASpotAvailable.value is ValidatedField.Enabled
            val enrollment = isEnrollment.value.orFalse()
            val programId = classEntity.value?.programId
            logFeatureBreadcrumb(
                flowName = screenName,
                breadcrumbType = breadcrumbType,
                itemType = itemType,
                source = source,
                screen = screen,
                classDescriptionId = classDescriptionId,
                programName = programName,
                isRelatedUser = isRelatedUser,
                isLivestream = isLivestream,
                isPickASpot = isPickASpot,
                isEnrollment = enrollment,
                programId = programId
            )
            isLivestreamEnabled = false
        }
    }

    internal suspend fun getBookingAction(clientId: SubscriberClientId, classEntity: ClassEntity): BookState? {
        // Returns null until settings are present. For any check-in type other than
        // ConsumerCheckIn, the action comes from the class alone. For ConsumerCheckIn, the
        // client's check-in id is looked up first, and a null id yields null, so
        // handleBookingAction does nothing.
        val settings = classSettings.value ?: return null
        if (settings.checkInType !is CheckInType.ConsumerCheckIn) {
            return classEntity.toBookingAction(settings.checkInType)
        }
        val checkInId = getSubscriberClientCheckInId(ClientCheckInParams(clientId))
        return checkInId?.let { classEntity.toBookingAction(settings.checkInType, it) }
    }

    internal suspend fun bookClass(data: ClassEntity, siteId: Long) {
        // Adds the client to the class. Success sends the breadcrumb and analytics and then
        // finishClassBooking, which posts the confirmation or finishes the spot.
        incrementPending()
        val addClientToClassResult =
            SuspendComposeResult.compose {
                addClientToClass(AddClientToClassParams(data.classId))
            }
        when (addClientToClassResult) {
            is SuccessResult -> {
                sendBreadcrumb(ActionResult.success)
                Analytics
                    .instance
                    .trackEvent(
                        "CrossRegionalAddClientsToClasses",
                        mapOf(
                            "classID" to data.classId.toString()
                        )
                    )
                finishClassBooking(data)
            }
            is ErrorResult -> {
                sendBreadcrumb(
                    ActionResult.error,
                    "Book class error - ${addClientToClassResult.error.message}"
                )
                Analytics
                    .instance
                    .trackEvent(
                        "CrossRegionalAddClientsToClasses",
                        mapOf(
                            "classID" to data.classId.toString(),
                            "errorMessage" to addClientToClassResult.error.message.toString(),
                            "isWaitList" to (data.bookabilityState is BookingStatus.Full).toString()
                        )
                    )
                // After a failure the class is reloaded without a callback, so the screen shows
                // the server's current state and nothing is retried.
                errorEvents.postValue(CancelState.AddClientFailed)
                loadClass(data.classId, siteId, isEnrollment.value.orFalse())
            }
        }
        decrementPending()
    }

    internal suspend fun requestWaitList(data: ClassEntity, siteId: Long) {
        // Same flow as bookClass, but it passes true in AddClientToClassParams. Success posts
        // RequestWaitlistSuccess with the class that was sent in, without refreshing details. The
        // error analytics reuse the CrossRegionalAddClientsToClasses event name.
        incrementPending()
        val addClientToClassResult =
            SuspendComposeResult.compose {
                addClientToClass(AddClientToClassParams(data.classId, true))
            }
        when (addClientToClassResult) {
            is SuccessResult -> {
                sendBreadcrumb(ActionResult.success)
                Analytics
                    .instance
                    .trackEvent(
                        "CrossRegionalWaitlistClientsToClasses",
                        mapOf(
                            "classID" to data.classId.toString()
                        )
                    )
                _bookingEvents.postValue(BookState.BookAction.RequestWaitlistSuccess(data))
            }
            is ErrorResult -> {
                sendBreadcrumb(
                    ActionResult.error,
                    "Book waitlist error - ${addClientToClassResult.error.message}"
                )
                Analytics
                    .instance
                    .trackEvent(
                        "CrossRegionalAddClientsToClasses",
                        mapOf(
                            "classID" to data.classId.toString(),
                            "errorMessage" to addClientToClassResult.error.message.toString(),
                            "isWaitList" to (data.bookabilityState is BookingStatus.Full).toString()
                        )
                    )
                errorEvents.postValue(CancelState.AddClientFailed)
                loadClass(data.classId, siteId, isEnrollment.value.orFalse())
            }
        }
        decrementPending()
    }

    internal suspend fun finishClassBooking(classEntity: ClassEntity) {
        incrementPending()
        // Refreshes the class after a successful add. With no pending reservation, BookingSuccess
        // carries the fresh class; otherwise the spot is finished. If the refresh fails,
        // BookingSuccess is posted with the entity passed in whether or not visitId is set, so no
        // spot is confirmed on that route.
        val getClassDetailsResult =
            SuspendComposeResult.compose {
                getClassDetails(ClassDetailsParam(classEntity.classId, classEntity.location.siteId.toLong()))
            }

        when (getClassDetailsResult) {
            is SuccessResult -> {
                when (visitId) {
                    null -> postBookingConfirmed(getClassDetailsResult.value)
                    else -> finishPickASpotBooking(getClassDetailsResult.value)
                }
            }
            is ErrorResult -> {
                when (visitId) {
                    null -> postBookingConfirmed(classEntity)
                    else -> postBookingConfirmed(classEntity)
                }
            }
        }
        decrementPending()
    }

    internal suspend fun finishPickASpotBooking(classEntity: ClassEntity) {
        incrementPending()
        // Only a Booked class has a visit to attach a spot to. Each early return decrements the
        // counter to match the increment above.
        if (classEntity.bookabilityState !is BookingStatus.Booked) {
            decrementPending()
            return
        }
        val classConfiguration = classEntity.toClassConfiguration(false, false)
        // Read before the reservation changes, so it records whether the spot section was visible
        // when booking finished.
        val isSpotNotShown = !shouldShowSpotReservation.value.orFalse()
        // The ids are copied and then cleared before the suspending confirm call, so a second call
        // cannot reuse the same reservation. On error, visitId is restored below so the next
        // booking attempt takes the direct path again.
        val visitId = visitId
        val waitlistEntryId = waitlistEntryId
        this.visitId = null
        this.waitlistEntryId = null
        if (visitId == null) {
            decrementPending()
            return
        }
        // The Booked check above guarantees that this cast succeeds. The booked visit id becomes
        // the VisitId that the reservation is tied to.
        val bookedVisitId = VisitId((classEntity.bookabilityState as BookingStatus.Booked).visitId.toString())

        val spotReservationResult =
            SuspendComposeResult.compose {
                val clientId = ClientId(getSelectedSubscriberClientId()?.value.orEmpty())
                // A chosen spot is confirmed against the class instance, location, client and
                // booked visit. Without a spot, the pending reservation is cancelled instead.
                waitlistEntryId?.let { spotId ->
                    confirmReservation.confirm(
                        visitId,
                        spotId,
                        classConfiguration.classInstanceId,
                        classConfiguration.classLocation,
                        clientId,
                        bookedVisitId
                    )
                } ?: confirmReservation.cancel(visitId, classConfiguration.classLocation, bookedVisitId)
            }

        when (spotReservationResult) {
            is SuccessResult -> {
                getSpotReservation(bookedVisitId, classConfiguration)
                // When the spot section was not showing, the spot id is reported through
                // BookingSuccess here; otherwise no BookingSuccess is posted on this route.
                if (isSpotNotShown) {
                    postBookingConfirmed(classEntity, waitlistEntryId)
                }
            }
            is ErrorResult -> {
                this.visitId = visitId
                // Offers the picker again through SpotNotAvailable, with a fresh PickASpot action,
                // the class and the calendar flag.
                postSpotNotAvailable(
                    classEntity,
                    classConfiguration
                )
            }
        }
        decrementPending()
    }

    internal suspend fun postSpotNotAvailable(classEntity: ClassEntity, classConfiguration: ClassConfiguration) {
        // Builds the pick-a-spot action inside the event, so the client id lookup happens at
        // posting time.
        _bookingEvents.postValue(
            BookState.SpotAction.SpotNotAvailable(
                getPickASpotAction(classEntity.name, classConfiguration),
                classEntity,
                calendarEnabled.value.orFalse()
            )
        )
    }

    private fun postBookingConfirmed(classEntity: ClassEntity, spotNumber: SpotId? = null) {
        // Reads calendarEnabled at posting time and defaults to false when it has no value yet.
        // The spot is sent as its raw value, or null when there is none.
        _bookingEvents.postValue(
            BookState.BookAction.BookingSuccess(
                classEntity,
                calendarEnabled.value.orFalse(),
                spotNumber?.value
            )
        )
    }

    internal fun getSpotReservation(visitId: VisitId, classConfiguration: ClassConfiguration) {
        // A thrown exception becomes a null reservation. SpotChanged is posted only when the old
        // and new spots are both non-null and differ: 12 then 14 posts SpotChanged(14), while a
        // first load, where the old spot is null, posts nothing.
        viewModelScope.launch {
            val reservation = try {
                getReservation(visitId, classConfiguration.classLocation)
            } catch (error: Exception) {
                null
            }

            val currentSpotId = reservation?.spotId
            val previousSpotId = spotReservation.value?.spotId
            if (currentSpotId != null && previousSpotId != null && previousSpotId != currentSpotId) {
                _bookingEvents.postValue(BookState.SpotAction.SpotChanged(currentSpotId))
            }
            spotReservation.postValue(reservation)
            // The attendee child gets the reservation state. It gets a PickASpot action only while
            // a class is loaded, and null otherwise.
            classAttendeeViewModel.postBookingState(
                reservation.toSpotReservationState(),
                classEntity.value?.let { getPickASpotAction(it.name, classConfiguration) }
            )
        }
    }

    fun handlePickASpotResult(result: ReservationResult) {
        viewModelScope.launch {
            incrementPending()
            // Reserved stores the reservation and spot, Full clears them, and both then rebook
            // with fromPickASpot true. Any other result only balances the pending counter.
            if (result is ReservationResult.Reserved ||
                result is ReservationResult.Full
            ) {
                when (result) {
                    is ReservationResult.Reserved -> {
                        visitId = ReservationId(result.reservationId)
                        waitlistEntryId = SpotId(result.spotId)
                    }
                    else -> {
                        visitId = null
                        waitlistEntryId = null
                    }
                }
                updateAndBook(true)
            }
            decrementPending()
        }
    }

    fun loadClass(
        id: Long,
        siteId: Long,
        isEnrollment: Boolean,
        onLoaded: ((ClassEntity) -> Unit)? = null
    ) {
        // Assigning value directly requires the main thread, so callers must be on it. The
        // enrollment flag is stored before the load starts, so reloads and breadcrumbs see it
        // immediately.
        this.isEnrollment.value = isEnrollment
        classHeaderViewModel.updateEnrollment(isEnrollment)
        viewModelScope.launch {
            incrementPending()
            isLoading.postValue(false)

            // The client id is refreshed before the details-state flow is collected. The flow runs
            // in the launched coroutine's own scope, and each emission goes to the closure
            // together with onLoaded.
            subscriberClientId = getSelectedSubscriberClientId()
            getClassDetailsState(ClassDetailsStateParam(id, siteId)).composeWithResult()
                .onEach(ClassDetailViewModelLoadClassClosure1x1(this@ClassDetailViewModel, onLoaded))
                .launchIn(this)
        }
    }

    fun getShareLink(): String? =
        when {
            // Deep links V2 take priority over V1, and the app store link is used only when both
            // flags are off and hasVisitInfo is true. V2 converts each nullable id with toString,
            // so it expects a loaded class.
            DevelopmentFlags.DEEP_LINKS_V2.isEnabled -> deepLinkRepository.createClassDetails(
                classEntity.value?.location?.siteId.toString(),
                classEntity.value?.location?.siteLocationId.toString(),
                classEntity.value?.classId.toString(),
                "book"
            ).toString()
            DevelopmentFlags.DEEP_LINKS_V1.isEnabled -> deepLinkRepository.classList().toString()
            hasVisitInfo -> classTerms?.let { buildAppStoreLink(it) }
            else -> null
        }

    fun continueBooking() {
        // Reloads and books the current class through updateAndBook, taking the normal route with
        // fromPickASpot false.
        viewModelScope.launch {
            incrementPending()
            updateAndBook()
            decrementPending()
        }
    }

    fun postSignIn() {
        val value = classEntity.value ?: return
        val siteId = value.location.siteId.toLong()
        // After sign-in, the class is reloaded and primaryAction runs from the onLoaded callback,
        // once for each loaded emission.
        loadClass(value.classId, siteId, isEnrollment.value.orFalse()) {
            primaryAction()
        }
    }

    fun primaryAction() {
        // The visible label decides the action: the three booking labels share one path, and the
        // livestream and check-in labels have their own. Any other label does nothing, and an
        // unauthenticated user gets Done.
        if (getUserLoginStatus.isAuthenticated()) {
            when (primaryActionText.value) {
                R.string.action_book_now,
                R.string.class_waitlist_button,
                R.string.action_book_your_spot -> executeBookingAction()
                R.string.action_join_live_stream -> executeLivestreamAction()
                R.string.class_check_in -> executeCheckingInAction()
            }
        } else {
            _bookingEvents.postValue(BookState.BookAction.Done)
        }
    }

    fun secondaryAction() {
        val value = classEntity.value ?: return
        if (getUserLoginStatus.isAuthenticated()) {
            // Bookable classes offer multiple booking, and Waitlisted classes post Refresh. A
            // Booked class asks for its cancellation state first: early posts Cancel, late posts
            // Close, anything else reports CannotCancel with the location phone number, and a
            // lookup error posts CancelDismissed.
            when (value.bookabilityState) {
                is BookingStatus.Bookable, is BookingStatus.BookablePaymentRequired -> {
                    _bookingEvents.postValue(BookState.BookAction.BookMultiple(value))
                }
                is BookingStatus.Booked -> {
                    viewModelScope.launch {
                        incrementPending()
                        val cancellationStateResult = SuspendComposeResult.compose(
                            ClassDetailViewModelSecondaryActionCancellationStateResultClosure1x1(
                                this@ClassDetailViewModel,
                                value
                            )
                        )
                        when (cancellationStateResult) {
                            is SuccessResult -> {
                                when (cancellationStateResult.value) {
                                    VisitCancellationState.EARLY_CANCELLABLE ->
                                        _bookingEvents.postValue(BookState.BookAction.Cancel)
                                    VisitCancellationState.LATE_CANCELLABLE ->
                                        _bookingEvents.postValue(BookState.BookAction.Close)
                                    else ->
                                        errorEvents.postValue(CancelState.CannotCancel(value.location.phoneNumber))
                                }
                            }
                            is ErrorResult -> {
                                errorEvents.postValue(CancelState.CancelDismissed)
                            }
                        }
                        decrementPending()
                    }
                }
                is BookingStatus.Waitlisted -> {
                    _bookingEvents.postValue(BookState.BookAction.Refresh)
                }
                else -> {
                    Logger.debug("Secondary Action triggered with nothing to do")
                }
            }
        } else {
            _bookingEvents.postValue(BookState.BookAction.Done)
        }
    }

    private fun executeBookingAction(classEntity: ClassEntity? = null) {
        // Uses the given class if there is one, falls back to the current class, and returns when
        // neither exists. The request breadcrumb is sent before the coroutine starts.
        val safeClassEntity = classEntity ?: this.classEntity.value ?: return
        sendBreadcrumb(ActionResult.request)
        viewModelScope.launch {
            incrementPending()
            handleBookingAction(safeClassEntity)
            decrementPending()
        }
    }

    private fun executeCheckingInAction() {
        val data = classEntity.value ?: return
        val siteId = data.location.siteId
        val bookabilityState = classEntity.value?.bookabilityState
        // A class that is not Booked is checked in with visit id 0.
        val visitId = if (bookabilityState is BookingStatus.Booked) bookabilityState.visitId else 0L
        sendCheckInBreadcrumb(ActionResult.request)
        viewModelScope.launch {
            incrementPending()
            val result = SuspendComposeResult.compose(
                ClassDetailViewModelExecuteCheckingInActionResultClosure1x1(
                    this@ClassDetailViewModel,
                    siteId,
                    visitId
                )
            )
            // The counter is released before the result is handled. A successful check-in then
            // reloads the class, which counts its own request.
            decrementPending()
            when (result) {
                is SuccessResult -> {
                    sendCheckInBreadcrumb(ActionResult.success)
                    loadClass(data.classId, siteId.toLong(), isEnrollment.value.orFalse())
                }
                is ErrorResult -> {
                    val error = result.error
                    // when tests the branches in order, so the first matching exception type
                    // supplies the breadcrumb message; any other error uses its message text. The
                    // view receives the error itself inside SignInToClass.
                    val errorMessage = when (error) {
                        is LocationPermissionsNotEnabledException -> error.breadcrumbMessage
                        is PreciseLocationPermissionsNotEnabledException -> error.breadcrumbMessage
                        is OutsideCheckInRadiusException -> error.breadcrumbMessage
                        is CheckLocationException -> error.breadcrumbMessage
                        else -> "Class checkin error - ${error.message}"
                    }
                    sendCheckInBreadcrumb(ActionResult.error, errorMessage)
                    errorEvents.postValue(CancelState.SignInToClass(error))
                }
            }
        }
    }

    private fun executeLivestreamAction() {
        val safeClassEntity = classEntity.value ?: return
        viewModelScope.launch {
            incrementPending()
            // Join opens the stream through joinLivestreamClicked, and Dismissed and Ended are
            // posted as they are. Any other action does nothing.
            val action = safeClassEntity.toLivestreamAction()
            if (action is BookState.LivestreamAction.Join) {
                joinLivestreamClicked(action.livestreamUrl)
            } else if (action == BookState.LivestreamAction.Dismissed ||
                action == BookState.LivestreamAction.Ended
            ) {
                _bookingEvents.postValue(action)
            }
            decrementPending()
        }
    }

    internal fun joinLivestreamClicked(livestreamUri: Uri) {
        viewModelScope.launch {
            incrementPending()
            // Adds a nonce to the stream address before the Join event is posted, so the view
            // receives the nonce address and not the raw one.
            val uri = Uri.parse(buildUriWithNonce(livestreamUri.toString()))
            _bookingEvents.postValue(BookState.LivestreamAction.Join(uri))
            decrementPending()
        }
    }

    // Returns null while no class is loaded.
    fun getClassShareView(deepLink: String): ClassShareView? =
        classEntity.value?.toShareView(deepLink)

    // Returns null when getShareLink has no link. Otherwise it returns the shortener flow with
    // null results filtered out.
    fun getShortenedShareLink(): Flow<String>? =
        getShareLink()?.let { getShortenedLink(ShortenLinkRequest(it)).filterNotNull() }

    // Update logic shared with the mediator observers.
    companion object {

        /**
         * Actions need the settings cell to be true, then the flag that matches the mode, and
         * pick-a-spot must be off. For example, with settings true, enrollment false, class
         * actions true and pick-a-spot false, the result is true; turning on pick-a-spot makes it
         * false.
         */
        internal fun computeShouldShowActions(
            settingsAllowActions: AtomicReference<Boolean?>,
            enrollment: AtomicReference<Boolean?>,
            enrollmentActionsAllowed: AtomicReference<Boolean?>,
            classActionsAllowed: AtomicReference<Boolean?>,
            pickASpot: AtomicReference<Boolean?>
        ): Boolean {
            if (settingsAllowActions.get() == true) {
                val isEnrollment = enrollment.get() == true
                if ((isEnrollment && enrollmentActionsAllowed.get() == true ||
                        !isEnrollment && classActionsAllowed.get() == true) &&
                    pickASpot.get() != true
                ) {
                    return true
                }
            }
            return false
        }

        /**
         * && binds tighter than ||, so pick-a-spot alone shows the action. Otherwise all five
         * other conditions must hold, including that no related identity user is selected.
         * Example: settings and action true, not enrollment, not past, with a related user
         * selected gives false.
         */
        internal fun computeShouldShowSecondaryAction(
            secondaryEnabled: AtomicReference<Boolean?>,
            hasSecondaryAction: AtomicReference<Boolean?>,
            enrollment: AtomicReference<Boolean?>,
            isPastClass: AtomicReference<Boolean?>,
            viewModel: ClassDetailViewModel,
            pickASpot: AtomicReference<Boolean?>
        ): Boolean =
            secondaryEnabled.get() == true &&
                hasSecondaryAction.get() == true &&
                enrollment.get() != true &&
                isPastClass.get() != true &&
                viewModel.getSelectedRelatedIdentityUserId() == null ||
                pickASpot.get() == true

        /**
         * Needs a booked class, pick-a-spot and a non-null reservation cell. A null cell hides the
         * section even when the other two are true.
         */
        internal fun computeShouldShowSpotReservation(
            isBookedClass: AtomicReference<Boolean?>,
            isPickASpot: AtomicReference<Boolean?>,
            reservationLoaded: AtomicReference<Boolean?>
        ): Boolean =
            isBookedClass.get() == true && isPickASpot.get() == true && reservationLoaded.get() != null

        /**
         * Null counts as not true in both cells, so first null gives false and second null behaves
         * like false.
         */
        internal fun isFirstWithoutSecond(
            first: AtomicReference<Boolean?>,
            second: AtomicReference<Boolean?>
        ): Boolean = first.get() == true && second.get() != true

        internal fun areBothTrue(
            first: AtomicReference<Boolean?>,
            second: AtomicReference<Boolean?>
        ): Boolean = first.get() == true && second.get() == true

        /**
         * Performs the same test as areBothTrue.
         */
        internal fun areBothEnabled(
            first: AtomicReference<Boolean?>,
            second: AtomicReference<Boolean?>
        ): Boolean = first.get() == true && second.get() == true

        internal fun canCheckInNow(
            checkInEnabled: AtomicReference<Boolean?>,
            isCheckedIn: AtomicReference<Boolean?>,
            isBooked: AtomicReference<Boolean?>,
            minutesUntilStart: AtomicReference<Int?>,
            checkInWindowMinutes: AtomicReference<Int?>,
            hasStarted: AtomicReference<Boolean?>
        ): Boolean {
            // The development flag, check-in being enabled, not being checked in yet and being
            // booked must all hold before timing is considered.
            if (DevelopmentFlags.LOCATION_GATED_CONSUMER_CHECK_IN.isEnabled &&
                checkInEnabled.get() == true &&
                isCheckedIn.get() != true &&
                isBooked.get() == true
            ) {
                // Throws if either cell holds null. With a window of 30, minutes 20 gives true,
                // while minutes 45 gives true only if the class has started; a negative value
                // passes only through hasStarted.
                val minutes = minutesUntilStart.get()!!
                if (minutes >= 0 && minutes <= checkInWindowMinutes.get()!! || hasStarted.get() == true) {
                    return true
                }
            }
            return false
        }

        @StringRes
        internal fun messageTextFor(
            isOnlineBookingEnabled: AtomicReference<Boolean?>,
            currentClass: AtomicReference<ClassEntity?>,
            viewModel: ClassDetailViewModel,
            showEnrollment: AtomicReference<Boolean?>
        ): Int =
            if (isOnlineBookingEnabled.get() == true) {
                currentClass.get()?.toMessageText(
                    viewModel.getUserLoginStatus.isAuthenticated(),
                    showEnrollment.get() == true,
                    viewModel.getSelectedRelatedUserIdentityInfo() != null
                ) ?: R.string.empty_message
            } else {
                R.string.class_no_booking_online
            }

        internal fun updatePrimaryActionText(
            data: MediatorLiveData<Int>,
            currentClass: AtomicReference<ClassEntity?>,
            viewModel: ClassDetailViewModel,
            isPickASpot: AtomicReference<Boolean?>,
            checkInAvailable: AtomicReference<Boolean?>,
            settingsLoaded: AtomicReference<Boolean?>
        ) {
            // Sets value directly, so this must run on the main thread. With no class, the label
            // falls back to empty_message, which primaryAction ignores.
            data.value = currentClass.get()?.toPrimaryActionText(
                viewModel.getUserLoginStatus.isAuthenticated(),
                isPickASpot.get() == true,
                checkInAvailable.get() == true,
                settingsLoaded.get() == true,
                viewModel.getSelectedRelatedUserIdentityInfo() != null
            ) ?: R.string.empty_message
        }

        internal fun updateSecondaryActionText(
            data: MediatorLiveData<Int>,
            currentClass: AtomicReference<ClassEntity?>,
            viewModel: ClassDetailViewModel,
            isPickASpot: AtomicReference<Boolean?>
        ) {
            // Checks for a related user through the selected related identity user id, where the
            // primary label uses the identity info. With no class, the label is empty_message.
            data.value = currentClass.get()?.toSecondaryActionText(
                viewModel.getUserLoginStatus.isAuthenticated(),
                isPickASpot.get() == true,
                viewModel.getSelectedRelatedIdentityUserId() != null
            ) ?: R.string.empty_message
        }
    }
}
