/*
 * Retrofit endpoints for reading and cancelling one booked appointment, both keyed by site, user
 * and visit.
 */
package appointmentservice

import com.mindbodyonline.domain.apiModels.RestAppointment
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path

/** The connect appointments endpoints: a member's booked appointment (by visit) and its cancellation. */
interface AppointmentApi {

    /**
     * Path values bind by name, so the parameter order can differ from the URL order without harm.
     * A reply outside 2xx throws.
     */
    @GET("rest/v1/sites/{siteId}/users/{userId}/appointments/{visitId}")
    suspend fun getAppointment(
        @Path("siteId") siteId: String,
        @Path("visitId") visitId: String,
        @Path("userId") userId: String,
    ): RestAppointment

    /**
     * Returns the raw response, so callers check the status themselves.
     */
    @DELETE("rest/v1/sites/{siteId}/users/{userId}/appointments/{visitId}")
    suspend fun cancelAppointment(
        @Path("siteId") siteId: String,
        @Path("visitId") visitId: String,
        @Path("userId") userId: String,
    ): Response<Unit>
}
