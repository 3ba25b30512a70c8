/*
 * Declares a Retrofit endpoint that lists the staff who offer one appointment service at a
 * business location.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.model.GetStaffForAppointmentTypeSuccessResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface AppointmentStaffApi {

  /**
   * The siteId argument fills the businessId segment, and the Response wrapper delivers error
   * statuses as values rather than as exceptions.
   */
  @GET("/v4/appointments/businesses/{businessId}/locations/{locationId}/services/{appointmentServiceId}/staff")
    suspend fun getAppointmentStaff(
      @Path("businessId") siteId: String,
      @Path("locationId") locationId: String,
      @Path("appointmentServiceId") appointmentTypeId: String,
  ): Response<GetStaffForAppointmentTypeSuccessResponse>
}
