/*
 * Offers two enrollment lookups: by class schedule, user and site returning Status2, or by
 * schedule and site returning EnrollmentSchedule items.
 */
package app.repository

import app.model.Status2
import com.mindbodyonline.domain.EnrollmentSchedule

interface EnrollmentRepository {
    suspend fun getEnrollmentScheduleSuspend(
        classScheduleId: String,
        userId: String,
        siteId: String
    ): Status2

    suspend fun getEnrollmentSchedule(
        classScheduleId: String,
        siteId: String,
        source: DataSource? = null
    ): List<EnrollmentSchedule>
}
