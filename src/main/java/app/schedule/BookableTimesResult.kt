/*
 * Outcome of fetching bookable appointment times: Success holds the response, Error an optional
 * message.
 */
package app.schedule

import com.mindbodyonline.domain.AppointmentBookableTimes

sealed class BookableTimesResult {
    class Success(val response: AppointmentBookableTimes) : BookableTimesResult()

    class Error(val message: String? = null) : BookableTimesResult()
}
