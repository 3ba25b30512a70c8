/*
 * Callback for a new visit state. From the visit it works out whether the client is enrolled, how
 * many minutes remain until the start, and whether the class is running now. It stores those three
 * values in the shared references and then republishes the check-in window flag. The self-check-in
 * and window-length references are only read here.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.weldaza.fma.feature.home.presentation.EnrollmentState
import com.weldaza.fma.feature.home.presentation.NextVisitState
import app.model.ClassStartTime
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.concurrent.atomic.AtomicReference

internal class NextVisitViewModelIsCheckInWindowActiveClosure1x2(
    private val isBooked: AtomicReference<Boolean?>,
    private val remainingTimeToStartInMinutes: AtomicReference<Int?>,
    private val isClassInProgress: AtomicReference<Boolean?>,
    private val liveData: MediatorLiveData<Boolean>,
    private val isSelfCheckInEnabled: AtomicReference<Boolean?>,
    private val checkInWindowInMinutes: AtomicReference<Int?>
) : (NextVisitState) -> Unit {
    override fun invoke(visit: NextVisitState) {
        isBooked.set(visit.enrollmentState is EnrollmentState.Enrolled)
        // A start that is still to be determined counts as 0 minutes remaining.
        remainingTimeToStartInMinutes.set(
            when (val dateTime = visit.dateTime) {
                is ClassStartTime.TbdStart -> 0
                is ClassStartTime.StartDateTime -> {
                    // Counts whole minutes from now to the start, truncated toward zero. The count
                    // turns negative once the start has passed; for example, a start 90 seconds
                    // ago gives -1.
                    ChronoUnit.MINUTES.between(ZonedDateTime.now(), dateTime.startDateTime)
                        .toInt()
                }
            }
        )
        isClassInProgress.set(
            when (val dateTime = visit.dateTime) {
                is ClassStartTime.TbdStart -> {
                    false
                }
                is ClassStartTime.StartDateTime -> {
                    val currentTime = ZonedDateTime.now()
                    // Both bounds are strict, so at the exact start or end instant the class is
                    // not in progress. The time is read again here, so it can differ slightly from
                    // the time used for the minute count.
                    currentTime.isAfter(dateTime.startDateTime) && currentTime.isBefore(dateTime.endDateTime)
                }
            }
        )
        liveData.value = NextVisitViewModel.checkInWindowActive(
            isSelfCheckInEnabled = isSelfCheckInEnabled,
            isBooked = isBooked,
            remainingTimeToStartInMinutes = remainingTimeToStartInMinutes,
            checkInWindowInMinutes = checkInWindowInMinutes,
            isClassInProgress = isClassInProgress
        )
    }
}
