/*
 * Serves as a callback for each AppointmentState. It writes the schedule item's local start into
 * the shared scheduleItemStartTime reference. Then
 * AppointmentDetailViewModel.updateAvailableStartTimes recomputes data from that reference and
 * possibleStartTimes.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.weldaza.fma.feature.book.presentation.AppointmentState
import net.time4j.PlainTime
import java.time.LocalDateTime
import java.util.concurrent.atomic.AtomicReference

/** The shown appointment's start, kept for the available start times, which are computed again with it. */
internal class AppointmentDetailViewModelAvailableStartTimesClosure1x1(
    private val scheduleItemStartTime: AtomicReference<LocalDateTime?>,
    private val data: MediatorLiveData<List<LocalDateTime>>,
    private val possibleStartTimes: AtomicReference<List<PlainTime>?>,
    private val viewModel: AppointmentDetailViewModel,
) : (AppointmentState) -> Unit {
    override fun invoke(value: AppointmentState) {
        // Written first, because the update reads the start from this reference.
        scheduleItemStartTime.set(value.scheduleItem.localStartDateTime)
        AppointmentDetailViewModel.updateAvailableStartTimes(data, scheduleItemStartTime, possibleStartTimes, viewModel)
    }
}
