/*
 * Renders two booking-confirmation bottom sheets in Compose from a BookingSuccessState, holding no
 * state of their own and passing every tap back through the caller's lambdas. The plain sheet
 * picks its title and body by the subtype of state.dialogResult. The shareable sheet always shows
 * a clap image, an invite title and an invite action. Both sheets lay out a close icon over a
 * column with a handle and details text, and end with a calendar action that appears only while
 * state.hasAddToCalendar is false. Private helpers build the body strings for an appointment or a
 * class, choosing a string resource by which optional values are present.
 */
package com.weldaza.fma.feature.book

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.weldaza.bsma.R
import app.dateformat.DateFormats
import app.dateformat.DateRangeFormatter
import app.model.ClassEntity
import app.model.ClassStartTime
import com.weldaza.fma.core.compose.BrandButton
import com.weldaza.fma.core.compose.theme.ThemeColors
import com.weldaza.fma.feature.common.composables.BottomSheetHandle
import com.weldaza.fma.feature.common.composables.textButtonNoBorder
import com.weldaza.fma.model.Appointment
import com.weldaza.fma.model.SessionType

/**
 * Both the title and the body depend on the DialogResult subtype, so a new subtype falls into the
 * else branches and shows neither until it is handled here and in the body when below.
 */
@Composable
fun BookingSuccessBottomSheet(
    modifier: Modifier = Modifier,
    state: BookingSuccessState,
    onAddToCalendarClick: () -> Unit = {},
    onCloseClick: () -> Unit = {},
) {

    // Any result other than the three listed subtypes yields null, and the let at the title step
    // then draws no title Text at all.
    val titleTextResId = when (state.dialogResult) {
        is DialogResult.AppointmentBooked -> {
            R.string.appointment_booked_exclamation
        }

        is DialogResult.ClassBooked -> {
            R.string.class_booked_exclamation
        }

        is DialogResult.BookingSummary -> {
            R.string.booking_summary
        }

        else -> {
            null
        }
    }

    // A Box rather than a Column lets the close icon float over the column's top-end corner
    // instead of taking a row of its own.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The second positional argument is the content description, so screen readers announce
        // the close icon with the back string; tapping it calls onCloseClick.
        Icon(
            painter = painterResource(R.drawable.ic_close),
            stringResource(R.string.back),
            modifier = Modifier
                .padding(16.dp)
                .align(Alignment.TopEnd)
                .clickable(onClick = onCloseClick),
            tint = ThemeColors.iconTint
        )

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            BottomSheetHandle(modifier = Modifier.align(Alignment.CenterHorizontally))
            // Only the booking summary omits the success graphic; appointment, class and any other
            // result show BookingSuccessDialog at 48dp.
            if (state.dialogResult !is DialogResult.BookingSummary) {
                BookingSuccessDialog(
                    modifier = Modifier.padding(top = 16.dp),
                    imageSize = 48.dp,
                )
            }
            titleTextResId?.let { resId ->
                Text(
                    text = stringResource(id = resId),
                    modifier = Modifier
                        .padding(16.dp),
                    style = MaterialTheme.typography.h6.copy(color = ThemeColors.titleColor()),
                )
            }
            // This local shadows the modifier parameter inside the column, so the caller's
            // modifier reaches only the outer Box while the body texts get a 36dp side inset.
            val modifier = Modifier
                .padding(horizontal = 36.dp)
                .fillMaxWidth()
            // Binding dialogResult in the when subject lets each branch smart-cast to its subtype
            // and read fields such as appointment, classEntity or classes.
            when (val dialogResult = state.dialogResult) {
                is DialogResult.AppointmentBooked -> {
                    Text(
                        text = getAppointmentDetailsText(
                            dialogResult.appointment,
                            dialogResult.name
                        ),
                        modifier = modifier,
                        style = MaterialTheme.typography.body1.copy(color = ThemeColors.bodyColor()),
                        textAlign = TextAlign.Center,
                    )
                }

                is DialogResult.ClassBooked -> {
                    Text(
                        text = getClassDetailsText(dialogResult.classEntity, dialogResult.name),
                        modifier = modifier,
                        style = MaterialTheme.typography.body1.copy(color = ThemeColors.bodyColor()),
                        textAlign = TextAlign.Center,
                    )
                }

                is DialogResult.BookingSummary -> {
                    // Show list of classes displayed
                    MultipleClassBookingDetailsView(
                        modifier = Modifier.padding(
                            start = 16.dp,
                            end = 16.dp,
                        ),
                        dialogResult.classes,
                        dialogResult.zoneId,
                    )
                }

                else -> {}
            }

            // The calendar button is drawn only when hasAddToCalendar is false; otherwise a 16dp
            // spacer keeps the sheet from ending flush against its last text.
            if (!state.hasAddToCalendar) {
                BrandButton(
                    onClick = onAddToCalendarClick,
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 24.dp)
                        .fillMaxWidth()
                ) {
                    // The label, an 8dp gap and the calendar icon sit side by side inside the
                    // button's content slot.
                    Text(text = stringResource(R.string.add_to_calendar))
                    Spacer(modifier = Modifier.size(8.dp))
                    Icon(
                        painter = painterResource(R.drawable.ic_calendar_add_on),
                        contentDescription = ""
                    )
                }
            } else {
                Spacer(modifier = Modifier.size(16.dp))
            }
        }
    }
}

/**
 * Unlike the plain sheet, this variant shows the same image and invite title for every result type
 * and takes an extra onShareClick for the invite action.
 */
@Composable
fun BookingSuccessShareableBottomSheet(
    modifier: Modifier = Modifier,
    state: BookingSuccessState,
    onShareClick: () -> Unit = {},
    onAddToCalendarClick: () -> Unit = {},
    onCloseClick: () -> Unit = {},
) {

    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.TopStart,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_close),
            stringResource(R.string.back),
            modifier = Modifier
                .padding(16.dp)
                .align(Alignment.TopEnd)
                .clickable(onClick = onCloseClick),
            tint = ThemeColors.iconTint
        )

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            BottomSheetHandle(modifier = Modifier.align(Alignment.CenterHorizontally))
            Image(
                painter = painterResource(R.drawable.clap),
                contentDescription = "clap",
                modifier = Modifier
                    .padding(top = 16.dp)
                    .size(96.dp)
            )
            Text(
                text = stringResource(R.string.class_booked_invite_a_friend),
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 4.dp,
                        end = 16.dp,
                        bottom = 16.dp,
                    ),
                style = MaterialTheme.typography.h6.copy(color = ThemeColors.titleColor()),
                textAlign = TextAlign.Center,
            )

            // Only a ClassBooked result adds a details line here; appointment and summary results
            // show just the fixed title and the actions.
            when (val dialogResult = state.dialogResult) {
                is DialogResult.ClassBooked -> {
                    Text(
                        text = getClassDetailsText(dialogResult.classEntity, dialogResult.name),
                        modifier = Modifier
                            .padding(horizontal = 36.dp)
                            .fillMaxWidth(),
                        style = MaterialTheme.typography.body1.copy(color = ThemeColors.bodyColor()),
                        textAlign = TextAlign.Center,
                    )
                }

                else -> {}
            }

            // The invite action is shown unconditionally and calls onShareClick; it uses the
            // borderless link-coloured button style rather than BrandButton.
            textButtonNoBorder(
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                    .fillMaxWidth(),
                color = ThemeColors.linkColor(),
                onClick = onShareClick,
                text = stringResource(R.string.invite_a_friend),
                icon = R.drawable.person_add,
            )

            // This applies the same rule as the plain sheet: the calendar action appears only
            // while hasAddToCalendar is false, otherwise a 16dp spacer ends the column.
            if (!state.hasAddToCalendar) {
                textButtonNoBorder(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 16.dp)
                        .fillMaxWidth(),
                    color = ThemeColors.linkColor(),
                    onClick = onAddToCalendarClick,
                    text = stringResource(R.string.add_to_calendar),
                    icon = R.drawable.ic_calendar_add_on,
                )
            } else {
                Spacer(modifier = Modifier.size(16.dp))
            }
        }
    }
}

/**
 * Builds the appointment body from the session type's name, falling back to an empty description
 * when sessionType is null. For example, name "Sam" with a "Massage" session type selects the
 * for-user resource with both values. With a null name, only the description is passed to the
 * general resource.
 */
@Composable
private fun getAppointmentDetailsText(
    appointment: Appointment,
    name: String?,
): String {
    val description = appointment.sessionType?.name ?: ""
    return if (name != null) {
        stringResource(R.string.appointment_for_user_book_success, name, description)
    } else {
        stringResource(R.string.appointment_book_success, description)
    }
}

/**
 * Produces the class confirmation text from the class name plus an optional booked-for name and an
 * optional formatted start date.
 */
@Composable
private fun getClassDetailsText(
    classEntity: ClassEntity,
    name: String? = null,
): String {
    // A StartDateTime is formatted as a zoned date-time and a TbdStart as a plain date, both in
    // the weekday-month-day-year pattern. The when has no else branch, so it compiles only while
    // ClassStartTime has exactly these two subtypes.
    val formattedDate = when (val dateTime = classEntity.dateTime) {
        is ClassStartTime.StartDateTime -> DateRangeFormatter.formatZonedDateWithFormatter(
            zonedDateTime = dateTime.startDateTime,
            format = DateFormats.weekdayMonthDayYear()
        )

        is ClassStartTime.TbdStart -> DateRangeFormatter.formatDate(
            date = dateTime.startDate,
            format = DateFormats.weekdayMonthDayYear()
        )
    }
    val className = classEntity.name
    // The branches run in order, so the most specific resource wins. Name and date pick the
    // three-argument text, a name alone drops the date, and a date alone drops the name. For
    // example, a null name with a non-null date reaches the third branch and passes className and
    // formattedDate.
    return when {
        name != null && formattedDate != null -> {
            stringResource(R.string.class_confirmation_dialog_with_name_class_name_date_text, name, className, formattedDate)
        }

        name != null -> {
            stringResource(R.string.class_confirmation_dialog_with_name_class_name_text, name, className)
        }

        formattedDate != null -> {
            stringResource(R.string.class_confirmation_dialog_with_class_name_date_text, className, formattedDate)
        }

        else -> {
            // When both the name and the date are null, only the class name is shown.
            stringResource(R.string.class_confirmation_dialog_with_class_name_text, className)
        }
    }
}
