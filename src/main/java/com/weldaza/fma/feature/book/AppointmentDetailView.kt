/*
 * Shows the details of one appointment, which is either a bookable (new) one or an already booked
 * one, read from the State holders the caller passes in. Before layout it works out the end time,
 * whether cancelling is allowed and whether the main button is shown. The scrolling column then
 * stacks the header, an optional user row, the staff and location rows, the detail rows and the
 * book, request or cancel button. Every user action goes back out through the callbacks, and the
 * only state this code keeps itself is the scroll position.
 */
package com.weldaza.fma.feature.book

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.dateformat.DateFormats
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.ListItemDivider
import com.weldaza.fma.core.compose.theme.ThemeColors
import com.weldaza.fma.feature.book.presentation.AppointmentState
import com.weldaza.fma.feature.familyaccounts.presentation.UserIdentityState
import com.weldaza.fma.model.fullName
import com.weldaza.fma.model.toInitials
import com.mindbodyonline.domain.VisitCancelStatus

import java.time.LocalDateTime
import java.util.Locale

/**
 * Each State parameter is read through .value during composition, so a change to any of them
 * recomposes this view. The defaults let it render with only an appointment supplied.
 */
@Composable
fun AppointmentDetailView(
    modifier: Modifier = Modifier,
    appointment: State<AppointmentState?>,
    user: State<UserIdentityState?> = mutableStateOf(null),
    selectedStartTime: State<LocalDateTime> = mutableStateOf(LocalDateTime.now()),
    notes: State<String> = mutableStateOf(""),
    startTimes:State<List<LocalDateTime>> = mutableStateOf(emptyList()),
    duration: State<Int> = mutableStateOf(0),
    timeZoneId : String = "",
    isRequestOnly : Boolean = false,
    isBookingEnabled : Boolean = false,
    showInstructorName : Boolean = false,
    hasRelatedUsers : Boolean = false,
    isLoading : Boolean = true,
    onStaffClick: () -> Unit = {},
    onUserClick : () -> Unit = {},
    onNotesClick : () -> Unit = {},
    onTimeSelected : (LocalDateTime) -> Unit = { _ -> },
    onPrimaryButtonClick : () -> Unit = {}
    ) {
    // End time is the selected start plus duration in minutes, shown as a short time. For example,
    // a 10:00 start with duration 45 gives 10:45, and a duration of 0 shows the start time again.
    val endTime =  DateFormats.shortTime().format(selectedStartTime.value.plusMinutes(duration.value.toLong()))
    // Only a BookableAppointment counts as new. A null appointment and a BookedAppointment both
    // give false.
    val isNewAppointment = appointment.value is AppointmentState.BookableAppointment
    // A bookable or null appointment yields a null status here. Because .let is called without ?.,
    // the block still runs on null, and the null check makes it false.
    val canCancel =
        (appointment.value as? AppointmentState.BookedAppointment)?.visitCancelStatus.let {
            // Any other status counts as cancellable.
            it != null && it != VisitCancelStatus.NON_CANCELLABLE && it != VisitCancelStatus.CANCELLED}

    // && binds tighter than ||. Null shows no button, a booked appointment needs canCancel, and a
    // new one needs isBookingEnabled; every other case hides the button.
    val showPrimaryButton = appointment.value != null && (!isNewAppointment && canCancel || isNewAppointment && isBookingEnabled)

    // The Box lets LoadingView, drawn after the Column, sit on top of the content.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart){
        Column (
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.surface)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A missing appointment or session type gives an empty title instead of failing.
            val name = appointment.value?.scheduleItem?.sessionType?.name ?: ""
            // This holds the visit's confirmed flag, not a number. It is false for bookable or
            // null appointments.
            val confirmationNumber = (appointment.value as? AppointmentState.BookedAppointment)?.visit?.isConfirmed() ?: false
            AppointmentHeaderView(name = name, startTime = selectedStartTime.value, duration = duration.value, isNewAppointment = isNewAppointment, isConfirmed = confirmationNumber, tzid = timeZoneId)

            // For a new appointment the user row can be tapped to pick who is booked, through
            // onUserClick. For a booked one it is read-only.
            if (hasRelatedUsers) {
                Divider(modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp))
                if (isNewAppointment) {
                    BookingDetailUserSelectionView(
                        userName = user.value?.firstName ?: "",
                        userInitials = user.value?.initials ?: "",
                        userImageUrl = user.value?.profileImageUrl ?: "",
                        onClick = onUserClick)
                } else {
                    BookingDetailUserView(
                        userName = user.value?.firstName ?: "",
                        userInitials = user.value?.initials ?: "",
                        userImageUrl = user.value?.profileImageUrl ?: ""
                    )
                }
            }
            // This thicker divider always separates the people section from the rest.
            Divider(modifier = Modifier.padding(vertical = 8.dp), color = ThemeColors.divider, thickness = 4.dp)
            if (showInstructorName) {
                val staff = appointment.value?.scheduleItem?.staff
                // A null staff gives a null full name, and isNullOrEmpty treats that as empty. So
                // the staff row is skipped both when there is no staff and when the name is blank.
                if (!staff?.fullName().isNullOrEmpty()) {
                    BookingDetailStaffView(
                        name = staff?.fullName() ?: "",
                        initials = staff?.toInitials() ?: "",
                        profileImageUrl = staff?.imageUrl ?: "",
                        onStaffSelectionClick = onStaffClick
                    )
                }
            }
            BookingDetailLocationView(subtitle = appointment.value?.scheduleItem?.location?.name ?: "")
            // Locale.ROOT keeps the header's upper-casing the same whatever the device locale is.
            Text(
                text = stringResource(id = R.string.details).uppercase(Locale.ROOT),
                modifier = Modifier.padding(start = 16.dp, top = 16.dp),
                style = MaterialTheme.typography.body2.copy(color = ThemeColors.sectionHeader(), fontWeight = FontWeight.SemiBold),
                )

            // The start time can be changed only for a new appointment with at least two times to
            // choose from. With zero or one option the row is shown but disabled.
            val isStartTime = isNewAppointment && startTimes.value.size > 1
            StartTimeView(title = stringResource(id = R.string.appointment_start_time), selectedTime = selectedStartTime.value, listOfTimes = startTimes.value, enabled = isStartTime, onTimeSelected = onTimeSelected)
            ListItemDivider()
            TextViewButton(title = stringResource(id = R.string.appointment_end_time), info = endTime, addIndicator = false)
            ListItemDivider()
            // The visit_duration string gets the duration value as its format argument.
            TextViewButton(title = stringResource(id = R.string.appointment_length), info = stringResource(id = R.string.visit_duration, duration.value), addIndicator = false)
            ListItemDivider()
            // Notes appear only for bookable appointments. Inside this branch isNewAppointment is
            // always true, so the row always shows its indicator and responds to onNotesClick.
            val bookableAppointment = (appointment.value as? AppointmentState.BookableAppointment)
            if (bookableAppointment != null) {
                TextViewButton(
                    title = stringResource(id = R.string.appointment_notes), info = notes.value, addIndicator = isNewAppointment, onButtonClick = onNotesClick)}
            // Booking and requesting use a filled primary button, and cancelling uses an outlined
            // button in the secondary colour.
            if (showPrimaryButton) {
                OutlinedButton(
                    onClick = onPrimaryButtonClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .align(Alignment.CenterHorizontally),
                    shape = RoundedCornerShape(20),
                    border = if (isNewAppointment) ButtonDefaults.outlinedBorder.copy(brush = SolidColor(MaterialTheme.colors.primary)) else
                        ButtonDefaults.outlinedBorder.copy(brush = SolidColor(ThemeColors.secondary())),
                    colors = ButtonDefaults.outlinedButtonColors(backgroundColor = if (isNewAppointment) MaterialTheme.colors.primary else MaterialTheme.colors.surface)
                ) {
                    // The label is request or book for a new appointment, depending on
                    // isRequestOnly, and cancel otherwise.
                    Text(
                        text = if (isNewAppointment) {
                            if (isRequestOnly) stringResource(
                                id = R.string.appointment_request_appointment
                            ) else {
                                stringResource(id = R.string.appointment_book_appointment)
                            }
                        } else { stringResource(id = R.string.appointment_cancel) },
                        modifier = Modifier.padding(8.dp),
                        color = if (isNewAppointment) {MaterialTheme.colors.onPrimary} else {ThemeColors.secondary()},
                        style = MaterialTheme.typography.button
                    )
                }
            }
        }
        // isLoading defaults to true, so callers must pass false explicitly or the overlay stays
        // over the content.
        if (isLoading) {
            LoadingView()
        }
    }
}
