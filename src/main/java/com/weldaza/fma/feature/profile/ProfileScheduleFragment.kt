/*
 * Shows a list of visits in a swipe-to-refresh RecyclerView and turns each row's taps into
 * navigation, cancellation, rating or livestream actions. Visit results flow from
 * ProfileScheduleViewModel's LiveData into the adapter through submitVisits, and the adapter
 * reports taps back through four lambda listeners. Cancel taps pick a confirm, late-cancel or
 * cannot-cancel dialog from the program type, the paid-plan flag and the Selection value, then
 * call the view model and log analytics breadcrumbs at confirm, success and failure. A deep-link
 * objectId can open the matching visit's rate/review dialog once, after the first list load.
 */
package com.weldaza.fma.feature.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.weldaza.bsma.R
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.exception.ApplicationException
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import com.weldaza.fma.feature.performancemetrics.presentation.state.PerformanceMetricsScreenArgs
import com.weldaza.fma.feature.profile.presentation.LivestreamAction
import com.weldaza.fma.feature.profile.presentation.PreviousVisitView
import com.weldaza.fma.feature.profile.presentation.ProfileAction
import com.weldaza.fma.feature.profile.presentation.VisitDirectionState
import com.weldaza.fma.feature.profile.presentation.VisitEvent
import com.weldaza.fma.views.fragments.dialogs.RateReviewDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mindbodyonline.domain.ProgramType
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import actions.ActionButtonState
import alerts.AlertBuilder
import app.analytics.Analytics
import app.analytics.trackBookingEvent
import app.analytics.trackClassBooking
import customtabs.branded
import databinding.FragmentProfileScheduleBinding
import errors.ErrorDialogs
import extensions.hasPaidPlan
import logging.Logger
import app.model.BookingDetails
import app.model.LivestreamInfo
import app.model.Selection
import app.model.VisitEntity
import tracking.AnalyticsContext
import tracking.CancelStatus
import visits.matchesObjectId

class ProfileScheduleFragment : Fragment(R.layout.fragment_profile_schedule) {
    /**
     * Scoped to this fragment, while userViewModel is shared with the host activity, so its
     * selected-user LiveData is the same one other screens see.
     */
    private val scheduleViewModel: ProfileScheduleViewModel by viewModel()
    private val userViewModel: UserViewModel by sharedViewModel()
    /**
     * Assigned in onViewCreated; every handler that reads rows by adapter position depends on this
     * having run first.
     */
    private lateinit var visitAdapter: ProfileScheduleVisitAdapter
    /**
     * Nullable so scrollToTop can be called safely when no view exists; it becomes a no-op.
     */
    private var binding: FragmentProfileScheduleBinding? = null
    /**
     * True while a deep-link objectId still waits for the first visit list; submitVisits clears it
     * on the first successful load.
     */
    private var pendingObjectOpen: Boolean = false

    override fun onStart() {
        super.onStart()
        // Reloads the schedule each time the fragment becomes visible, so returning from detail
        // screens shows current data.
        scheduleViewModel.refresh()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentProfileScheduleBinding.bind(view).also { this.binding = it }
        // A missing key reads as 0L, so a fragment created without a deep link starts with the
        // flag false. With no arguments Bundle at all, the comparison is null != 0L and the flag
        // is true, but submitVisits then finds no arguments and only clears it.
        pendingObjectOpen = arguments?.getLong("objectId") != 0L
        val context = view.context

        visitAdapter = ProfileScheduleVisitAdapter(context, listOf()).apply {
            // The listener lambdas are properties declared further down, but property initializers
            // run at construction, so they are already set when this runs.
            setListeners(visitClickListener, visitActionItemClicked, exploreActionItemClicked, this@ProfileScheduleFragment.viewMetricsClickListener)
        }
        binding.recyclerView.adapter = visitAdapter
        binding.swipeRefresh.setOnRefreshListener { scheduleViewModel.refresh() }

        scheduleViewModel.refreshingLiveData.observe(viewLifecycleOwner) {
            binding.swipeRefresh.isRefreshing = it
        }

        // Only success and error states change the UI; any other Result2 state is ignored, and the
        // spinner follows refreshingLiveData instead.
        scheduleViewModel.visitsResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result2.SuccessResult -> submitVisits(result.value)
                is Result2.ErrorResult -> showError(result.error)
                else -> {}
            }
        }
        // Join opens the URL in a custom tab. Dismiss and Cancel only show a message: the stream
        // has ended, or it is too early to join.
        scheduleViewModel.livestreamEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                is LivestreamAction.Join -> {
                    launchLivestream(event.livestreamUrl)
                }
                LivestreamAction.Dismiss -> {
                    showDialogMessage(getString(R.string.live_stream_ended))
                }
                LivestreamAction.Cancel -> {
                    showDialogMessage(getString(R.string.live_stream_too_early))
                }
                else -> {}
            }
        }
        // Reloads the visits whenever the selected-user LiveData emits, so the list follows the
        // chosen user.
        userViewModel.getSelectedUser().observe(viewLifecycleOwner) {
            scheduleViewModel.refresh()
        }
        scheduleViewModel.refresh()
    }
    /**
     * Maps the action button pressed on a row to a handler; position is the adapter position,
     * which the handlers use to reread the row and redraw it.
     */
    private val visitActionItemClicked: (ActionButtonState, Int) -> Unit = { buttonState, position ->
        when (buttonState) {
            is ActionButtonState.StatusVisitAction -> {
                handleCancelAction(buttonState.selection, position)
            }
            is ActionButtonState.RateVisitAction -> {
                // Rate and review both open the same dialog; passing null makes
                // showRateReviewDialog read the row at position.
                showRateReviewDialog(null, position)
            }
            is ActionButtonState.ReviewVisitAction -> {
                showRateReviewDialog(null, position)
            }
            is ActionButtonState.JoinLivestreamAction -> {
                openLivestream(buttonState.livestreamUrl, position)
            }
            ActionButtonState.NoVisitAction -> {
                Logger.debug("No action clicked")
            }
            else -> {}
        }
    }

    /**
     * A labeled explore action switches to the Book tab; NoAction only writes a debug log.
     */
    private val exploreActionItemClicked: (ProfileAction) -> Unit = { exploreAction ->
        when (exploreAction) {
            is ProfileAction.LabeledAction -> {
                selectBookTab()
            }
            ProfileAction.NoAction -> {
                Logger.debug("No action clicked")
            }
            else -> {}
        }
    }
    
    private fun selectBookTab() {
        // Safe cast: if the host activity has no view with this id, or it is not a
        // BottomNavigationView, nothing happens.
        val bottomNav = requireActivity().findViewById<View>(R.id.bottom_navigation) as? BottomNavigationView
        // Setting selectedItemId behaves like a tap on the Book item, so the navigation listener
        // shows that tab.
        bottomNav?.selectedItemId = R.id.book_nav
    }

    /**
     * Opens appointment details by site visit id or class details by class id, always with the
     * site id and the profile screen as source path. Other booking kinds do nothing.
     */
    private val visitClickListener: (VisitEntity) -> Unit = { visitEntity ->
        when (val bookingDetails = visitEntity.details) {
            is BookingDetails.Appointment -> {
                findNavController().navigate(
                    ProfileDirections.appointmentDetails(
                        visitId = visitEntity.siteVisitId,
                        siteId = visitEntity.location.siteId,
                        sourcePath = Analytics.ScreenNames.profileScreenName
                    )
                )
            }
            is BookingDetails.Class -> {
                findNavController().navigate(
                    ProfileDirections.classDetails(
                        classId = bookingDetails.classDetails.classId,
                        siteId = visitEntity.location.siteId,
                        sourcePath = Analytics.ScreenNames.profileScreenName
                    )
                )
            }
            else -> {}
        }
    }
    /**
     * Builds the metrics screen arguments from the row's display fields. With no metrics entity,
     * the visit id falls back to 0L and the activity entity is null.
     */
    private val viewMetricsClickListener: (PreviousVisitView) -> Unit = { previousVisitView ->
        val visitMetricsEntity = previousVisitView.visitMetricsEntity
        findNavController().navigate(
            ProfileDirections.performanceMetrics(PerformanceMetricsScreenArgs(
                siteId = previousVisitView.siteId,
                visitId = visitMetricsEntity?.metricsId ?: 0L,
                className = previousVisitView.className,
                classDate = previousVisitView.metricsDisplayDate,
                classTime = previousVisitView.metricsDisplayTimeWithZone,
                classDuration = previousVisitView.displayDurationInMinutes,
                classDurationDescription = previousVisitView.durationDescription,
                activityEntity = visitMetricsEntity?.activityEntity,
            ))
        )
    }

    companion object {
        /**
         * Turns a deep-link URI into a fragment. For example, objectId=42 in the query stores the
         * Long 42 under "objectId". With no URI or no parameter, the Bundle stays empty. A
         * non-numeric value makes toLong throw NumberFormatException.
         */
        fun newInstanceFromDeepLink(deepLinkDataUri: Uri?): Fragment {
            val objectId = deepLinkDataUri?.getQueryParameter("objectId")
            return ProfileScheduleFragment().apply {
                arguments = Bundle().apply {
                    if (objectId != null) {
                        putLong("objectId", objectId.toLong())
                    }
                }
            }
        }
    }

    fun scrollToTop() {
        binding?.recyclerView?.smoothScrollToPosition(0)
    }

    /**
     * Replaces the whole adapter contents with the new list instead of diffing it, then handles
     * any pending deep-link target.
     */
    private fun submitVisits(presentationState: List<VisitDirectionState>) {
        visitAdapter.clear()
        visitAdapter.addAll(presentationState)
        // A deep-linked visit opens its rate/review dialog once, after the first load
        if(pendingObjectOpen) {
            // Cleared before the lookup, so later refreshes never retry, even when no visit
            // matched.
            pendingObjectOpen = false
            arguments?.apply {
                val objectId = this@apply.getLong("objectId")
                // Removing the key means that when the view is rebuilt, onViewCreated reads 0L and
                // the dialog is not opened again.
                this.remove("objectId")
                val targets = presentationState.filter { it.matchesObjectId(objectId) }
                // The dialog opens only on a unique match. With zero or several visits matching
                // the id, nothing is shown.
                if(targets.size == 1) {
                    showRateReviewDialog(targets[0], null)
                }
            }
        }
    }
    private fun launchLivestream(livestreamUri: Uri) {
        // Skipped when the fragment is detached; the branded builder applies the app's styling to
        // the custom tab.
        context?.let {
            val customTabsIntent =
                CustomTabsIntent.Builder().branded(it).build()
            customTabsIntent.launchUrl(it, livestreamUri)
        }
    }

    private fun openLivestream(livestreamUrl: String, position: Int) {
        // Only Available rows carry an entity. Any other row type at this position ends the call
        // with no effect.
        val visitState = visitAdapter.getItem(position) as? VisitDirectionState.Available ?: return
        scheduleViewModel.openLivestream(
            visitState.entity,
            livestreamUrl
        ) {
            visitAdapter.notifyItemChanged(position)
        }
    }

    /**
     * Logs an appointment-cancel breadcrumb. The hard cast to BookingDetails.Appointment expects
     * appointment details, and every call in this file sits in an APPOINTMENT program-type branch.
     * The late flag selects CancelStatus.LATE, otherwise NORMAL.
     */
    private fun logCancelBreadcrumb(
        status: String,
        visitEntity: VisitEntity,
        cancelledLateBooking: Boolean = false,
        errorMessage: String? = null
    ) {
        trackBookingEvent(
            Analytics.EventLabels.cancelAppointmentLabel,
            NewRelicLog.BreadcrumbType.FEATURE,
            Analytics.ScreenNames.profileScreenName,
            Analytics.Screens.clientProfileScreen,
            if (cancelledLateBooking) {
                CancelStatus.LATE
            } else {
                CancelStatus.NORMAL
            },
            status,
            errorMessage,
            2,
            visitEntity.dateTime.dayOfWeekName,
            null,
            (visitEntity.details as BookingDetails.Appointment).appointmentDetails.notes.isNotEmpty(),
            visitEntity.dateTime.daysFromToday
        )
    }

    /**
     * Logs a class or enrollment cancel breadcrumb. Paid-plan visits are reported under the
     * waitlist flow rather than the class flow. The flags record a LivestreamLorrenor livestream,
     * an existing reservation and an ENROLLMENT program type, and each safe cast yields false for
     * non-class details.
     */
    private fun logCancelAttemptBreadcrumb(
        status: String,
        visitEntity: VisitEntity,
        cancelledLateBooking: Boolean = false,
        errorMessage: String? = null
    ) {
        trackClassBooking(
            Analytics.EventLabels.cancelClassLabel,
            NewRelicLog.BreadcrumbType.FEATURE,
            if (visitEntity.hasPaidPlan) Analytics.FlowNames.waitlistBookingFlow else Analytics.FlowNames.classBookingFlow,
            Analytics.ScreenNames.profileScreenName,
            Analytics.Screens.clientProfileScreen,
            if (cancelledLateBooking) {
                CancelStatus.LATE
            } else {
                CancelStatus.NORMAL
            },
            status,
            errorMessage,
            if (visitEntity.hasPaidPlan) 13 else 2,
            visitEntity.dateTime.dayOfWeekName,
            null,
            (visitEntity.details as? BookingDetails.Class)?.classDetails?.livestream is LivestreamInfo.LivestreamLorrenor,
            (visitEntity.details as? BookingDetails.Class)?.classDetails?.reservation != null,
            visitEntity.programType == ProgramType.ENROLLMENT,
            visitEntity.dateTime.daysFromToday
        )
    }

    private fun showDialogMessage(message: String) {
        AlertBuilder(requireContext())
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    private fun handleCancelAction(cancellabilityStatusEntity: Selection, position: Int) {
        // The unchecked cast expects the tapped row to be an Available visit.
        val visitEntityState: VisitDirectionState.Available = visitAdapter.getItem(position) as VisitDirectionState.Available
        val visitEntity = visitEntityState.entity
        // Appointments choose their dialog from the Selection alone. Classes and enrollments first
        // check the paid plan, which always leads to the leave-waitlist confirmation whatever the
        // Selection.
        when (visitEntity.programType) {
            ProgramType.APPOINTMENT -> {
                when (cancellabilityStatusEntity) {
                    // NoneSelected gives the normal cancel confirmation, Dismissed gives the
                    // late-cancel one with the late flag set, and Confirmed gives the
                    // cannot-cancel dialog plus a not-allowed breadcrumb.
                    Selection.NoneSelected -> {
                        showCancelConfirmDialog(getString(R.string.cancel_booking_button_text), getString(R.string.appointment_cancel_confirmation_message, visitEntity.name), visitEntityState, visitEntity, position, false)
                    }
                    Selection.Dismissed -> {
                        showCancelConfirmDialog(getString(R.string.late_cancel_booking_button_text), getString(R.string.class_late_cancel_message), visitEntityState, visitEntity, position, true)
                    }
                    Selection.Confirmed -> {
                        showCannotCancelDialog(visitEntity.location.phoneNumber)
                        logCancelBreadcrumb(AnalyticsContext.CANCEL_NOT_ALLOWED, visitEntity, errorMessage = "Cancel class error - Not cancellable")
                    }
                    else -> {}
                }
            }
            ProgramType.ENROLLMENT, ProgramType.CLASS -> {
                if (visitEntity.hasPaidPlan) {
                    showCancelConfirmDialog(getString(R.string.leave_waitlist_button_text), getString(R.string.class_remove_waitlist_warning_msg, visitEntity.name), visitEntityState, visitEntity, position, false)
                } else {
                    when (cancellabilityStatusEntity) {
                        Selection.NoneSelected -> {
                            showCancelConfirmDialog(getString(R.string.cancel_booking_button_text), getString(R.string.class_cancel_warning_msg, visitEntity.name), visitEntityState, visitEntity, position, false)
                        }
                        Selection.Dismissed -> {
                            showCancelConfirmDialog(getString(R.string.late_cancel_booking_button_text), getString(R.string.class_late_cancel_message), visitEntityState, visitEntity, position, true)
                        }
                        Selection.Confirmed -> {
                            showCannotCancelDialog(visitEntity.location.phoneNumber)
                            logCancelAttemptBreadcrumb(AnalyticsContext.CANCEL_NOT_ALLOWED, visitEntity, errorMessage = "Cancel class error - Not cancellable")
                        }
                        else -> {}
                    }
                }
            }
            else -> {}
        }

    }

    /**
     * The confirm button logs CANCEL_CONFIRMED before the request starts, so a confirmed attempt
     * is recorded even if the request later fails. Dismiss closes the dialog without logging.
     */
    private fun showCancelConfirmDialog(
        positiveButtonLabel: String,
        message: String,
        visitEntityState: VisitDirectionState.Available,
        visitEntity: VisitEntity,
        position: Int,
        cancelledLateBooking: Boolean
    ) {
        context?.let { context ->
            AlertBuilder(context)
                .setMessage(message)
                .setPositiveButton(positiveButtonLabel) { _, _ ->
                    when (visitEntity.programType) {
                        ProgramType.APPOINTMENT -> {
                            logCancelBreadcrumb(AnalyticsContext.CANCEL_CONFIRMED, visitEntity, cancelledLateBooking)
                        }
                        ProgramType.ENROLLMENT, ProgramType.CLASS -> {
                            logCancelAttemptBreadcrumb(AnalyticsContext.CANCEL_CONFIRMED, visitEntity, cancelledLateBooking)
                        }
                        else -> {}
                    }

                    // cancelVisit returns a LiveData for this one submission. Its callback redraws
                    // the row, for example to reflect a pending or cancelled state.
                    val cancelVisitObserver = scheduleViewModel.cancelVisit(visitEntity) {
                        visitAdapter.notifyItemChanged(position)
                    }
                    // A new observer is attached for each confirmation and is bound to the view
                    // lifecycle, so results that arrive after the view is destroyed are dropped.
                    cancelVisitObserver.observe(viewLifecycleOwner) { cancelVisitSubmissionResult ->
                        when (cancelVisitSubmissionResult) {
                            is Result2.SuccessResult -> {
                                when (visitEntity.programType) {
                                    ProgramType.APPOINTMENT -> {
                                        logCancelBreadcrumb(AnalyticsContext.CANCEL_SUCCESS, visitEntity, cancelledLateBooking)
                                    }
                                    ProgramType.ENROLLMENT, ProgramType.CLASS -> {
                                        logCancelAttemptBreadcrumb(AnalyticsContext.CANCEL_SUCCESS, visitEntity, cancelledLateBooking)
                                    }
                                    else -> {}
                                }
                            }

                            is Result2.ErrorResult -> {
                                showError(cancelVisitSubmissionResult.error)
                                // The message is embedded in the label; a null message shows up as
                                // the text "null".
                                val errorLabel = "Cancel visit error - ${cancelVisitSubmissionResult.error.message}"
                                when (visitEntity.programType) {
                                    ProgramType.APPOINTMENT -> {
                                        logCancelBreadcrumb(AnalyticsContext.CANCEL_FAILED, visitEntity, cancelledLateBooking, errorLabel)
                                    }
                                    ProgramType.ENROLLMENT, ProgramType.CLASS -> {
                                        logCancelAttemptBreadcrumb(AnalyticsContext.CANCEL_FAILED, visitEntity, cancelledLateBooking, errorLabel)
                                    }
                                    else -> {}
                                }
                            }

                            else -> {}
                        }
                    }
                }
                .setNegativeButton(
                    R.string.dismiss,
                    null
                )
                .show()
        }
    }

    /**
     * Offers to call the location. ACTION_DIAL only opens the dialer with the number filled in, so
     * no call is placed without the user.
     */
    private fun showCannotCancelDialog(phoneNumber: String) {
        context?.let {
            AlertBuilder(it)
                .setMessage(getString(R.string.cannot_cancel_message, phoneNumber))
                .setPositiveButton(R.string.call_menu_title) { _, _ ->
                    val intent = Intent()
                    intent.action = Intent.ACTION_DIAL
                    intent.data = Uri.parse("tel: $phoneNumber")
                    startActivity(intent)
                }
                .setNegativeButton(
                    R.string.dismiss,
                    null
                )
                .show()
        }
    }

    private fun showRateReviewDialog(visitState: VisitDirectionState?, position: Int?) {
        // An explicit state from the deep-link path wins; otherwise the row at position is read.
        // If both are null, or the row is not Available, the method returns without a dialog.
        val visitEntityState = (visitState ?: visitAdapter.getItem(position ?: return))
            as? VisitDirectionState.Available ?: return
        val visitEntity = visitEntityState.entity
        val dialog = RateReviewDialog.newInstance(
            visitEntity,
            (visitEntity.ratingState as? VisitEvent.VisitReviewed)?.rating
        )
        dialog.setOnReviewListener {
            // Reloads the list after a review is submitted, so the row's rating state updates.
            scheduleViewModel.refresh()
        }
        // Shown on the activity's fragment manager, so the dialog's lifetime does not depend on
        // this fragment's child manager.
        activity?.supportFragmentManager
            ?.let { dialog.show(it, "RateReviewDialog") }
    }

    /**
     * Every error is logged. An ApplicationException gets a plain dialog with its message, or an
     * empty one when that message is null. Other errors get the shared error dialog, but only
     * while the fragment is visible.
     */
    private fun showError(error: Throwable) {
        Logger.error(error, "Something went wrong")
        if (error is ApplicationException) {
            showDialogMessage(error.message ?: "")
        } else if (isVisible) {
            ErrorDialogs.show(activity, error)
        }
    }
}
