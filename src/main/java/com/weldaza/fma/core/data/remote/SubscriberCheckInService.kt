package com.weldaza.fma.core.data.remote

import com.google.gson.annotations.SerializedName
import retrofit2.http.GET
import retrofit2.http.Path

/** The gateway's check-in (assignable) id of a studio's client. */
interface SubscriberCheckInService {
    @GET("v1/clients/{siteId}/{clientId}/checkin-id")
    suspend fun getCheckInId(
        @Path("siteId") siteId: String,
        @Path("clientId") clientId: String,
    ): CheckInIdResponse
}

data class CheckInIdResponse(
    @SerializedName("checkInId") val checkInId: String,
)
