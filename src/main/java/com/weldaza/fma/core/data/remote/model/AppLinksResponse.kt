package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/** The WAP API's app-links answer. */
data class AppLinksResponse(
    @SerializedName("data") val data: List<AppLinkData>?
)
