package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/** The gateway's account information of a subscriber (site). */
data class SubscriberInfoResponse(
    @SerializedName("hasConsumerIdentity") val hasConsumerIdentity: Boolean?
)
