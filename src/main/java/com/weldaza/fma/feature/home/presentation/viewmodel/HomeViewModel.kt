/*
 * Drives the home screen by turning a list of visit entities into a list of child card view
 * models, with LiveData for the toolbar, loading state and one-shot navigation events. Creating it
 * calls load, which starts flows for login status, selected location and global settings, then
 * fetches the home modules unless the API endpoint is the development one. The list of entities is
 * reordered by processModulesForWhatsHot. Booked class spots are then attached through the
 * pick-a-spot use case before each entity becomes a card. Each card's event LiveData is added as a
 * source of one of the SingleLiveEvent fields, so the screen observes this object rather than
 * every card. The modules value is shared state: resetNextVisit and onNextVisitCancelled act on
 * whatever card list was last set.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.mapper2.toPickASpotId
import com.weldaza.bsma.R
import com.weldaza.fma.core.domain.WapPromoGroupEntity
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.core.flags.ProductFlags
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.core.functional.SingleLiveEvent2
import com.weldaza.fma.core.functional.composeWithResult
import com.weldaza.fma.feature.book.domain.interactor.ObserveOwnerStatusInteractor
import com.weldaza.fma.feature.book.domain.interactor.ShortenLinkInteractor
import com.weldaza.fma.feature.book.domain.interactor.SignInClient
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.home.domain.interactor.GetHomeModules
import com.weldaza.fma.feature.home.domain.interactor.GetPromoGroups
import com.weldaza.fma.feature.home.domain.interactor.GetPromos
import com.weldaza.fma.feature.home.presentation.HomeLastVisitAction
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.location.domain.interactor.GetWapGlobalSettings
import com.weldaza.fma.feature.milestones.data.MilestoneHomeEventData
import com.weldaza.fma.feature.milestones.data.MilestoneSource
import com.weldaza.fma.feature.milestones.data.MilestoneViewModel
import com.weldaza.fma.feature.milestones.data.SharedPreferencesMilestoneStorage
import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationMode
import com.weldaza.fma.feature.performancemetrics.domain.interactor.GetAppointmentsWithMetrics
import com.weldaza.fma.feature.profile.domain.interactor.CancelAppointmentFlow
import com.weldaza.fma.feature.profile.domain.interactor.CancelClass
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetMilestoneVisits
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.video.domain.interactor.BuildUriWithNonce
import com.mindbodyonline.connect.utils.Endpoint
import com.mindbodyonline.pickaspot.domain.ClassInstanceId
import com.mindbodyonline.pickaspot.domain.ClassLocation
import com.mindbodyonline.pickaspot.domain.LocationId
import com.mindbodyonline.pickaspot.domain.SiteId
import com.mindbodyonline.pickaspot.domain.SpotReservation
import com.mindbodyonline.pickaspot.domain.usecase.PickASpotUseCase
import lorrenor.api.util.ApiHeaders
import app.shorturl.ClassUris
import app.model.GlobalSettingsEntity
import app.model.HomeClassEntity
import app.model.VisitEntity2
import app.model.WapLocationEntity
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import params.GetHomeModulesParams
import params.PromoParams
import visitmapping.toLastAppointmentVisit
import visitmapping.toLastClassVisit
import visitmapping.toNextAppointmentVisit
import visitmapping.toNextClassVisit
import java.util.ArrayList
import java.util.LinkedHashMap

class HomeViewModel(
    application: Application,
    private val getHomeModules: GetHomeModules,
    private val userLoginStatus: GetUserLoginStatus,
    private val getSelectedLocation: GetSelectedLocation,
    private val getGymSettings: GetGymSettings,
    private val getSiteSettings: GetSiteSettings,
    internal val getLocationMode: GetLocationMode,
    private val getSelectedSubscriberClientId: GetSelectedSubscriberClientId,
    private val getReservation: PickASpotUseCase,
    private val signInClient: SignInClient,
    private val cancelClass: CancelClass,
    private val cancelAppointment: CancelAppointmentFlow,
    private val buildUriWithNonce: BuildUriWithNonce,
    private val getAppointmentsWithMetrics: GetAppointmentsWithMetrics,
    private val getSelectedGymInfo: GetSelectedGymInfo,
    private val getPromos: GetPromos,
    private val getPromoGroups: GetPromoGroups,
    private val getWapGlobalSettings: GetWapGlobalSettings,
    private val getAppStoreLinks: ObserveOwnerStatusInteractor,
    private val deepLinkRepository: ClassUris,
    private val getShortenedLink: ShortenLinkInteractor,
    private val getVisits: GetMilestoneVisits,
    private val milestoneRepository: MilestoneSource,
    private val sharedPreferencesMilestoneStorage: SharedPreferencesMilestoneStorage,
) : AndroidViewModel(application) {

    /**
     * Each job field holds the running collection so that a later load can cancel it before
     * starting a new one, and two collectors never feed the same state.
     */
    private var fetchJob: Job? = null
    private var loadJob: Job? = null
    private var siteSettingsJob: Job? = null
    /**
     * Guards load against re-entry; while it is true, further load calls do nothing at all. It is
     * cleared here only on the development-endpoint path.
     */
    internal var loadInProgress: Boolean = false
    /**
     * Read when a NextVisitViewModel is built and passed in by value, so changing it later does
     * not reach cards that already exist.
     */
    internal var lateCancelEnabled: Boolean = false
    internal var locationState: WapLocationEntity? = null
    /**
     * Handed to each LastVisitViewModel when it is built; assigning a new object to this field
     * later does not change what existing cards were given.
     */
    internal var lastVisitState: GlobalSettingsEntity? = null

    val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    val navigationEvents: MutableLiveData<HomeNavigationEvent> = MutableLiveData()

    /**
     * Starts with the toolbar headline style resource id, so the screen has a style before any
     * data arrives.
     */
    val toolbarStyle: MutableLiveData<Int> = MutableLiveData(R.style.Headline5_Medium_ColorPrimaryToolbar)

    val errorMessage: MutableLiveData<String> = MutableLiveData()

    val subtitleStyle: MutableLiveData<Int> = MutableLiveData(R.style.Subtitle1_ColorPrimaryToolbar)

    /**
     * Has no value until the first post, so readers of modules.value see null before then.
     */
    val modules: MutableLiveData<List<ViewModel>> = MutableLiveData()

    val loadingState: MutableLiveData<Boolean> = MutableLiveData(true)

    /**
     * True both before the first list arrives and after load posts its empty placeholder list, so
     * an empty state can show while loading.
     */
    val hasNoModules: LiveData<Boolean> = modules.map { it.isNullOrEmpty() }

    /**
     * Built with the liveData builder, so the closure runs only once the LiveData has an active
     * observer, not when this object is created.
     */
    val showLocationPickerIcon: LiveData<Boolean> = liveData(block = HomeViewModelShowLocationPickerIconClosure(this))

    private val messengerAiVisibleState = MutableLiveData(false)
    /**
     * Exposed as read-only LiveData so only this class can change the visibility.
     */
    val messengerAiVisible_: LiveData<Boolean> = messengerAiVisibleState

    /**
     * Each tap posts true once; as a single-event holder it is meant to be consumed by one
     * observer rather than replayed after a configuration change.
     */
    private val achievementsClicks = SingleLiveEvent2<Boolean>()
    val achievementsEvents_: LiveData<Boolean> = achievementsClicks

    private val bannerClicks = SingleLiveEvent2<Boolean>()
    val bannerEvents_: LiveData<Boolean> = bannerClicks

    private val classClicks = SingleLiveEvent2<Boolean>()
    val classEvents_: LiveData<Boolean> = classClicks

    /**
     * This field and the ones after it are fed only through addSource in loadModules; the paired
     * public LiveData is what the screen observes.
     */
    internal val nextVisitState  = SingleLiveEvent<HomeNavigationEvent>()
    val nextVisitStates_: LiveData<HomeNavigationEvent> = nextVisitState
    internal val nextVisitAlerts = SingleLiveEvent<CheckInEvent>()
    val nextVisitAlertsLive_: LiveData<CheckInEvent> = nextVisitAlerts
    internal val liveStreamEvents    = SingleLiveEvent<LiveStream>()
    val liveStreamEventsLive_: LiveData<LiveStream> = liveStreamEvents
    internal val nextVisitSubtitles = SingleLiveEvent<CancelEvent>()
    val nextVisitSubtitlesLive_: LiveData<CancelEvent> = nextVisitSubtitles
    internal val nextVisitButtons   = SingleLiveEvent<WaitlistEvent>()
    val nextVisitButtonsLive_: LiveData<WaitlistEvent> = nextVisitButtons
    internal val promoBanners       = SingleLiveEvent<Boolean>()
    val promoBannersLive_: LiveData<Boolean> = promoBanners
    internal val upcomingPrimary    = SingleLiveEvent<Boolean>()
    val upcomingPrimaryLive_: LiveData<Boolean> = upcomingPrimary
    internal val upcomingSecondary  = SingleLiveEvent<HomeNavigationEvent>()
    val upcomingSecondaryLive_: LiveData<HomeNavigationEvent> = upcomingSecondary
    internal val lastVisitPrimary   = SingleLiveEvent<BookingState>()
    val lastVisitPrimaryLive_: LiveData<BookingState> = lastVisitPrimary
    internal val lastVisitSecondary = SingleLiveEvent<HomeLastVisitAction>()
    val lastVisitSecondaryLive_: LiveData<HomeLastVisitAction> = lastVisitSecondary
    internal val videoPrimary       = SingleLiveEvent<Boolean>()
    val videoPrimaryLive_: LiveData<Boolean> = videoPrimary
    internal val videoSecondary     = SingleLiveEvent<String>()
    val videoSecondaryLive_: LiveData<String> = videoSecondary
    internal val wapPromoGroups     = SingleLiveEvent<WapPromoGroupEntity>()
    val wapPromoGroupsLive_: LiveData<WapPromoGroupEntity> = wapPromoGroups
    internal val milestonesState    = SingleLiveEvent<MilestoneHomeEventData>()
    val milestonesStateLive_: LiveData<MilestoneHomeEventData> = milestonesState

    fun emitAchievementsTap() {
        // postValue lets these tap handlers be called from any thread; the value reaches observers
        // later on the main thread.
        achievementsClicks.postValue(true)
    }

    fun emitBannerTap() {
        bannerClicks.postValue(true)
    }

    fun emitClassTap() {
        classClicks.postValue(true)
    }

    fun emitPromoBannerTap() {
        // Posts to the same event that NoUpcomingVisitViewModel's book event is wired into, so a
        // banner tap and that card's event look the same to the screen.
        promoBanners.postValue(true)
    }

    init {
        // Loading starts as soon as the view model exists, without a forced refresh, so the screen
        // does not need to trigger the first load.
        this.load(false)
    }

    /**
     * Starts a full reload of the home screen. forceRefresh is passed only to the home modules
     * request; the other flows always restart.
     */
    fun load(forceRefresh: Boolean) {
        if (!loadInProgress) {
            loadInProgress = true
            // Clears the current cards at once, so stale cards are not shown while new data loads.
            modules.postValue(emptyList())

            loadingState.postValue(true)
            // Cancelling the previous login-status collection first means only one collector
            // reacts to login changes after repeated loads.
            loadJob?.cancel()
            loadJob = userLoginStatus.observeLoginStatus()
                .onEach(HomeViewModelLoadClosure(this))
                .launchIn(viewModelScope)

            siteSettingsJob?.cancel()
            // composeWithResult wraps the location flow so the closure gets a result value rather
            // than raw emissions.
            siteSettingsJob = getSelectedLocation().composeWithResult()
                .onEach(HomeViewModelLoadClosure2(this))
                .launchIn(viewModelScope)

            // This collection is not stored in a job field, so a new load starts another
            // collection alongside the earlier one.
            getWapGlobalSettings().composeWithResult()
                .onEach(HomeViewModelLoadClosure3(this))
                .launchIn(viewModelScope)

            // Runs last, after the other flows are launched; the launches do not suspend, so this
            // call is reached at once.
            fetchModules(forceRefresh)
        }
    }

    private fun fetchModules(forceRefresh: Boolean) {
        val endpoint = ApiHeaders.endpoint()
        // On the development endpoint no module request is made, so the flag and spinner are
        // cleared here directly and the list stays empty.
        if (endpoint != Endpoint.DEVELOPMENT) {
            fetchJob?.cancel()
            // The previous module fetch is cancelled first, so results from an earlier request
            // cannot overwrite a newer one.
            fetchJob = getHomeModules(GetHomeModulesParams(forceRefresh)).composeWithResult()
                .onEach(HomeViewModelFetchModulesClosure(this))
                .launchIn(viewModelScope)
        }
        else {
            loadInProgress = false
            loadingState.postValue(false)
        }
    }

    /**
     * Shows the messenger entry only when the gym enables it and a non-blank token exists. It
     * assigns value directly, which LiveData allows only on the main thread, so callers must run
     * it there.
     */
    internal suspend fun loadMessengerAi() {
        val settings = getGymSettings.fetchSettings()
        messengerAiVisibleState.value = settings.enableMessengerAi &&
            settings.messengerAiToken.isNotBlank()
    }

    /**
     * Builds the card list in two passes. The first pass gathers every class that could hold a
     * booked spot and looks up reservations for them. The second pass creates one child view model
     * per supported entity and wires its events. Any other entity type adds no card.
     */
    internal suspend fun loadModules(modules_: List<VisitEntity2>) {
        val homeModules = ArrayList<ViewModel>()
        // Maps each class instance id to every class entity that shares it. For example, if a
        // next-class card and the upcoming list both contain instance 42, both entities land in
        // one list, and that id is looked up only once.
        var loadingReserve = LinkedHashMap<ClassInstanceId, MutableList<HomeClassEntity>>()
        // Ordering, and the insertion of the What's Hot and achievements entries, happen before
        // anything else, so both passes see the final order.
        val modules = processModulesForWhatsHot(modules_)

        modules.forEach {
            when (it) {
                is VisitEntity2.NextClassVisitEntity -> {
                    val spotId = ClassInstanceId(it.scheduleInstance.classInstanceId.toString())
                    // MutableList.add always returns true, so the elvis branch runs only when the
                    // id has no list yet. Each list therefore starts with one entity and is never
                    // empty.
                    loadingReserve[spotId]?.add(it.scheduleInstance) ?: run {
                        loadingReserve[spotId] = mutableListOf(it.scheduleInstance)
                    }
                }
                is VisitEntity2.UpcomingClassesEntity -> {
                    it.classes.forEach { clazz ->
                        val spotId = ClassInstanceId(clazz.classInstanceId.toString())
                        loadingReserve[spotId]?.add(clazz) ?: run {
                            loadingReserve[spotId] = mutableListOf(clazz)
                        }
                    }
                }
                is VisitEntity2.LastClassVisitEntity -> {
                    val spotId = ClassInstanceId(it.scheduleInstance.classInstanceId.toString())
                    loadingReserve[spotId]?.add(it.scheduleInstance) ?: run {
                        loadingReserve[spotId] = mutableListOf(it.scheduleInstance)
                    }
                }
                else -> { /*no action*/
                }
            }
        }

        // Skipped when no class-type entity is present, so no client lookup or reservation call is
        // made for screens without classes.
        if (loadingReserve.isNotEmpty()) {
            val clientId = getSelectedSubscriberClientId()
            // With no selected subscriber client, no reservation request is made and no class gets
            // a spot reservation.
            if (clientId != null) {
                val reservation = try {
                    val pickASpotId = clientId.toPickASpotId()
                    val spots = loadingReserve.mapValues {
                        // first() cannot fail, because every list was created with one element.
                        // Site and location for the request come from the first entity in each
                        // group.
                        val firstClass = it.value.first()
                        ClassLocation(
                            SiteId(firstClass.location.siteId.toString()),
                            LocationId(firstClass.location.locationId.toString()),
                            null,
                        )
                    }
                    getReservation(pickASpotId, spots)
                }
                catch (e: Exception) {
                    // Any exception from the id mapping or the reservation call is swallowed, and
                    // an empty map is used. The cards are still built, just without spot
                    // reservations.
                    emptyMap()
                }

                // Only confirmed reservations are kept. Any other status leaves spotReservation
                // unset on the entity, and the reservation is written to every entity sharing that
                // instance id.
                val filtered = reservation.filterValues { it.status() == SpotReservation.Status.CONFIRMED }
                filtered.forEach { (spotId, value) ->
                    loadingReserve[spotId]?.forEach { classToLoad ->
                        classToLoad.spotReservation = value
                    }
                }
            }
        }

        modules.forEach {
            when (it) {
                is VisitEntity2.WelcomeMessageEntity -> {
                    val customHomeMessageViewModel = CustomHomeMessageViewModel()
                    customHomeMessageViewModel.setMessageEntity(it)
                    homeModules.add(customHomeMessageViewModel)
                }
                is VisitEntity2.NextClassVisitEntity -> {
                    // The NextVisitViewModel takes lateCancelEnabled as it is at this moment.
                    val nextVisitVm = NextVisitViewModel(
                        getSiteSettings,
                        getGymSettings,
                        getAppStoreLinks,
                        signInClient,
                        cancelClass,
                        cancelAppointment,
                        buildUriWithNonce,
                        deepLinkRepository,
                        getShortenedLink,
                        lateCancelEnabled,
                    )
                    // setNextVisit runs before the events are wired, so anything it emits during
                    // setup is not forwarded through these sources.
                    nextVisitVm.setNextVisit(it.toNextClassVisit())
                    nextVisitState.addSource(nextVisitVm.detailsEvent(), FunctionObserver(HomeViewModelLoadModulesClosure4x3x1(this)))
                    nextVisitAlerts.addSource(nextVisitVm.alertEvent(), FunctionObserver(HomeViewModelLoadModulesClosure4x3x2(this)))
                    nextVisitSubtitles.addSource(nextVisitVm.linkEvent(), FunctionObserver(HomeViewModelLoadModulesClosure4x3x3(this)))
                    nextVisitButtons.addSource(nextVisitVm.messageEvent(), FunctionObserver(HomeViewModelLoadModulesClosure4x3x4(this)))
                    // Only the class variant forwards spot events into liveStreamEvents; the
                    // appointment variant below wires the other four events but not this one.
                    liveStreamEvents.addSource(nextVisitVm.spotEvent(), FunctionObserver(HomeViewModelLoadModulesClosure4x3x5(this)))
                    homeModules.add(nextVisitVm)
                }
                is VisitEntity2.NextAppointmentVisitEntity -> {
                    val nextVisitVm = NextVisitViewModel(
                        getSiteSettings,
                        getGymSettings,
                        getAppStoreLinks,
                        signInClient,
                        cancelClass,
                        cancelAppointment,
                        buildUriWithNonce,
                        deepLinkRepository,
                        getShortenedLink,
                        lateCancelEnabled,
                    )
                    nextVisitVm.setNextVisit(it.toNextAppointmentVisit())
                    nextVisitState.addSource(nextVisitVm.detailsEvent(), FunctionObserver(HomeViewModelLoadModulesClosure4x4x1(this)))
                    nextVisitAlerts.addSource(nextVisitVm.alertEvent(), FunctionObserver(HomeViewModelLoadModulesClosure4x4x2(this)))
                    nextVisitSubtitles.addSource(nextVisitVm.linkEvent(), FunctionObserver(HomeViewModelLoadModulesClosure4x4x3(this)))
                    nextVisitButtons.addSource(nextVisitVm.messageEvent(), FunctionObserver(HomeViewModelLoadModulesClosure4x4x4(this)))
                    homeModules.add(nextVisitVm)
                }
                is VisitEntity2.EmptyVisitEntity -> {
                    // The achievements card comes from the EmptyVisitEntity marker that
                    // processModulesForWhatsHot inserts. Its summary feeds milestonesState.
                    val vm = MilestoneViewModel(getVisits, milestoneRepository, sharedPreferencesMilestoneStorage)
                    milestonesState.addSource(vm.summary, FunctionObserver(HomeViewModelLoadModulesClosure4x10x1(this)))
                    homeModules.add(vm)
                }
                is VisitEntity2.NoNextAppointmentEntity -> {
                    val noUpcomingVisitViewModel = NoUpcomingVisitViewModel()
                    promoBanners.addSource(noUpcomingVisitViewModel.bookEvent(), FunctionObserver(HomeViewModelLoadModulesClosure4x5x1(this)))
                    homeModules.add(noUpcomingVisitViewModel)
                }
                is VisitEntity2.UpcomingClassesEntity -> {
                    val upcomingClassesViewModel = UpcomingClassesViewModel()
                    upcomingClassesViewModel.setClasses(it)
                    upcomingPrimary.addSource(upcomingClassesViewModel.seeAllClassesEvent(), FunctionObserver(HomeViewModelLoadModulesClosure4x6x1(this)))
                    upcomingSecondary.addSource(upcomingClassesViewModel.classDetailsEvent(), FunctionObserver(HomeViewModelLoadModulesClosure4x6x2(this)))
                    homeModules.add(upcomingClassesViewModel)
                }
                is VisitEntity2.LastClassVisitEntity -> {
                    // Both last-visit variants share the same two event targets, so the screen
                    // cannot tell from the event whether it came from a class or an appointment
                    // card.
                    val lastVisitViewModel = LastVisitViewModel(getGymSettings, getAppointmentsWithMetrics, lastVisitState)
                    lastVisitViewModel.setLastVisit(it.toLastClassVisit())
                    lastVisitPrimary.addSource(lastVisitViewModel.bookingState, FunctionObserver(HomeViewModelLoadModulesClosure4x7x1(this)))
                    lastVisitSecondary.addSource(lastVisitViewModel.visitWithMetrics, FunctionObserver(HomeViewModelLoadModulesClosure4x7x2(this)))
                    homeModules.add(lastVisitViewModel)
                }
                is VisitEntity2.LastAppointmentVisitEntity -> {
                    val lastVisitViewModel = LastVisitViewModel(getGymSettings, getAppointmentsWithMetrics, lastVisitState)
                    lastVisitViewModel.setLastVisit(it.toLastAppointmentVisit())
                    lastVisitPrimary.addSource(lastVisitViewModel.bookingState, FunctionObserver(HomeViewModelLoadModulesClosure4x8x1(this)))
                    lastVisitSecondary.addSource(lastVisitViewModel.visitWithMetrics, FunctionObserver(HomeViewModelLoadModulesClosure4x8x2(this)))
                    homeModules.add(lastVisitViewModel)
                }
                is VisitEntity2.NewVideosEntity -> {
                    val newVideosViewModel = NewVideosViewModel()
                    newVideosViewModel.postEntity(it)
                    videoPrimary.addSource(newVideosViewModel.getRefreshEvents(), FunctionObserver(HomeViewModelLoadModulesClosure4x9x1(this)))
                    videoSecondary.addSource(newVideosViewModel.messages, FunctionObserver(HomeViewModelLoadModulesClosure4x9x2(this)))
                    homeModules.add(newVideosViewModel)
                }
                is VisitEntity2.WhatsHotEntity -> {
                    // The card gets the Application, not an activity, so it does not hold a screen
                    // context beyond this view model's life.
                    val whatsHotVm = WhatsHotViewModel(getApplication<Application>(), getWapGlobalSettings).apply {
                        setPromoGroups(it.promoGroups)
                    }

                    wapPromoGroups.addSource(whatsHotVm.selectedPromoGroup(), FunctionObserver(HomeViewModelLoadModulesClosure4x2x1(this)))

                    homeModules.add(whatsHotVm)
                }
                else -> { /*no action*/
                }
            }
        }

        // postValue is used, so the new list, and the derived hasNoModules, reach observers later
        // on the main thread rather than immediately.
        this.modules.postValue(homeModules)
        loadingState.postValue(false)
    }

    /**
     * Returns a new list, leaving the input unchanged. When What's Hot is enabled for the selected
     * location and at least one promo group exists, the next-visit entries move to the top and
     * What's Hot follows them. Otherwise the input order is kept, and only the achievements marker
     * may be inserted.
     */
    internal suspend fun processModulesForWhatsHot(input: List<VisitEntity2>): List<VisitEntity2> {
        val wapLocation = getSelectedGymInfo.fetchSelectedGymInfo()
        val locationSettings = wapLocation.settings
        val groups = getPromoGroups()

        val output = ArrayList<VisitEntity2>()
        if (locationSettings.enableWhatsHot && groups.isNotEmpty()) {
            // Promos are fetched one group after another, because each suspend call inside map
            // finishes before the next group starts. The total wait grows with the number of
            // groups.
            val promoGroups = groups.map { promoGroup ->
                val promo = getPromos(PromoParams(promoGroup.id.toString()))
                PromoGroup2(promoGroup.id, promoGroup.name, promo)
            }
            val whatsHot = VisitEntity2.WhatsHotEntity(promoGroups)

            // Puts welcome, next-class and next-appointment entries first, in that type order. For
            // example, with achievements on, [Welcome, LastClass, NextAppointment] becomes
            // [Welcome, NextAppointment, Empty, WhatsHot, LastClass].
            output.addAll(input.filterIsInstance<VisitEntity2.WelcomeMessageEntity>())
            output.addAll(input.filterIsInstance<VisitEntity2.NextClassVisitEntity>())
            output.addAll(input.filterIsInstance<VisitEntity2.NextAppointmentVisitEntity>())
            if (shouldShowAchievements()) output.add(VisitEntity2.EmptyVisitEntity)
            output.add(whatsHot)
            // Adds everything not already placed, in its original order, so no entry is lost or
            // repeated.
            output.addAll(input.filter {
                it !is VisitEntity2.WelcomeMessageEntity &&
                    it !is VisitEntity2.NextClassVisitEntity &&
                    it !is VisitEntity2.NextAppointmentVisitEntity
            })
        } else {
            output.addAll(input)
            if (shouldShowAchievements()) {
                // Placed right after the next appointment, else the next class, else the welcome message
                val appointmentIndex = output.indexOfFirst { it is VisitEntity2.NextAppointmentVisitEntity }
                val classIndex = output.indexOfFirst { it is VisitEntity2.NextClassVisitEntity }
                val welcomeIndex = output.indexOfFirst { it is VisitEntity2.WelcomeMessageEntity }
                val insertAt = when {
                    // The first match in this order wins. For example, [Welcome, NextClass,
                    // LastClass] has no appointment, so classIndex 1 gives insertAt 2 and the list
                    // [Welcome, NextClass, Empty, LastClass]. An empty input gives index 0.
                    appointmentIndex >= 0 -> appointmentIndex + 1
                    classIndex >= 0 -> classIndex + 1
                    welcomeIndex >= 0 -> welcomeIndex + 1
                    else -> 0
                }
                output.add(insertAt, VisitEntity2.EmptyVisitEntity)
            }
        }

        return output
    }

    /**
     * Both the development flag and the product flag must be on before any settings are fetched.
     * Returns false early otherwise.
     */
    internal suspend fun shouldShowAchievements(): Boolean {
        if (!DevelopmentFlags.CLIENT_MILESTONES_P0.isEnabled || !ProductFlags.CLIENT_MILESTONES_P0.isEnabled) return false

        val status = getWapGlobalSettings.fetch()
        val allowed = status.enableAchievements
        // isAuthenticated is only called when the settings allow achievements, because of the
        // short-circuit &&.
        return allowed && userLoginStatus.isAuthenticated()
    }

    /**
     * Asks the first NextVisit card to reset itself.
     */
    fun resetNextVisit() {
        // Reads the last value set, so a list posted but not yet delivered is not seen. Before any
        // list exists this is null and nothing happens.
        val vm = modules.value?.filterIsInstance<NextVisitViewModel>()?.firstOrNull()
        vm?.reset()
    }

    /**
     * Passes the late-cancel flag to the first next-visit card only. If no such card exists, the
     * call does nothing.
     */
    fun onNextVisitCancelled(isLateCancellation: Boolean) {
        val vm = modules.value?.filterIsInstance<NextVisitViewModel>()?.firstOrNull()
        vm?.onCancelled(isLateCancellation)
    }

}
