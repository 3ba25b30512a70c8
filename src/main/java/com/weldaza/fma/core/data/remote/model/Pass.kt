package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/** A body of the REST API: one pass (a series or membership) a user bought at a studio; dates as ISO date-times. */
data class Pass(
    @SerializedName("Id") val id: Long?,
    @SerializedName("ProductId") val productId: Long?,
    @SerializedName("Name") val name: String?,
    @SerializedName("ExpirationDate") val expirationDate: String,
    @SerializedName("ActivatedDate") val activatedDate: String,
    @SerializedName("PaymentDate") val paymentDate: String,
    @SerializedName("IsUnlimited") val isUnlimited: Boolean?,
    @SerializedName("SessionsRemaining") val sessionsRemaining: Int?,
    @SerializedName("TotalSessions") val totalSessions: Int?,
    @SerializedName("ProgramId") val programId: Int?,
    @SerializedName("ProgramType") val programType: String?,
    @SerializedName("SiteName") val siteName: String?,
    @SerializedName("SiteId") val siteId: Long?,
    @SerializedName("ClientId") val clientId: Long?,
)
