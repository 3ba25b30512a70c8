/*
 * Scheduling states: idle, available staff, schedule items grouped by date, or an error with an
 * optional message.
 */
package app.schedule

import app.model.StaffEntity
import com.weldaza.fma.model.ScheduleItem
import java.time.LocalDate

sealed class SchedulingState {
    class StaffAvailability(val availableStaffList: List<StaffEntity>) : SchedulingState()

    class Schedule(
        val scheduleItemsList: Map<LocalDate, List<ScheduleItem>>
    ) : SchedulingState()

    object Idle : SchedulingState()

    class Error(val message: String? = null) : SchedulingState()
}
