/*
 * Lists reminder ids and cancels reminders either one at a time or as a batch.
 */
package app.repository

interface ReminderRepository {
    suspend fun cancelReminders(ids: List<Long>)

    suspend fun getReminderIds(): List<Long>

    suspend fun cancelReminder(id: Long)
}
