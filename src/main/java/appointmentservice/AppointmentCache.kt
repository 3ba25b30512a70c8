/*
 * Retrofit endpoints for booking appointments at a location and for finding when staff can be
 * booked.
 */
package appointmentservice

import com.mindbodyonline.domain.apiModels.AppointmentBookedResponse
import com.mindbodyonline.domain.apiModels.BookAppointmentModel
import com.mindbodyonline.domain.apiModels.StaffBookableTimeRangesResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The REST appointments endpoints: booking and the staff's bookable time ranges. */
interface AppointmentCache {

    /**
     * A null clientId leaves the query parameter out. The body is an array, so several
     * appointments can go in one request.
     */
    @POST("rest/v1/sites/{siteId}/locations/{locationId}/users/{userId}/appointments")
    suspend fun bookAppointment(
        @Path("siteId") siteId: String,
        @Path("locationId") locationId: String,
        @Path("userId") userId: String,
        @Query("clientId") clientId: String?,
        @Body appointments: Array<BookAppointmentModel>,
    ): AppointmentBookedResponse

    /**
     * Each staff id is sent as its own staffIds query parameter. The date strings pass through
     * unchanged, so callers must supply the format the server expects.
     */
    @GET("rest/v1/sites/{siteId}/locations/{locationId}/sessiontypes/{sessionTypeId}/bookabletimes")
    suspend fun getStaffBookableTimeRanges(
        @Path("siteId") siteId: String,
        @Path("locationId") locationId: Int,
        @Path("sessionTypeId") sessionTypeId: Int,
        @Query("startDateTime") startDateTime: String,
        @Query("endDateTime") endDateTime: String,
        @Query("staffIds") staffIds: Array<Long>,
    ): StaffBookableTimeRangesResponse
}
