/*
 * Shows one class instance and runs its booking, cancellation, waitlist, check-in, spot-picking
 * and sharing flows. The view model does the loading and booking; this fragment observes its
 * LiveData events and turns each one into navigation, a dialog, a snackbar or a launched activity.
 * Results from those activities and from fragment-result listeners go back into the view model
 * through continueBooking, postSignIn and handlePickASpotResult, which closes the loop. The
 * binding and the custom-tabs connection live only between onCreateView/onViewCreated and
 * onDestroyView, so every later use checks them for null. Activity-result launchers and
 * fragment-result listeners are registered before the view exists, so results are not lost when
 * the view is rebuilt.
 */
package com.weldaza.fma.feature.book

import checkin.CheckInData
import app.analytics.Analytics
import app.analytics.trackScreenAnalytics
import app.analytics.trackScreenViewForRegion
import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.android.volley.VolleyError
import com.weldaza.bsma.R
import com.weldaza.fma.core.data.remote.exception.NoNetworkException
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.exception.ApplicationException
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.AuthenticationArgs
import com.weldaza.fma.feature.book.domain.interactor.error.LocationPermissionsNotEnabledException
import com.weldaza.fma.feature.book.domain.interactor.error.OutsideCheckInRadiusException
import com.weldaza.fma.feature.book.domain.interactor.error.OutsideSignInWindowException
import com.weldaza.fma.feature.book.domain.interactor.error.PreciseLocationPermissionsNotEnabledException
import com.weldaza.fma.feature.book.presentation.BookState
import com.weldaza.fma.feature.book.presentation.CancelState
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassDetailViewModel
import com.weldaza.fma.feature.buy.BuyServicesActivity
import com.weldaza.fma.feature.checkout.interfaces.CartActions
import com.weldaza.fma.feature.common.navigation.setupModalNavigation
import com.weldaza.fma.feature.common.navigation.setupNavigation
import com.weldaza.fma.feature.common.view.setupReadMoreButton
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import com.weldaza.fma.feature.location.util.showBookingConfirmation
import com.weldaza.fma.feature.location.util.showLocationPermissionsPrompt
import com.weldaza.fma.feature.location.util.showOutsideCheckInRadiusBottomSheet
import com.weldaza.fma.feature.navigation.showCallToCompleteProfile
import com.weldaza.fma.feature.navigation.showInfoDialog
import com.weldaza.fma.feature.profile.EditProfileActivity
import com.weldaza.fma.feature.profile.presentation.ErrorDialogFragment
import com.weldaza.fma.feature.profile.presentation.ErrorDialogFragment2
import com.weldaza.fma.util.cancelCheckInAlarm
import com.weldaza.fma.util.scheduleCheckInAlarm
import com.weldaza.fma.util.PermissionChecks
import com.weldaza.fma.views.AddPaymentCardActivity
import com.weldaza.fma.views.fragments.BaseFragment
import com.google.android.material.snackbar.Snackbar
import com.mindbodyonline.gatekeeper.GateKeeper
import com.mindbodyonline.pickaspot.ui.PickASpotFragment
import com.mindbodyonline.pickaspot.ui.param.toAndroid
import customtabs.branded
import databinding.ClassDetailBinding
import dialog.AlertDialogBuilder
import util.safeLet
import html.HtmlLinks
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger
import app.mapper3.toClassTypeObject
import app.model.BookingState
import app.model.BookingStatus
import app.model.ClassEntity
import app.model.ClassStartTime
import app.model.StaffAssignment
import app.model.UserCalendarEntity
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent
import permission.permissionRequest
import requiredinfo.RequiredInfo
import reporting.ErrorReporter
import appui.createClassShareIntent

class ClassDetailFragment : BaseFragment(), Toolbar.OnMenuItemClickListener {

    /**
     * Read lazily from the fragment arguments. classInstanceId, siteId and isEnrollment are reused
     * on every reload, so each refresh targets the same class instance.
     */
    private val navArgs by navArgs<ClassDetailFragmentArgs>()
    /**
     * viewModel is scoped to this fragment. userViewModel is Koin's activity-scoped instance, so
     * setRefreshing(true) reaches the other screens that share it.
     */
    internal val viewModel: ClassDetailViewModel by viewModel()
    private val userViewModel: UserViewModel by sharedViewModel()

    private val checkoutInterface: CartActions by KoinJavaComponent.inject(CartActions::class.java)

    /**
     * Starts true and is set to false only when the user dismisses the spot-not-available dialog.
     * From then on, BookingSuccess events skip the confirmation and refresh instead. Nothing in
     * this fragment sets it back to true.
     */
    private var shouldShowBookingConfirmation = true

    /**
     * Set in onCreateView and cleared in onDestroyView. Every later access uses ?., so observers
     * or callbacks that arrive after the view is gone do nothing.
     */
    private var binding: ClassDetailBinding? = null

    /**
     * Stays null until the custom-tabs service connects. openFitmetrix passes it straight to
     * CustomTabsIntent.Builder, which accepts null, so a tap before the connection is made still
     * opens a tab, just without the session.
     */
    private var customTabsSession: CustomTabsSession? = null

    /**
     * Holds the connection only when binding succeeded, so onDestroyView unbinds only what was
     * actually bound.
     */
    private var customTabsConnection: CustomTabsServiceConnection? = null

    /**
     * All launchers are field initializers because registerForActivityResult must be called before
     * the fragment reaches STARTED; registering later throws. This one ignores its result, because
     * the location prompt shown alongside it offers the route to settings.
     */
    private val permissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { }

    private val buyServicesLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // custom result code returned by the services screen
            if (result.resultCode == 555) {
                viewModel.continueBooking()
            }
        }

    /**
     * Only RESULT_OK resumes the flow; a cancelled sign-in leaves the booking where it was.
     */
    private val signInLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.postSignIn()
            }
        }

    /**
     * Launched from the "book.info.dialog.update.profile" result listener. Once the profile is
     * saved, the booking resumes where it stopped.
     */
    private val editProfileLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.continueBooking()
            }
        }

    /**
     * Launched from the billing-info dialog listener. A card added with RESULT_OK resumes the
     * interrupted booking.
     */
    private val addPaymentCardLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.continueBooking()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both listeners are registered in onCreate with this fragment as the lifecycle owner.
        // They therefore survive view recreation and receive dialog results even after the view is
        // rebuilt.
        registerFragmentResultListeners()
        registerReservationResultListener()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The view models and viewLifecycleOwner are handed to the binding so the layout's binding
        // expressions observe LiveData only while the view exists.
        val binding = ClassDetailBinding.inflate(inflater).apply {
            this@ClassDetailFragment.binding = this
            viewModel = this@ClassDetailFragment.viewModel
            userViewModel = this@ClassDetailFragment.userViewModel
            lifecycleOwner = viewLifecycleOwner
        }

        val toolbar = binding.aclHeader.toolbar

        // isModal picks which navigation helper sets up the toolbar's up button.
        if (navArgs.isModal) {
            toolbar.setupModalNavigation(findNavController(), activity)
        } else {
            toolbar.setupNavigation(findNavController(), activity)
        }
        // The menu is inflated on each view creation. Clicks are routed to onMenuItemClick because
        // this fragment is the listener.
        toolbar.inflateMenu(R.menu.menu_class_detail)
        toolbar.setOnMenuItemClickListener(this)

        binding.classDescription.descriptionText.setupReadMoreButton(viewLifecycleOwner)
        binding.classDescription.prerequisiteNotes.setupReadMoreButton(viewLifecycleOwner)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Each view creation binds a new connection in onViewCreated, so unbinding here keeps
        // bindings from piling up across view rebuilds.
        customTabsConnection?.let { requireContext().unbindService(it) }
        customTabsConnection = null
        binding = null
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.share -> {
                trackScreenViewForRegion(Analytics.ScreenNames.classDetailsScreenName, Analytics.Screens.shareButton)
                shareClass()
            }
        }
        // Returns false for every item, share included.
        return false
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including after returning from any of the launched activities.
        viewModel.trackScreenView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.aclHeader?.toolbar?.title = context?.getString(R.string.book_class)

        // Seeds the view model's calendar-permission flag before any calendar prompt can fire.
        checkCalendarPermissions()
        // pass the region argument (the previous viewed screen)
        viewModel.deepLink = navArgs.region
        // Loads the class on every view creation, so coming back from the back stack shows fresh
        // data.
        refreshClassDetails()
        // The connection object is kept only if bindCustomTabsService returns true for the named
        // browser package. Otherwise the field stays null and custom tabs open without a session.
        customTabsConnection = object : CustomTabsServiceConnection() {
            override fun onServiceDisconnected(name: ComponentName?) {
            }

            override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
                // warmup pre-starts the browser. The session created with an empty callback is
                // later handed to openFitmetrix.
                client.warmup(0L)
                customTabsSession = client.newSession(object : CustomTabsCallback() {})
            }
        }.takeIf { CustomTabsClient.bindCustomTabsService(requireContext(), "com.android.chrome", it) }

        // Rechecks the permission at prompt time, since it may have changed in settings. When
        // granted, it loads the calendars and shows the picker; otherwise it asks through
        // GateKeeper with a rationale naming the app. The grant comes back through the
        // permissionResults observer registered further down.
        viewModel.classHeaderViewModel.calendarPrompt.observe(viewLifecycleOwner) {
            checkCalendarPermissions()
            if (viewModel.isCalendarPermissionGranted) {
                viewModel.classHeaderViewModel.getCalendars(::showCalendarPicker)
                return@observe
            }
            GateKeeper.requestPermission(
                this,
                permissionRequest(
                    Manifest.permission.WRITE_CALENDAR, getString(
                        R.string.permissions_request_calendar, getString(
                            R.string.bma_app_name
                        )
                    )
                )
            )
        }
        // A null status is ignored, so the status bar keeps whatever content it last had.
        viewModel.classHeaderViewModel.bookingStatusChip.observe(viewLifecycleOwner) { status ->
            if (status == null) return@observe

            binding?.statusBarContainer?.bookingAlertStatusBar?.setContent(
                ClassDetailFragmentOnViewCreatedClosure3x1x1(status)
            )
        }

        viewModel.classHeaderViewModel.spotsStatusChip.observe(viewLifecycleOwner) { status ->
            if (status == null) return@observe

            binding?.statusBarContainer?.cancelAlertStatusBar?.setContent(
                ClassDetailFragmentOnViewCreatedClosure4x1x1(status)
            )
        }

        // The success bar is made visible and filled only while state.booked is true; any other
        // state hides it.
        viewModel.classHeaderViewModel.bookingSuccessActions.observe(viewLifecycleOwner) { state ->
            if (state.booked) {
                binding?.statusBarContainer?.bookingSuccessAlertStatusBar?.apply {
                    isVisible = true
                    setContent(ClassDetailFragmentOnViewCreatedClosure5x1x1(state, this@ClassDetailFragment))
                }
            } else {
                binding?.statusBarContainer?.bookingSuccessAlertStatusBar?.isVisible = false
            }
        }

        // Captured once per view creation and used by the permission-result observer below.
        val permissions = PermissionChecks.getCalendarPermissions()
        // The fragment is registered both as requester and observer under its class simple name.
        // That same key is then used to look up permissionResults; if no LiveData exists under the
        // key, no observer is attached.
        activity?.let { activity ->
            GateKeeper.registerPermissionRequester(activity, javaClass.simpleName, this, this)
        }
        activity?.let { activity ->
            val key = javaClass.simpleName
            GateKeeper.registerPermissionObserver(activity, key, this)
            GateKeeper.permissionResults[key]?.observe(viewLifecycleOwner) {
                // Refreshes the flag only when every calendar permission is granted, whereas
                // checkCalendarPermissions itself accepts either read or write. A partial grant
                // therefore leaves the flag as it was.
                if (permissions.all { permission -> GateKeeper.isPermissionGranted(this, permission) }) {
                    checkCalendarPermissions()
                }
            }
        }

        // Each booking action maps to exactly one response. Done starts sign-in, Close asks about
        // a late cancel, and Refresh asks about leaving the waitlist.
        viewModel.bookingEvents.observe(viewLifecycleOwner) {
            when (it) {
                BookState.BookAction.Done -> startAuthentication()
                is BookState.BookAction.BookMultiple -> navigateToBooking(it.classEntity)
                is BookState.BookAction.BuyPass -> startBuyServices(it.classEntity)
                is BookState.BookAction.OpenFitmetrix -> openFitmetrix(it.fitmetrixView)
                BookState.BookAction.Cancel -> showCancelBookingConfirmation()
                BookState.BookAction.Close -> showLateCancelDialog()
                BookState.BookAction.Refresh -> showLeaveWaitlistDialog()
                is BookState.BookAction.BookingSuccess -> {
                    // True on a normal booking, so the confirmation is shown. False after the user
                    // dismissed the spot-not-available dialog; then the screen refreshes or pops
                    // and, if a spot number came back, shows it in a snackbar.
                    if (shouldShowBookingConfirmation) {
                        showBookingConfirmation(it.classEntity, it.showCalendar, it)
                    } else {
                        userViewModel.setRefreshing(true)
                        if (DevelopmentFlags.EXIT_CLASS_DETAILS_POST_BOOKING.isEnabled) {
                            popBackStackOrRefresh(it)
                        } else {
                            refreshClassDetails()
                        }
                        it.spotNumber?.let { spotNumber -> showSpotChangedMessage(spotNumber) }
                    }
                    // The check-in alarm is scheduled on both branches above, whether or not the
                    // confirmation was shown.
                    if (DevelopmentFlags.LOCATION_GATED_CONSUMER_CHECK_IN.isEnabled) {
                        it.classEntity.sendClassToCalendar()
                    }
                }
                is BookState.BookAction.RequestWaitlistSuccess -> {
                    userViewModel.setRefreshing(true)
                    if (DevelopmentFlags.EXIT_CLASS_DETAILS_POST_BOOKING.isEnabled) {
                        // The action carries the class so finishBookingFlow can put the class name
                        // in its snackbar. If the region is home or profile, the booking-result
                        // screen is opened instead and no snackbar is shown here.
                        popBackStackOrRefresh(BookState.BookAction.RequestWaitlistSuccess(it.classEntity))
                    } else {
                        showSnackbar(getString(R.string.booking_you_are_on_waitlist, it.classEntity.name))
                        refreshClassDetails()
                    }
                }
                BookState.BookAction.Dismiss -> {
                    userViewModel.setRefreshing(true)
                    if (DevelopmentFlags.LOCATION_GATED_CONSUMER_CHECK_IN.isEnabled) {
                        // Cancels the check-in alarm for this class instance and site, the
                        // counterpart of sendClassToCalendar after a booking.
                        cancelCheckInAlarm(
                            requireContext(),
                            navArgs.classInstanceId.toInt(),
                            navArgs.siteId.toInt()
                        )
                    }
                    // With the flag on, the success snackbar moves into finishBookingFlow, which
                    // shows it only on the pop path.
                    if (DevelopmentFlags.EXIT_CLASS_DETAILS_POST_BOOKING.isEnabled) {
                        popBackStackOrRefresh(BookState.BookAction.Dismiss)
                    } else {
                        showSnackbar(getString(R.string.booking_cancel_success))
                        refreshClassDetails()
                    }
                }
                BookState.BookAction.Retry -> {
                    userViewModel.setRefreshing(true)
                    if (DevelopmentFlags.EXIT_CLASS_DETAILS_POST_BOOKING.isEnabled) {
                        popBackStackOrRefresh(BookState.BookAction.Retry)
                    } else {
                        showSnackbar(getString(R.string.booking_you_have_left_waitlist))
                        refreshClassDetails()
                    }
                }
                BookState.LivestreamAction.Dismissed -> showErrorDialog(getString(R.string.live_stream_too_early))
                is BookState.LivestreamAction.Join -> openLivestreamUrl(it.livestreamUrl)
                BookState.LivestreamAction.Ended -> showErrorDialog(getString(R.string.live_stream_ended))
                is BookState.SpotAction.PickASpot -> navigateToPickASpot(it)
                is BookState.SpotAction.SpotNotAvailable -> showSpotNotAvailableDialog(it.pickASpot, it.classEntity, it.showCalendar)
                is BookState.SpotAction.SpotChanged -> showSpotChangedMessage(it.spotNumber)
                is BookState.SpotAction.ClassFull -> {
                    // A null reservationId means no existing reservation, so the event is ignored.
                    if (it.reservationId != null) {
                        showSpotNotAvailableFullDialog()
                    }
                }
                is BookState.SpotAction.ClassWaitlist -> {
                    if (it.reservationId != null) {
                        showWaitlistFullDialog()
                    }
                }
                else -> Logger.debug("Nothing to do here.")
            }
        }

        // Missing required info is checked first, and the card on file only when the info is
        // complete, so each event shows at most one dialog.
        viewModel.loadEvents.observe(viewLifecycleOwner) { result ->
            if (!result.hasRequiredInfo()) {
                showProfileIncompleteDialog(result)
            } else if (!result.hasCardOnFile) {
                showMissingBillingInfoDialog()
            }
        }

        viewModel.getErrorEvents().observe(viewLifecycleOwner) {
            when (it) {
                CancelState.AddClientFailed -> showAddClientFailedToast()
                CancelState.CancelDismissed -> showCancelError()
                is CancelState.CannotCancel -> showCannotCancelDialog(it.phoneNumber)
                is CancelState.SignInToClass -> {
                    // Checks run in order and the first match wins. An error matching one of the
                    // specific types never falls through to the generic ApplicationException
                    // message or to showError.
                    val error = it.throwable
                    if (error is OutsideSignInWindowException) {
                        showErrorDialog(getString(R.string.check_in_error_outside_window))
                    } else if (error is OutsideCheckInRadiusException) {
                        showOutsideCheckInRadiusBottomSheet()
                    } else if (error is LocationPermissionsNotEnabledException ||
                        error is PreciseLocationPermissionsNotEnabledException
                    ) {
                        // Requests fine and coarse location together. The settings prompt is shown
                        // as well, since the system may not show its own dialog again after
                        // earlier denials.
                        permissionsLauncher.launch(
                            arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            )
                        )
                        showLocationPermissionsPrompt(onGoToSettingsClick = ClassDetailFragmentOnViewCreatedClosure12x1(this))
                    } else if (error is ApplicationException) {
                        showErrorDialog(getString(R.string.failed_check_in))
                    } else {
                        showError(it.throwable)
                    }
                }
                else -> {}
            }
        }

        viewModel.classStaffViewModel.bookRequested.observe(viewLifecycleOwner) {
            showStaffDetail()
        }

        // Each emission refreshes the action container. The staff card is clickable only while a
        // spot reservation exists.
        viewModel.spotReservation.observe(viewLifecycleOwner) {
            binding?.staffMemberCard?.actionContainer?.setContent(
                ClassDetailFragmentOnViewCreatedClosure14x1x1(this)
            )
            binding?.staffMemberCard?.cardLayout?.isClickable = it != null
        }

        // The flag is read once per view creation; changing it later takes effect only after the
        // view is rebuilt.
        if (DevelopmentFlags.WAITLIST_CONSENT.isEnabled) {
            viewModel.classEntity.observe(viewLifecycleOwner) { classEntity ->
                binding?.waitlistConsentText?.let { reqSMSConsentTextView ->
                    val status = classEntity.bookabilityState
                    // The consent text shows for any Pending status (matched with is), for Unknown
                    // and for Cancelled; every other status hides it.
                    if (status is BookingStatus.Pending || status == BookingStatus.Unknown || status == BookingStatus.Cancelled) {
                        reqSMSConsentTextView.visibility = View.VISIBLE

                        val studioName = classEntity.location.siteName
                        val baseSMSConsentLabel = getString(R.string.waitlist_additional_info, studioName)

                        val smsTermsLabel = getString(R.string.sms_texting_terms)
                        val linkedsmsTermsLabel = HtmlLinks.link("https://terms.example/legal/sms-texting-terms", smsTermsLabel)
                        val legalText = getString(R.string.sms_texting_terms_apply)
                        // The consent text is the localized label with the site name, then the
                        // linked terms label, then the legal suffix. Html.fromHtml parses the
                        // whole string, so the site name inside it is parsed as HTML too.
                        val fullsmsconsentLabel = "$baseSMSConsentLabel$linkedsmsTermsLabel$legalText"

                        val displayLabel = fullsmsconsentLabel
                        val sanitizedLabel = Html.fromHtml(displayLabel)
                        reqSMSConsentTextView.text = sanitizedLabel
                        // Without LinkMovementMethod the terms link would render but taps on it
                        // would not open it.
                        reqSMSConsentTextView.movementMethod = LinkMovementMethod.getInstance()
                    } else {
                        reqSMSConsentTextView.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun startBuyServices(classEntity: ClassEntity) {
        val intent = Intent(requireContext(), BuyServicesActivity::class.java)
        val bundle = Bundle()
        // The class is converted using isEnrollment from the arguments, and the region names this
        // screen as the origin. The services screen's result code decides whether the booking
        // continues.
        bundle.putSerializable("posServicesFragment_ARG_CLASS", classEntity.toClassTypeObject(navArgs.isEnrollment))
        bundle.putString("posServicesFragment_ARG_REGION", Analytics.ScreenNames.classDetailsScreenName)
        intent.putExtras(bundle)
        buyServicesLauncher.launch(intent)
    }

    /** Opens the detail of the class's instructor (the staff card's tap). */
    private fun showStaffDetail() {
        // Only a Named or Substitute assignment has a staff member to show; any other value
        // returns without navigating. A missing site id also returns.
        val staff = when (val instructor = viewModel.classStaffViewModel.staffEntity.value) {
            is StaffAssignment.Named -> instructor.staff
            is StaffAssignment.Substitute -> instructor.staff
            else -> return
        }
        val siteId = viewModel.classEntity.value?.location?.siteId ?: return
        findNavController().navigate(R.id.toStaffDetail, bundleOf("staffId" to staff.id, "siteId" to siteId.toString()))
    }

    private fun navigateToBooking(classEntity: ClassEntity) {
        // Always converts with isEnrollment false, unlike startBuyServices, which uses the
        // argument.
        findNavController().navigate(SpotReservationViewScreen.actionBookClass(classEntity.toClassTypeObject(false)))
    }

    private fun openFitmetrix(fitmetrixView: BookingState) {
        context?.let { context ->
            CustomTabsIntent.Builder(customTabsSession).branded(context).build().apply {
                // The URL is viewModel.fitmetrixButtonLabel, with null turned into an empty
                // string.
                launchUrl(context, Uri.parse(viewModel.fitmetrixButtonLabel.value.orEmpty()))
            }
        }
    }

    private fun openLivestreamUrl(livestreamUri: Uri) {
        context?.let {
            // No session is passed here, so the custom-tabs connection has no effect on livestream
            // tabs.
            CustomTabsIntent.Builder().branded(it).build().apply {
                launchUrl(it, livestreamUri)
            }
        }
    }

    /**
     * The action is passed by its Java simple name. For example, BookState.BookAction.Dismiss is
     * sent as "Dismiss" together with an origin of "home" or "profile".
     */
    private fun navigateToBookingAction(origin: String, action: BookState.BookAction) {
        findNavController().navigate(
            SpotReservationViewScreen.actionBookingResult(
                origin,
                action::class.java.simpleName
            )
        )
    }

    private fun navigateToPickASpot(action: BookState.SpotAction.PickASpot) {
        // The configuration is converted to its Android form. The picked spot comes back through
        // the "reservation_result_request_key" listener.
        val navDirections =
            SpotReservationViewScreen.actionPickASpot(
                action.classConfiguration.toAndroid(), action.clientId, action.toolbarTitle
            )
        findNavController().navigate(navDirections)
    }

    private fun startAuthentication() {
        val authIntent = Intent(context, AuthenticationActivity::class.java)
        // Opens sign-in in LOGIN mode; signInLauncher continues with postSignIn on success.
        authIntent.putExtras(AuthenticationArgs(AuthenticationActivity.StartMode.LOGIN).toBundle())
        signInLauncher.launch(authIntent)
    }

    private fun popBackStackOrRefresh(action: BookState.BookAction? = null) {
        // Reads the region from the current back-stack entry's arguments under the nav_key_region
        // key. Home or profile with an action opens the booking-result screen, and any other
        // region finishes the flow. When safeLet yields null, as when there is no action, the flow
        // also finishes. For example, the full-class dialog calls this with no action, which ends
        // in finishBookingFlow(null): no snackbar, just a pop or a reload.
        if (safeLet(
                findNavController().currentBackStackEntry?.arguments?.getString(
                    getString(
                        R.string.nav_key_region
                    )
                ), action
            ) { safeRegion, safeAction ->
                when (safeRegion) {
                    "home", "profile" -> navigateToBookingAction(safeRegion, safeAction)
                    else -> {
                        finishBookingFlow(action)
                    }
                }
            } == null
        ) {
            finishBookingFlow(action)
        }
    }

    private fun finishBookingFlow(action: BookState.BookAction?) {
        // Snackbars appear only on this flag path, because without the flag the callers show their
        // own snackbar and refresh instead.
        if (DevelopmentFlags.EXIT_CLASS_DETAILS_POST_BOOKING.isEnabled) {
            if (action == BookState.BookAction.Dismiss) {
                showSnackbar(getString(R.string.booking_cancel_success))
            } else if (action == BookState.BookAction.Retry) {
                showSnackbar(getString(R.string.booking_you_have_left_waitlist))
            } else if (action is BookState.BookAction.RequestWaitlistSuccess) {
                showSnackbar(getString(R.string.booking_you_are_on_waitlist, action.classEntity.name))
            }
        }
        // popBackStack returns false when this is the only destination on the stack. In that case
        // the class reloads in place instead of leaving a stale screen.
        if (!findNavController().popBackStack()) {
            refreshClassDetails()
        }
    }

    private fun refreshClassDetails() {
        // Every reload goes through the same three navigation arguments, so the view model always
        // refetches this exact instance.
        viewModel.loadClass(navArgs.classInstanceId, navArgs.siteId, navArgs.isEnrollment)
    }

    private fun registerReservationResultListener() {
        // Results are parsed with PickASpotFragment.parseResult and handed to the view model.
        // Because the listener is tied to this fragment's lifecycle rather than its view, a result
        // that arrives while the view is rebuilt is still delivered.
        parentFragmentManager.setFragmentResultListener(
            "reservation_result_request_key", this
        ) { _, bundle ->
            viewModel.handlePickASpotResult(PickASpotFragment.parseResult(bundle))
        }
    }

    private fun showMissingBillingInfoDialog() {
        // The final tag must match the key of the billing listener in
        // registerFragmentResultListeners, or the confirm button would open nothing.
        findNavController().showInfoDialog(
            getString(R.string.profile_missing_billing_info_title),
            getString(R.string.profile_missing_billing_info),
            getString(R.string.profile_missing_billing_info_button),
            getString(R.string.not_now),
            "book.info.dialog.update.billing.info"
        )
    }

    private fun showProfileIncompleteDialog(subscriberProfile: RequiredInfo) {
        // Only an enrolled client with an incomplete profile gets the dialog whose confirm opens
        // profile editing. Every other case, including a client who is not enrolled, gets the
        // call-to-complete-profile prompt.
        if (subscriberProfile.isEnrolled && !subscriberProfile.isProfileComplete()) {
            findNavController().showInfoDialog(
                getString(R.string.profile_missing_required_fields_title),
                getString(R.string.profile_missing_required_fields),
                getString(R.string.profile_missing_required_fields_button),
                getString(R.string.not_now),
                "book.info.dialog.update.profile"
            )
        } else {
            findNavController().showCallToCompleteProfile(
                getString(R.string.profile_missing_required_fields_title),
                getString(R.string.appointment_missing_info)
            )
        }
    }

    /**
     * Schedules the check-in alarm for this class rather than writing a calendar entry. Nothing
     * happens when the fragment is detached or the class has no concrete StartDateTime.
     */
    private fun ClassEntity.sendClassToCalendar() {
        val context = context
        val classStartTime = dateTime
        if (context != null && classStartTime is ClassStartTime.StartDateTime) {
            val checkInAlarm =
                CheckInData(
                    classId,
                    location.siteId,
                    classStartTime.startDateTime
                )
            scheduleCheckInAlarm(context, checkInAlarm)
        }
    }

    private fun registerFragmentResultListeners() {
        // action code 3 is the confirming button of the info dialog
        parentFragmentManager.setFragmentResultListener(
            "book.info.dialog.update.profile", this
        ) { _, bundle ->
            if (bundle.getInt("book.info.dialog.result.action") == 3) {
                this.activity?.let { activity ->
                    val intent = Intent(activity, EditProfileActivity::class.java)
                    editProfileLauncher.launch(intent)
                }
            }
        }
        parentFragmentManager.setFragmentResultListener(
            "book.info.dialog.update.billing.info", this
        ) { _, bundle ->
            if (bundle.getInt("book.info.dialog.result.action") == 3) {
                // The payment-card screen is opened through its own intent factory, and a
                // RESULT_OK from it resumes the booking.
                val intent = AddPaymentCardActivity.createIntent(
                    requireContext(), null, true
                )
                addPaymentCardLauncher.launch(intent)
            }
        }
    }

    private fun shareClass() {
        // With both flags on, each link the shortened-link flow emits opens a share sheet, and
        // collection stops with the view lifecycle. If the view model returns no flow, the plain
        // share link is shared right away, or an empty string if that link is null.
        if (DevelopmentFlags.DEEP_LINKS_V2.isEnabled && DevelopmentFlags.LINK_SHORTENING.isEnabled) {
            val sharedDataFlow = viewModel.getShortenedShareLink()
            sharedDataFlow?.onEach {
                startActivity(createClassShareIntent(requireContext(), viewModel.getClassShareView(it), viewModel.hasVisitInfo))
            }?.launchIn(viewLifecycleOwner.lifecycleScope) ?: startActivity(
                createClassShareIntent(requireContext(), viewModel.getClassShareView(viewModel.getShareLink().orEmpty()), viewModel.hasVisitInfo)
            )
        } else {
            startActivity(createClassShareIntent(requireContext(), viewModel.getClassShareView(viewModel.getShareLink().orEmpty()), viewModel.hasVisitInfo))
        }
    }

    /**
     * Does nothing when the fragment is detached. A null listener just closes the dialog on OK.
     */
    private fun showErrorDialog(message: String, listener: DialogInterface.OnClickListener? = null) {
        context?.let {
            AlertDialogBuilder(it).setMessage(message).setPositiveButton(android.R.string.ok, listener).show()
        }
    }

    private fun showAddClientFailedDialog() {
        // Tapping OK reloads the class so the screen reflects the failed add.
        showErrorDialog(getString(R.string.add_client_to_class_failed)) { _, _ ->
            viewModel.loadClass(navArgs.classInstanceId, navArgs.siteId, navArgs.isEnrollment)
        }
    }

    private fun showBookingConfirmation(
        classInstance: ClassEntity, showCalendar: Boolean, action: BookState.BookAction? = null
    ) {
        // A first name is passed only when the selected user is a related family member; otherwise
        // it is null.
        val familyMemberName = userViewModel.getSelectedUser().value?.takeIf { it.isRelated }?.firstName
        // The bottom-sheet path refreshes right away and then shows the sheet. Its three callbacks
        // share the class, open the calendar prompt, and, with the exit flag on, pop or refresh
        // when the sheet finishes.
        if (DevelopmentFlags.BOOKING_SUCCESS_BOTTOM_SHEET.isEnabled) {
            userViewModel.setRefreshing(true)
            refreshClassDetails()
            showBookingConfirmation(
                BookingSuccessState(
                    booked = true,
                    hasAddToCalendar = !showCalendar,
                    isShareable = viewModel.hasVisitInfo,
                    dialogResult = DialogResult.ClassBooked(classInstance, familyMemberName)
                ),
                {
                    trackScreenViewForRegion(Analytics.ScreenNames.classDetailsScreenName, Analytics.Screens.bottomSheetScreen)
                    shareClass()
                },
                {
                    trackScreenAnalytics(Analytics.ScreenNames.classDetailsScreenName, Analytics.Screens.bottomSheetScreen)
                    viewModel.classHeaderViewModel.showCalendarPrompt()
                },
                {
                    if (DevelopmentFlags.EXIT_CLASS_DETAILS_POST_BOOKING.isEnabled) {
                        popBackStackOrRefresh(action)
                    }
                })
        } else {
            // Without the bottom sheet there is no confirmation UI at all; the screen just pops or
            // reloads.
            userViewModel.setRefreshing(true)
            if (DevelopmentFlags.EXIT_CLASS_DETAILS_POST_BOOKING.isEnabled) {
                popBackStackOrRefresh(action)
            } else {
                refreshClassDetails()
            }
        }
    }

    private fun showCalendarPicker(calendars: List<UserCalendarEntity>) {
        context?.let {
            // Passing -1 means no item starts selected. Picking an item looks up the calendar by
            // its index in the same list, so the names and ids stay aligned.
            AlertDialogBuilder(it).setSingleChoiceItems(
                    calendars.map { calendar -> calendar.name }.toTypedArray(),
                    -1
                ) { dialogInterface, which ->
                    addClassToCalendar(calendars[which].id)
                    dialogInterface.dismiss()
                }.show()
        }
    }

    private fun showCancelError() {
        showErrorDialog(getString(R.string.cancel_error_message))
    }

    private fun showLeaveWaitlistDialog() {
        context?.let {
            // Confirming calls leaveWaitlist on the view model, which reports back through
            // bookingEvents.
            AlertDialogBuilder(it).setMessage(R.string.leave_waitlist_message).setPositiveButton(
                    R.string.leave_waitlist_button_text
                ) { _, _ ->
                    viewModel.leaveWaitlist()
                }.setNegativeButton(R.string.dismiss, null).show()
        }
    }

    private fun showCannotCancelDialog(phoneNumber: String) {
        context?.let {
            AlertDialogBuilder(it).setMessage(
                    getString(
                        R.string.cannot_cancel_message, phoneNumber
                    )
                ).setPositiveButton(R.string.call_menu_title) { _, _ ->
                    startActivity(
                        Intent().apply {
                            // ACTION_DIAL only fills in the dialer, so no call permission is
                            // needed and the user still places the call.
                            action = Intent.ACTION_DIAL
                            data = Uri.parse("tel: $phoneNumber")
                        })
                }.setNegativeButton(R.string.dismiss, null).show()
        }
    }

    private fun showSpotNotAvailableFullDialog() {
        context?.let {
            // Not cancelable, so the user must choose. View schedule calls popBackStackOrRefresh
            // with no action, which leaves the screen without a snackbar.
            AlertDialogBuilder(it).setMessage(R.string.spot_not_available_full_class_message)
				.setPositiveButton(R.string.view_schedule) { _, _ ->
					popBackStackOrRefresh()
				}.setNegativeButton(R.string.dismiss, null).setCancelable(false)
                .show()
        }
    }

    private fun showWaitlistFullDialog() {
        context?.let {
            // Choosing to join the waitlist simply resumes the booking, leaving the view model to
            // decide the next step.
            AlertDialogBuilder(it).setMessage(R.string.spot_not_available_waitlist_class_message)
                .setPositiveButton(R.string.action_waitlist_class) { _, _ ->
                    viewModel.continueBooking()
                }.setNegativeButton(R.string.dismiss, null).setCancelable(false)
                .show()
        }
    }

    private fun showDialogFragment(dialogFragment: DialogFragment, tag: String) {
        // Uses the activity's fragment manager and shows nothing when the fragment is detached.
        activity?.supportFragmentManager?.let {
            dialogFragment.show(it, tag)
        }
    }

    private fun showCancelBookingConfirmation() {
        context?.let {
            // Passes false to cancelClass; the late-cancel dialog below passes true, and that flag
            // is the only difference between the two cancel requests.
            AlertDialogBuilder(it).setMessage(R.string.cancel_class_confirmation_message)
                .setPositiveButton(R.string.cancel_booking_button_text) { _, _ ->
                    viewModel.cancelClass(false)
                }.setNegativeButton(R.string.dismiss, null).show()
        }
    }

    private fun showLateCancelDialog() {
        context?.let {
            AlertDialogBuilder(it).setMessage(R.string.class_late_cancel_message)
				.setPositiveButton(R.string.late_cancel_booking_button_text) { _, _ ->
					viewModel.cancelClass(true)
				}.setNegativeButton(R.string.dismiss, null).show()
        }
    }

    private fun showSnackbar(message: String) {
        binding?.let {
            // Anchored to bottomNavigationSection so the snackbar sits above it. Nothing is shown
            // once the binding has been cleared.
            Snackbar.make(it.contentLayout, message, Snackbar.LENGTH_SHORT).setAnchorView(it.bottomNavigationSection).show()
        }
    }

    private fun showSpotChangedMessage(newSpotNumber: String) {
		// Used both for a direct SpotChanged event and after a booking success that carries a spot
		// number.
		val message = getString(R.string.spot_changed, newSpotNumber)
		showSnackbar(message)
    }

    private fun showError(throwable: Throwable) {
        // The tag matches the one showError(DialogFragment) uses, so a second error arriving while
        // an error dialog is still showing is dropped.
        val existing =
            activity?.supportFragmentManager?.findFragmentByTag("error dialog tag") as DialogFragment?
        if (existing == null) {
            // Network failures, whether NoNetworkException or VolleyError, share
            // ErrorDialogFragment2. An ApplicationException shows its own message, or an empty one
            // when it has none. Everything else gets ErrorDialogFragment.
            if (throwable is NoNetworkException) {
                showError(ErrorDialogFragment2())
            } else if (throwable is VolleyError) {
                showError(ErrorDialogFragment2())
            } else if (throwable is ApplicationException) {
                showErrorDialog(throwable.message ?: "")
            } else {
                showError(ErrorDialogFragment())
            }
        }
    }

    private fun showSpotNotAvailableDialog(
        action: BookState.SpotAction.PickASpot, classInstance: ClassEntity, showCalendar: Boolean
    ) {
        context?.let {
            val message = getString(R.string.spot_not_available)
            // The message is logged to ErrorReporter before the dialog is shown.
            ErrorReporter.logError(message)
            AlertDialogBuilder(it).setTitle(R.string.something_went_wrong)
                .setMessage(R.string.spot_not_available).setPositiveButton(R.string.try_again) { dialog, _ ->
                    dialog.dismiss()
                    // Try again reopens the spot picker with the same configuration and client.
                    navigateToPickASpot(action)
                }.setNegativeButton(R.string.dismiss) { dialog, _ ->
                    dialog.dismiss()
                    // Dismiss keeps the booking without a spot. Clearing the flag makes later
                    // BookingSuccess events refresh instead of confirming, and the null action
                    // means any pop finishes with no snackbar.
                    shouldShowBookingConfirmation = false
                    showBookingConfirmation(classInstance, showCalendar, null)
                }.show()
        }
    }

    private fun addClassToCalendar(calendarId: Long) {
        // Any result other than SuccessResult is reported as the calendar being unavailable.
        viewModel.classHeaderViewModel
            .addToCalendar(calendarId) { result: Result2<Boolean> ->
                showSnackbar(
                    if (result is Result2.SuccessResult) {
                        getString(R.string.calendar_added_success)
                    } else {
                        getString(R.string.calendar_not_available)
                    }
                )
            }
    }

    private fun showAddClientFailedToast() {
        showErrorDialog(getString(R.string.add_client_to_class_failed))
    }

    private fun checkCalendarPermissions() {
        // Either calendar permission counts as granted. The picker and the add are left to the
        // view model and to GateKeeper's request flow.
        viewModel.setCalendarPermissionGranted(GateKeeper.isPermissionGranted(this, Manifest.permission.WRITE_CALENDAR) ||
                GateKeeper.isPermissionGranted(this, Manifest.permission.READ_CALENDAR))
    }

    private fun showError(dialogFragment: DialogFragment) {
        // The fixed tag is what showError(Throwable) looks up to avoid stacking error dialogs.
        showDialogFragment(dialogFragment, "error dialog tag")
    }

    companion object
}
