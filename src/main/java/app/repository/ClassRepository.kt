/*
 * Declares class and calendar operations: listing user calendars, adding and removing classes on a
 * calendar, scheduling reminders for event ids, and fetching class details and payment status,
 * each as a Flow or a suspend call.
 */
package app.repository

import app.model.ClassEntity
import app.model.UserCalendarEntity
import com.weldaza.fma.core.domain.ClassPaymentStatusType
import kotlinx.coroutines.flow.Flow

interface ClassRepository {
    suspend fun getClassList(): List<UserCalendarEntity>

    /**
     * Returns an Int; userFirstName defaults to null here, but addClassesToCalendar requires it.
     */
    suspend fun removeClassesFromCalendar(
        classes: List<ClassEntity>,
        userFirstName: String? = null
    ): Int

    suspend fun scheduleClassReminders(
        reminderTimeInMinutes: Int,
        calendarEventIds: List<Long>
    ): List<Long>

    suspend fun addClassesToCalendar(
        calendarId: Long,
        classes: List<ClassEntity>,
        userFirstName: String
    ): List<Long>

    fun fetchClassDetails(
        classId: Long,
        subscriberId: Long,
        source: DataSource? = null
    ): Flow<ClassEntity>

    suspend fun fetchClassDetailsSuspend(
        classId: Long,
        subscriberId: Long,
        source: DataSource? = null
    ): ClassEntity

    fun fetchClassPaymentStatus(
        classId: Long,
        subscriberId: Long,
        source: DataSource? = null
    ): Flow<ClassPaymentStatusType>
}
