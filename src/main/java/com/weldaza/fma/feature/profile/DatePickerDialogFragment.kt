/*
 * Shows a date picker dialog bounded by epoch-day arguments and hands the chosen date to the
 * previous back stack entry's SavedStateHandle. onCreateDialog sets selectedDate from the
 * arguments, sets the picker's bounds, and wires OK and Cancel. The picker's change callback keeps
 * selectedDate current; OK stores it under the result key, and Cancel removes any value already
 * stored there. The companion's observeResult attaches a NavResultObserver to the caller's entry,
 * so the stored value is read back when that entry resumes.
 */
package com.weldaza.fma.feature.profile

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.DatePicker
import androidx.annotation.IdRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.binding.DialogDatePickerBinding
import com.weldaza.bsma.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.newrelic.agent.android.instrumentation.Instrumented
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.Month
import java.time.ZoneOffset

/**
 * Presents a material date picker and reports the chosen [LocalDate] back to the previous
 * back stack entry through a nav result keyed by [ConnectV3Service.resultKey].
 * Usage: navigate here with navArgs (initial/min/max epoch days, result key), then observe
 * the result via [observeResult] on the caller's back stack entry.
 */
@Instrumented
class DatePickerDialogFragment : DialogFragment() {
    /**
     * Supplies the initial, minimum and maximum dates as epoch days, the result key, and the
     * performClickOnInit flag.
     */
    private val args: ConnectV3Service by navArgs()

    private var selectedDate: LocalDate = LocalDate.now()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Reset from the arguments each time the dialog is built; epoch day 0 gives 1970-01-01.
        selectedDate = LocalDate.ofEpochDay(args.initialDateEpochDay)
        val binding = DialogDatePickerBinding.inflate(layoutInflater)

        val min = LocalDate.ofEpochDay(args.minDateEpochDay)
        val max = LocalDate.ofEpochDay(args.maxDateEpochDay)
        configureDatePicker(binding, min, max)

        return MaterialAlertDialogBuilder(
            ContextThemeWrapper(
                context,
                R.style.FitnessBmaTheme
            )
        ).setView(binding.root)
            .setPositiveButton(android.R.string.ok) { inst, which ->
                onPositiveClicked(inst, which)
            }
            .setNegativeButton(android.R.string.cancel) { inst, which ->
                onNegativeClicked(inst, which)
            }
            .create()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    private fun configureDatePicker(
        binding: DialogDatePickerBinding,
        min: LocalDate,
        max: LocalDate
    ) {
        binding.datePicker.run {
            // Lower bound is UTC midnight of the minimum day, e.g. epoch day 1 gives 86,400,000
            // ms.
            minDate = min.atStartOfDay(ZoneOffset.UTC)
                .toInstant()
                .toEpochMilli()

            // Upper bound is the maximum day at the current wall-clock time, read as UTC, so it
            // lands partway through that day rather than at its end.
            maxDate = max.atTime(LocalTime.now())
                .toInstant(ZoneOffset.UTC)
                .toEpochMilli()

            // Clicks the picker's first touchable view when the arguments ask for it, before the
            // date is initialised.
            if (args.performClickOnInit) {
                touchables.firstOrNull()?.performClick()
            }

            // The platform picker takes a zero-based month, so March (3) is passed as 2.
            init(
                selectedDate.year,
                selectedDate.monthIndex,
                selectedDate.dayOfMonth,
                ::onDateChanged
            )
        }
    }

    private fun onDateChanged(picker: DatePicker, year: Int, month: Int, day: Int) {
        selectedDate = toLocalDate(year, month, day)
    }

    /**
     * Reverses the zero-based picker month: 2 becomes Month.of(3), March.
     */
    private fun toLocalDate(year: Int, month: Int, day: Int) =
        LocalDate.of(year, Month.of(month + 1), day)

    private fun onPositiveClicked(dialog: DialogInterface, which: Int) {
        publishResult()
    }

    private fun publishResult() {
        // With no previous back stack entry the safe calls store nothing and the date is dropped.
        findNavController().previousBackStackEntry?.savedStateHandle?.set(
            key = args.resultKey,
            value = selectedDate
        )
    }

    private fun onNegativeClicked(dialog: DialogInterface, which: Int) {
        consumePreviousResult()
    }

    /**
     * Removes any earlier value under the key, so a result left from a previous OK is not
     * delivered after Cancel.
     */
    private fun consumePreviousResult(): Instant? =
        findNavController().previousBackStackEntry?.savedStateHandle?.remove(
            key = args.resultKey
        )

    private val LocalDate.monthIndex get() = monthValue - 1

    companion object {
        fun NavController.observeResult(
            @IdRes backStackEntryId: Int,
            key: String,
            onResult: (LocalDate) -> Unit
        ) {
            // getBackStackEntry throws if no entry with this destination id is on the back stack.
            val entry = getBackStackEntry(backStackEntryId)

            entry.lifecycle.addObserver(
                NavResultObserver(
                    entry = entry,
                    key = key,
                    onResult = onResult
                )
            )
        }
    }
}
