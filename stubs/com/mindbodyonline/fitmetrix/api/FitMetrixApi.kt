// Stand-in for the maker's FitMetrix API client (com.mindbodyonline.fitmetrix), which can't be had: the two calls the
// app makes, a site client's visits with the performance metrics recorded in them and his ranks in their classes,
// as Retrofit builds them on the FitMetrix base URL (the app's fitMetrixApiQualifier).
package com.mindbodyonline.fitmetrix.api

import com.mindbodyonline.fitmetrix.api.model.AppointmentWithMetrics
import com.mindbodyonline.fitmetrix.api.model.ClientRank
import com.mindbodyonline.fitmetrix.api.model.param.ClientRankStatusParam
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface FitMetrixApi {

    /** The client's visits (appointments) at the site that recorded metrics; only [appointmentId] when it is given. */
    @GET("v1/sites/{siteId}/clients/{clientId}/appointments")
    suspend fun getAppointmentsWithMetrics(
        @Path("siteId") siteId: String,
        @Path("clientId") clientId: String,
        @Query("appointmentId") appointmentId: String?,
    ): List<AppointmentWithMetrics>

    /** The client's ranks in his visits' classes at the site, with each class's name and time when [includeDetails]. */
    @GET("v1/sites/{siteId}/clients/{clientId}/ranks")
    suspend fun getClientRanks(
        @Path("siteId") siteId: String,
        @Path("clientId") clientId: String,
        @Query("includeDetails") includeDetails: Boolean,
        @Query("status") status: ClientRankStatusParam,
    ): List<ClientRank>
}
