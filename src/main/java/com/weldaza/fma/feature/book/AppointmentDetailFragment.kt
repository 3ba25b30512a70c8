/*
 * Shows an appointment in Compose and answers its one-off events with toasts, alert dialogs or
 * navigation. The Compose view reads LiveData from AppointmentDetailViewModel as state and sends
 * time picks and the primary button back to it. The fragment reacts to the view model's loadState
 * events. A cancel prompt leads back into cancelAppointment, and a successful booking or cancel
 * leaves the screen.
 */
package com.weldaza.fma.feature.book

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import alerts.AlertBuilder
import bookingevents.AppointmentDetailEvent
import com.mindbodyonline.domain.VisitCancelStatus
import com.weldaza.bsma.R
import com.weldaza.fma.feature.book.presentation.AppointmentState
import com.weldaza.fma.feature.book.presentation.viewmodel.AppointmentDetailViewModel
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import java.time.LocalDateTime

/**
 * An appointment's detail (the graph's `appointmentDetailFragment`): a bookable time of a service, which the member
 * books or requests, or a booked appointment (by its visit and site), which the member cancels after a prompt that
 * warns when the cancel is late.
 */
class AppointmentDetailFragment : Fragment() {
    /**
     * The fragment's arguments seed the view model's saved state. A fragment with no arguments
     * gets an empty bundle instead of null.
     */
    internal val viewModel: AppointmentDetailViewModel by stateViewModel(state = { arguments ?: Bundle.EMPTY })

    /**
     * Each LiveData becomes Compose state with a starting value until it emits: now, an empty
     * list, zero minutes, and loading shown.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppointmentDetailView(
                    appointment = viewModel.appointmentData.observeAsState(),
                    selectedStartTime = viewModel.startTime.observeAsState(LocalDateTime.now()),
                    notes = viewModel.notes,
                    startTimes = viewModel.availableStartTimes.observeAsState(emptyList()),
                    duration = viewModel.durationMinutes.observeAsState(0),
                    // The view model keeps the site's request-only setting in isSaving, the studio's appointment
                    // booking setting in isCanceling and its show-instructor setting in isFetchingVisit
                    isRequestOnly = viewModel.isSaving.observeAsState(false).value,
                    isBookingEnabled = viewModel.isCanceling.observeAsState(false).value,
                    showInstructorName = viewModel.isFetchingVisit.observeAsState(false).value,
                    isLoading = viewModel.isLoading.observeAsState(true).value,
                    onTimeSelected = viewModel::selectStartTime,
                    onPrimaryButtonClick = viewModel::primaryAction,
                )
            }
        }

    /**
     * Events are observed with the view's lifecycle, so none are handled while the view is gone.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loadState.observe(viewLifecycleOwner) { event ->
            when (event) {
                AppointmentDetailEvent.CancelPromptEvent -> showCancelPrompt()
                is AppointmentDetailEvent.AppointmentBooked -> {
                    // Falls back to an empty name when the appointment or its service type is
                    // missing.
                    val name = viewModel.appointmentData.value?.scheduleItem?.sessionType?.name.orEmpty()
                    Toast.makeText(requireContext(), getString(R.string.appointment_book_success, name), Toast.LENGTH_LONG).show()
                    // After a successful booking the screen is left, so the toast is the only
                    // confirmation.
                    findNavController().navigateUp()
                }
                AppointmentDetailEvent.CancelledEvent -> {
                    Toast.makeText(requireContext(), R.string.appointment_cancelled, Toast.LENGTH_LONG).show()
                    findNavController().navigateUp()
                }
                AppointmentDetailEvent.CancelFailedEvent -> showMessage(getString(R.string.appointment_cancel_failed))
                AppointmentDetailEvent.InvalidTimeEvent -> showMessage(getString(R.string.appointment_time_unavailable))
                is AppointmentDetailEvent.PaymentRequiredEvent -> showMessage(getString(R.string.appointment_payment_required))
                is AppointmentDetailEvent.MissingInfoEvent, AppointmentDetailEvent.ProfileIncompleteEvent ->
                    showMessage(getString(R.string.appointment_missing_info))
                // A session that is not signed in sends the user to the authentication flow
                // instead of showing an error.
                AppointmentDetailEvent.UnauthenticatedEvent -> findNavController().navigate(R.id.action_auth)
                is AppointmentDetailEvent.BookingFailedEvent -> showMessage(event.exception.message)
                is AppointmentDetailEvent.FailureEvent -> showMessage(event.error.message)
                is AppointmentDetailEvent.ErrorEvent -> showMessage(event.exception.message)
                else -> {}
            }
        }
    }

    /**
     * Only a booked appointment can be cancelled. For any other appointment data the prompt is
     * silently skipped.
     */
    private fun showCancelPrompt() {
        val appointment = viewModel.appointmentData.value as? AppointmentState.BookedAppointment ?: return
        val name = appointment.scheduleItem.sessionType?.name.orEmpty()
        // A late cancel uses a different confirmation message, so the user sees the warning before
        // agreeing.
        val message = if (appointment.visitCancelStatus == VisitCancelStatus.CANCELLABLE_LATE) {
            getString(R.string.appointment_late_cancel_confirmation_message, name)
        } else {
            getString(R.string.appointment_cancel_confirmation_message, name)
        }
        // Only the positive button calls cancelAppointment. Dismissing leaves the booking
        // untouched.
        AlertBuilder(requireContext())
            .setTitle(R.string.appointment_cancel)
            .setMessage(message)
            .setPositiveButton(R.string.appointment_cancel) { _, _ -> viewModel.cancelAppointment() }
            .setNegativeButton(R.string.dismiss, null)
            .show()
    }

    /**
     * Errors without a message fall back to a generic text, so the dialog is never blank.
     */
    private fun showMessage(message: String?) {
        AlertBuilder(requireContext())
            .setTitle(R.string.error)
            .setMessage(message ?: getString(R.string.something_went_wrong))
            .setPositiveButton(R.string.ok, null)
            .show()
    }
}
