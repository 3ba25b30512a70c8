/*
 * Runs the home screen: it inflates a data-bound layout, gives it the home and user view models,
 * and turns each event stream from HomeViewModel, UserViewModel and the location quick-picker view
 * model into a navigation action, a dialog, a snackbar or a forced reload. Observers registered in
 * onCreateView choose the response to each event. The answers from confirmation dialogs go back to
 * homeViewModel. The binding field is shared by the helpers and is set only between onCreateView
 * and onDestroyView, so helpers that read it do nothing outside that window. The quick-picker
 * result listener is registered once in onCreate, the view observers are registered again for each
 * new view, and onStart asks for a non-forced load every time the screen starts.
 */
package com.weldaza.fma.feature.home.presentation

import android.Manifest
import android.animation.AnimatorSet
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import logging.Logger
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import com.android.volley.VolleyError
import com.weldaza.bsma.R
import com.weldaza.fma.core.data.remote.exception.NoNetworkException
import com.weldaza.fma.core.domain.WapPromoGroupEntity
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.exception.ApplicationException
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.book.domain.interactor.error.LocationPermissionsNotEnabledException
import com.weldaza.fma.feature.book.domain.interactor.error.OutsideCheckInRadiusException
import com.weldaza.fma.feature.book.domain.interactor.error.OutsideSignInWindowException
import com.weldaza.fma.feature.book.domain.interactor.error.PreciseLocationPermissionsNotEnabledException
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import com.weldaza.fma.feature.familyaccounts.presentation.view.UserSelectionPopupWindow
import com.weldaza.fma.feature.home.presentation.adapters.HomeModuleListAdapter
import com.weldaza.fma.feature.home.presentation.viewmodel.BookingState
import com.weldaza.fma.feature.home.presentation.viewmodel.CancelEvent
import com.weldaza.fma.feature.home.presentation.viewmodel.CheckInEvent
import com.weldaza.fma.feature.home.presentation.viewmodel.HomeNavigationEvent
import com.weldaza.fma.feature.home.presentation.viewmodel.HomeViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.LiveStream
import com.weldaza.fma.feature.home.presentation.viewmodel.WaitlistEvent
import com.weldaza.fma.feature.location.QuickPickerDialogFragment
import com.weldaza.fma.feature.location.domain.interactor.LocationInteractor
import com.weldaza.fma.feature.location.presentation.viewmodel.LocationQuickPickerViewModel
import com.weldaza.fma.feature.location.util.showClassCountMilestoneDetails
import com.weldaza.fma.feature.location.util.showEmptyBottomSheet
import com.weldaza.fma.feature.location.util.showLocationPermissionsPrompt
import com.weldaza.fma.feature.location.util.showLocationQuickPicker
import com.weldaza.fma.feature.messengerai.MessengerAiActivity
import com.weldaza.fma.feature.navigation.BottomNavigationViewModel
import com.weldaza.fma.feature.performancemetrics.presentation.state.PerformanceMetricsScreenArgs
import com.weldaza.fma.feature.profile.presentation.ErrorDialogFragment
import com.weldaza.fma.feature.profile.presentation.NetworkErrorDialogFragment
import com.weldaza.fma.util.cancelCheckInAlarm
import com.weldaza.fma.views.fragments.BaseFragment
import com.weldaza.fma.views.fragments.dialogs.RateReviewDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.mindbodyonline.contracts.interfaces.TaskCallback
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.analytics.Analytics.FlowNames
import app.analytics.Analytics.ScreenNames
import app.analytics.Analytics.Screens
import app.analytics.sendScreenView
import app.analytics.trackAchievementCard
import app.analytics.trackScreenViewOnly
import animation.ShimmerMode
import animation.setupShimmer
import customtabs.branded
import app.ui.binding.FragmentHomeBinding
import app.ui.binding.IncludedHeaderBinding
import app.dateformat.TimeRangeFormatter
import location.LocationChangeResult
import app.model.Rating2
import app.model.VisitReviewEntity
import location.LocationState
import tracking.AnalyticsContext

/**
 * State held in fields lives as long as the fragment instance, while every observer below is tied
 * to viewLifecycleOwner and goes away with the view.
 */
class HomeFragment : BaseFragment() {
    
    /**
     * Nullable because the view can be destroyed while the fragment lives on. It is set in
     * onCreateView and cleared in onDestroyView, and helpers read it with safe calls, so they skip
     * silently when it is null.
     */
    private var binding: FragmentHomeBinding? = null

    /**
     * Scoped to this fragment by Koin, so it is created again along with the fragment.
     */
    private val homeViewModel: HomeViewModel by viewModel()
    /**
     * Obtained with sharedViewModel, so this instance is scoped to the host activity and shared
     * with other fragments in that activity.
     */
    private val userViewModel: UserViewModel by sharedViewModel()
    private val locationQuickPickerViewModel: LocationQuickPickerViewModel by sharedViewModel()

    /**
     * Activity-scoped like the other shared view models. It holds the pending region written by
     * selectBookTab.
     */
    private val bottomNavigationViewModel: BottomNavigationViewModel by sharedViewModel()

    /**
     * Stores region in the shared BottomNavigationViewModel first and only then selects the Book
     * tab. If the activity has no bottom_navigation view, or that view is not a
     * BottomNavigationView, the safe cast gives null and only the region is stored.
     */
    private fun selectBookTab(region: String) {
        bottomNavigationViewModel.setPendingRegion(region)
        val bottomNavigation = requireActivity().findViewById<View>(R.id.bottom_navigation) as? BottomNavigationView
        bottomNavigation?.selectedItemId = R.id.book_nav
    }

    /**
     * Null until the first view is built. onCreateView replaces it with a new pop-up for each
     * view, and the alarm pop-up observer shows it.
     */
    private var userSelectionPopup: UserSelectionPopupWindow? = null

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED. The result callback is empty, so the grant or denial is
     * not acted on in this class.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {}

    /**
     * The boolean returned by execute() decides in showLocationPicker between showing the quick
     * picker in place and navigating to a picker destination.
     */
    private val locationInteractor: LocationInteractor by inject()

    /**
     * Listens on the parent fragment manager for the same result key that showLocationPicker
     * passes to the navigation action. With this fragment as lifecycle owner, results arrive only
     * while it is at least STARTED, and the listener is removed when it is destroyed. Result.None
     * is filtered out before the when, so it never reaches a branch.
     */
    private fun registerDialogListeners() {
        parentFragmentManager.setFragmentResultListener(
            "location.quickpicker.dialog.result",
            this
        ) { _, bundle ->
            QuickPickerDialogFragment.Result.fromBundle(bundle)
                .takeIf { result -> result != QuickPickerDialogFragment.Result.None }
                ?.let { result ->
                    when (result) {
                        is QuickPickerDialogFragment.Result.Selected -> {
                            // A required reauth is only logged. The user view model is refreshed
                            // in every Selected case.
                            if (result.changeResult is LocationChangeResult.ReauthRequested && result.changeResult.required) {
                                Logger.debug("onQuickPickerResult: ReauthRequested.")
                            }
                            userViewModel.refresh()
                        }
                        QuickPickerDialogFragment.Result.Refresh -> {
                            // Reopens the picker after 300 ms. If the view is already gone, view
                            // is null and nothing is posted.
                            view?.postDelayed({ showLocationPicker() }, 300)
                        }
                        is QuickPickerDialogFragment.Result.Error -> {
                            // Logged under the HomeFragment tag and then passed to showError,
                            // which drops it if an error dialog is already showing.
                            Logger.tag("HomeFragment")
                                .error(result.error, "Received error from QuickPicker")
                            showError(result.error)
                        }
                        // Do nothing.
                        else -> {}
                    }
                }
        }
    }

    /**
     * Does nothing when the fragment is detached and context is null. The null click listener
     * means OK only dismisses the dialog.
     */
    private fun showMessageDialog(message: String) {
        context?.let {
            val alertDialog = MaterialAlertDialogBuilder(it).setMessage(message).setPositiveButton(android.R.string.ok, null)
            alertDialog.show()
        }
    }

    /**
     * Only the positive button calls resetNextVisit. Dismiss just closes the dialog without
     * calling the view model.
     */
    private fun showLeaveWaitlistDialog() {
        context?.let { ctx ->
            MaterialAlertDialogBuilder(ctx)
                .setMessage(R.string.leave_waitlist_message)
                .setPositiveButton(R.string.leave_waitlist_button_text) { _, _ ->
                    homeViewModel.resetNextVisit()
                }
                .setNegativeButton(R.string.dismiss, null)
                .show()
        }
    }

    /**
     * Used for both cancellation failures and waitlist errors.
     */
    private fun showCancelErrorMessage() = showMessageDialog(getString(R.string.cancel_error_message))

    /**
     * Shows the dialog on the activity's fragment manager, which is the manager where showError
     * looks up ERROR_DIALOG_TAG. It is skipped when the fragment has no activity.
     */
    private fun showDialogFragment(dialogFragment: DialogFragment, tag: String) {
        activity
            ?.supportFragmentManager
            ?.run { dialogFragment.show(this, tag) }
    }

    /**
     * Confirming calls onNextVisitCancelled(false), the regular cancellation. The late variant
     * below passes true.
     */
    private fun showCancelBookingDialog() {
        context?.let { ctx ->
            MaterialAlertDialogBuilder(ctx)
                .setMessage(R.string.cancel_class_confirmation_message)
                .setPositiveButton(R.string.cancel_booking_button_text) { _, _ ->
                    homeViewModel.onNextVisitCancelled(false)
                }
                .setNegativeButton(R.string.dismiss, null)
                .show()
        }
    }

    /**
     * Same as showCancelBookingDialog except for the late-cancel texts and the true argument.
     */
    private fun showLateCancelDialog() {
        context?.let { ctx ->
            MaterialAlertDialogBuilder(ctx)
                .setMessage(R.string.class_late_cancel_message)
                .setPositiveButton(R.string.late_cancel_booking_button_text) { _, _ ->
                    homeViewModel.onNextVisitCancelled(true)
                }
                .setNegativeButton(R.string.dismiss, null)
                .show()
        }
    }

    /**
     * When locationInteractor.execute() returns true, the picker is shown in place with the shared
     * view model, whose locationState is observed at the end of onCreateView. Otherwise it
     * navigates to the picker destination with the result key heard by registerDialogListeners and
     * the home screen name.
     */
    private fun showLocationPicker() {
        if (locationInteractor.execute()) {
            showLocationQuickPicker(locationQuickPickerViewModel)
        } else {
            findNavController().navigate(
                Booking.actionToLocationQuickPicker(
                    "location.quickpicker.dialog.result",
                    ScreenNames.homeScreenName
                )
            )
        }
    }

    /**
     * The lastVisitPrimary observer passes either visit (Booked) or review (Scheduled), and the
     * other argument stays null. The callback forces a reload of the home data whatever rating it
     * gets, including null. The dialog is shown on the activity's fragment manager under a fixed
     * tag.
     */
    private fun showRateReviewDialog(visit: LastVisitModel? = null, review: VisitReviewEntity? = null) {
        val dialog = RateReviewDialog.newInstance(visit, review)
        dialog.setTaskCallback(object : TaskCallback<Rating2?> {
            override fun a(rating: Rating2?) {
                homeViewModel.load(forceRefresh = true)
            }
        })
        dialog.show(requireActivity().supportFragmentManager, "RateReviewDialog")
    }

    /**
     * Anchored to the activity's snackbar_anchor view when one exists, and skipped entirely when
     * the binding is null.
     */
    private fun showSnackbar(message: String) {
        binding?.apply {
            Snackbar.make(contentLayout, message, Snackbar.LENGTH_SHORT)
                .setAnchorView(activity?.findViewById<View>(R.id.snackbar_anchor))
                .show()
        }
    }

    /**
     * Builds an AnimatorSet, passes it to setupShimmer with two lists of placeholders (header and
     * next-visit views, then module views) and starts it. No reference to the set is kept, so
     * nothing in this class stops it.
     */
    private fun startShimmerAnimation(layout: IncludedHeaderBinding) {
        AnimatorSet().apply {
            setupShimmer(
                this,
                ShimmerMode.DEFAULT,
                listOf(
                    layout.greetingPlaceholder,
                    layout.namePlaceholder,
                    layout.avatarPlaceholder,
                    layout.locationPlaceholder,
                    layout.locationIconPlaceholder,
                    layout.nextVisitTitlePlaceholder,
                    layout.nextVisitTimePlaceholder,
                    layout.nextVisitLocationPlaceholder,
                    layout.nextVisitButtonPlaceholder,
                ),
                listOf(
                    layout.moduleTitlePlaceholder,
                    layout.moduleSubtitlePlaceholder,
                    layout.moduleCardPlaceholder,
                    layout.moduleImagePlaceholder,
                    layout.moduleTextPlaceholder,
                    layout.moduleActionPlaceholder,
                ),
            )
        }.start()
    }

    /**
     * Allows at most one tagged error dialog. If a fragment tagged ERROR_DIALOG_TAG is already in
     * the activity's manager, the new error is dropped. NoNetworkException and VolleyError get the
     * network dialog. An ApplicationException shows its own message in a plain dialog, with empty
     * text when the message is null. Anything else gets the generic dialog. The plain message
     * dialog carries no tag, so it does not block later errors.
     */
    private fun showError(error: Throwable) {
        if ((activity?.supportFragmentManager?.findFragmentByTag(ERROR_DIALOG_TAG) as DialogFragment?) == null) {
            when (error) {
                is NoNetworkException -> showError(NetworkErrorDialogFragment())
                is VolleyError -> showError(NetworkErrorDialogFragment())
                is ApplicationException -> showMessageDialog(error.message ?: "")
                else -> showError(ErrorDialogFragment())
            }
        }
    }

    /**
     * Shows the dialog under ERROR_DIALOG_TAG so the duplicate check above can find it.
     */
    private fun showError(dialogFragment: DialogFragment) {
        showDialogFragment(dialogFragment, ERROR_DIALOG_TAG)
    }

    /**
     * Public entry point. It does nothing when there is no view.
     */
    fun scrollToTop() {
        binding?.scrollView?.smoothScrollTo(0, 0)
    }

    /**
     * Registering here, not in onCreateView, keeps one listener per fragment instance even when
     * the view is rebuilt.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerDialogListeners()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without the container, so the layout is not attached to a parent at this point.
        val binding = FragmentHomeBinding.inflate(inflater)

        // Sent each time a view is created, not on every onStart.
        sendScreenView(
            screenView = Screens.homeScreen,
            feature = FlowNames.tabNavigationFlow,
            region = ScreenNames.menuScreenName
        )

        this.binding = binding

        binding.apply {
            // Lets data-bound expressions observe the view models with the view's lifecycle.
            lifecycleOwner = viewLifecycleOwner
            this.homeViewModel = this@HomeFragment.homeViewModel
            this.userViewModel = this@HomeFragment.userViewModel

            // The refresh spinner is hidden right after the forced load is requested, so it does
            // not reflect when the load actually finishes.
            refreshLayout.setOnRefreshListener {
                this@HomeFragment.homeViewModel.load(forceRefresh = true)
                refreshLayout.isRefreshing = false
            }

            recyclerView.adapter = HomeModuleListAdapter(viewLifecycleOwner)
            // Uses a transparent drawable, which spaces items without drawing a visible line. If
            // the drawable is not found, the decoration keeps its default divider.
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.transparent_list_divider
                )?.let {
                    setDrawable(it)
                }
            }.let {
                recyclerView.addItemDecoration(it)
            }
            // The Compose content receives the same binding instance as the surrounding layout.
            composeView.setContent {
                HomeContent(binding = binding)
            }
        }

        // Any emission opens the location picker. The payload is ignored.
        homeViewModel.achievementsEvents_.observe(viewLifecycleOwner) {
            showLocationPicker()
        }

        // Marks the user view model as refreshing before going to authentication in LOGIN mode.
        // The next observer does the same with CREATE_ACCOUNT.
        homeViewModel.bannerEvents_.observe(viewLifecycleOwner) {
            userViewModel.setRefreshing(true)
            findNavController().navigate(Booking.actionToAuthentication(AuthenticationActivity.StartMode.LOGIN))
        }

        homeViewModel.classEvents_.observe(viewLifecycleOwner) {
            userViewModel.setRefreshing(true)
            findNavController().navigate(Booking.actionToAuthentication(AuthenticationActivity.StartMode.CREATE_ACCOUNT))
        }

        // Each emission first tracks the achievement card and then shows the milestone details.
        // Share does nothing, and booking another class switches to the Book tab.
        homeViewModel.milestonesState.observe(viewLifecycleOwner) { milestonesState ->

            trackAchievementCard(
                region = ScreenNames.homeScreenName,
                indexOfCard = milestonesState.indexOfCard,
                isAchieved = milestonesState.milestone.isAchieved,
                isNewAchievement = milestonesState.isNewAchievement,
                nameOfCard = milestonesState.nameOfCard
            )

            showClassCountMilestoneDetails(
                milestone = milestonesState.milestone,
                onShareClick = {},
                onBookAnotherClass = {
                    // Select the next tab to be Book.
                    selectBookTab(ScreenNames.homeScreenName)
                }
            )
        }

        // Maps each next-visit navigation event to its destination, always naming the home screen
        // as the origin. Null is ignored.
        homeViewModel.nextVisitState.observe(viewLifecycleOwner) { navEvent ->
            when (navEvent) {
                is HomeNavigationEvent.ClassDetails -> {
                    findNavController().navigate(
                        Booking.actionToClassDetails(
                            navigateFrom = ScreenNames.homeScreenName,
                            classId = navEvent.classId,
                            day = navEvent.day,
                            siteId = navEvent.siteId
                        )
                    )
                }

                is HomeNavigationEvent.AppointmentDetails -> {
                    findNavController().navigate(
                        Booking.actionToAppointmentDetails(
                            navigateFrom = ScreenNames.homeScreenName,
                            visitId = navEvent.visitId,
                            siteId = navEvent.siteId
                        )
                    )
                }

                is HomeNavigationEvent.AppointmentTimes -> {
                    findNavController().navigate(
                        Booking.actionToAppointmentTimes(
                            navigateFrom = ScreenNames.homeScreenName,
                            serviceId = navEvent.serviceId,
                            day = navEvent.day
                        )
                    )
                }

                null -> {}
            }
        }

        // LoginRequired only marks the user view model as refreshing. For a Failure, the first
        // matching branch wins, so the specific exceptions are checked before the general
        // ApplicationException.
        homeViewModel.nextVisitAlerts.observe(viewLifecycleOwner) { event ->
            when (event) {
                CheckInEvent.LoginRequired -> userViewModel.setRefreshing(true)
                is CheckInEvent.Failure -> {
                    when {
                        event.error is OutsideSignInWindowException -> showMessageDialog(getString(R.string.check_in_error_outside_window))
                        event.error is OutsideCheckInRadiusException -> showEmptyBottomSheet()
                        // Either location-permission error requests fine and coarse access through
                        // permissionLauncher and also shows the permissions prompt, whose callback
                        // calls onLocationPermissionsPrompted.
                        event.error is LocationPermissionsNotEnabledException
                                || event.error is PreciseLocationPermissionsNotEnabledException -> {
                            permissionLauncher.launch(
                                arrayOf(
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION
                                )
                            )
                            showLocationPermissionsPrompt({ onLocationPermissionsPrompted(this) })
                        }

                        // Reached only by ApplicationExceptions not matched above, and shows the
                        // fixed failed-check-in text. Any other error goes to showError.
                        event.error is ApplicationException -> showMessageDialog(getString(R.string.failed_check_in))
                        else -> showError(event.error)
                    }
                }

                null -> {}
            }
        }

        // A URL opens in a branded Custom Tab, or is skipped when detached. Ended and TooEarly
        // explain instead why the stream cannot be opened.
        homeViewModel.liveStreamEvents.observe(viewLifecycleOwner) { eventUrl ->
            when (eventUrl) {
                is LiveStream.Url -> {
                    context?.let {
                        CustomTabsIntent.Builder()
                            .branded(it)
                            .build()
                            .launchUrl(it, eventUrl.url)
                    }
                }

                LiveStream.Ended -> showMessageDialog(getString(R.string.live_stream_ended))

                LiveStream.TooEarly -> showMessageDialog(getString(R.string.live_stream_too_early))

                null -> {}
            }
        }

        // LateCancelRequired picks one of two confirmation dialogs based on isLateCancel, and both
        // end in onNextVisitCancelled.
        homeViewModel.nextVisitSubtitles.observe(viewLifecycleOwner) { event ->
            when (event) {
                is CancelEvent.LateCancelRequired -> {
                    if (event.isLateCancel) {
                        showLateCancelDialog()
                    } else {
                        showCancelBookingDialog()
                    }
                }

                is CancelEvent.BookingCancelled -> {
                    // The check-in alarm is cancelled only when the flag is on and both visitId
                    // and siteId are non-null.
                    if (DevelopmentFlags.LOCATION_GATED_CONSUMER_CHECK_IN.isEnabled) {
                        // On successful cancellation, cancel the alarm for the visit.
                        if (event.visitId != null && event.siteId != null) {
                            cancelCheckInAlarm(
                                requireContext(),
                                event.visitId.toInt(),
                                event.siteId.toInt()
                            )
                        }
                    }

                    // On success the user sees a snackbar, the home data is force-reloaded and the
                    // user view model is marked refreshing.
                    showSnackbar(getString(R.string.booking_cancel_success))
                    homeViewModel.load(forceRefresh = true)
                    userViewModel.setRefreshing(true)
                }

                is CancelEvent.CancelFailed -> showCancelErrorMessage()

                null -> {}
            }
        }

        // Follows the cancellation pattern: Confirm asks first, Left reloads the same way a
        // successful cancel does, and Error reuses the cancel error dialog.
        homeViewModel.nextVisitButtons.observe(viewLifecycleOwner) { event ->
            when (event) {
                is WaitlistEvent.Confirm -> showLeaveWaitlistDialog()

                WaitlistEvent.Left -> {
                    showSnackbar(getString(R.string.booking_you_have_left_waitlist))
                    homeViewModel.load(forceRefresh = true)
                    userViewModel.setRefreshing(true)
                }

                is WaitlistEvent.Error -> showCancelErrorMessage()

                null -> {}
            }
        }

        // Any emission switches to the Book tab. The payload is ignored.
        homeViewModel.promoBanners.observe(viewLifecycleOwner) {
            // Select the next tab to be Book.
            selectBookTab(ScreenNames.homeScreenName)
        }

        homeViewModel.upcomingPrimary.observe(viewLifecycleOwner) {
            // Select the next tab to be Book.
            selectBookTab(ScreenNames.homeScreenName)
        }

        // Only ClassDetails leads anywhere. Null and every other event type are ignored.
        homeViewModel.upcomingSecondary.observe(viewLifecycleOwner) { navEvent ->
            when (navEvent) {
                is HomeNavigationEvent.ClassDetails -> {
                    findNavController().navigate(
                        Booking.actionToClassDetails(
                            navigateFrom = ScreenNames.homeScreenName,
                            classId = navEvent.classId,
                            day = navEvent.day,
                            siteId = navEvent.siteId
                        )
                    )
                }

                null -> {}
                else -> {}
            }
        }

        // Booked opens the rating dialog for the visit. Scheduled opens it with the existing
        // review so it can be edited.
        homeViewModel.lastVisitPrimary.observe(viewLifecycleOwner) { visitState ->
            when (visitState) {
                is BookingState.Booked -> {
                    showRateReviewDialog(visit = visitState.visit) // navigate to rating dialog
                }
                is BookingState.Scheduled -> {
                    showRateReviewDialog(review = visitState.review) // navigate to edit review
                }
                null -> {}
            }
        }

        // Null is ignored. Date and time both come from the visit start through
        // TimeRangeFormatter, while the two duration fields are passed as empty strings.
        homeViewModel.lastVisitSecondary.observe(viewLifecycleOwner) { visit ->
            visit?.let {
                val args = PerformanceMetricsScreenArgs(
                    siteId = it.siteId,
                    visitId = it.id,
                    className = it.name,
                    classDate = TimeRangeFormatter.formatDate(it.startDateTime),
                    classTime = TimeRangeFormatter.formatTime(it.startDateTime),
                    classDuration = "",
                    classDurationDescription = ""
                )
                findNavController().navigate(Booking.actionToPerformanceMetrics(args))
            }
        }

        homeViewModel.videoPrimary.observe(viewLifecycleOwner) {
            findNavController().navigate(Booking.actionToVideos())
        }

        // Navigates to the single video carried by the event.
        homeViewModel.videoSecondary.observe(viewLifecycleOwner) { video ->
            findNavController().navigate(Booking.actionToVideo(video))
        }

        // Records a promo screen view, attributed to home, before navigating to the promo group.
        homeViewModel.wapPromoGroups.observe(viewLifecycleOwner) { wapPromoGroup: WapPromoGroupEntity ->
            trackScreenViewOnly(
                Screens.promoScreen,
                ScreenNames.homeScreenName
            )
            findNavController().navigate(Booking.actionToWapPromo(wapPromoGroup, ScreenNames.homeScreenName))
        }

        // Every emission of the selected user forces a reload of the home data.
        userViewModel.getSelectedUser().observe(viewLifecycleOwner) {
            homeViewModel.load(forceRefresh = true)
        }

        // Reads the field, so nothing is shown while no pop-up exists. The pop-up drops down from
        // emptyText, and the users view is then tracked with the current analytics context.
        userViewModel.getAlarmPopUpEvent().observe(viewLifecycleOwner) {
            userSelectionPopup?.showAsDropDown(binding.emptyText)

            binding.userViewModel?.trackUsersView(
                region = ScreenNames.homeScreenName,
                status = AnalyticsContext.current()
            )
        }

        // A new pop-up is built for each view and stored in userSelectionPopup, replacing the
        // earlier one. The floating-button listener set in the same apply only starts
        // MessengerAiActivity and does not use the pop-up.
        UserSelectionPopupWindow(
            context = requireContext(),
            inflater = layoutInflater,
            lifecycleOwner = viewLifecycleOwner,
            userViewModel = userViewModel,
            confirmButtonTextResId = R.string.switch_profile,
            screenName = ScreenNames.homeScreenName
        ).apply {
            userSelectionPopup = this
            binding.floatingButton.setOnClickListener {
                startActivity(Intent(requireActivity(), MessengerAiActivity::class.java))
            }
        }

        // Empty and Idle both refresh the user and force a home reload, and Idle also logs a debug
        // line. Failures are logged and passed to showError. Other states are ignored.
        locationQuickPickerViewModel.locationState.observe(viewLifecycleOwner) { result ->
            when (result) {
                is LocationState.LocationEmpty -> {
                    userViewModel.refresh()
                    homeViewModel.load(forceRefresh = true)
                }

                is LocationState.LocationIdle -> {
                    Logger.debug("LocationQuickPicker: ReauthRequested.")

                    userViewModel.refresh()

                    homeViewModel.load(forceRefresh = true)
                }

                is LocationState.LocationFailure -> {
                    Logger.tag("HomeFragment").error(result.error, "Received error from LocationQuickPicker")
                    showError(result.error)
                }

                else -> {}
            }
        }

        // Started after all observers are registered and before the root view is returned.
        startShimmerAnimation(binding.headerBinding)
        return binding.root
    }

    /**
     * Clearing the binding keeps the destroyed view hierarchy from being held by the fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Asks for a non-forced load before super.onStart on every start, including each return to
     * this screen.
     */
    override fun onStart() {
        homeViewModel.load(forceRefresh = false)
        super.onStart()
    }

    companion object {
        /**
         * Used by both showError overloads to find and tag the single error dialog.
         */
        private const val ERROR_DIALOG_TAG = "error dialog tag"
    }
}
