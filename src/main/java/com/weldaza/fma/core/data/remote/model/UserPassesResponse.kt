package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Wrapper class for parsing the user passes response
 */
data class UserPassesResponse(
    @SerializedName("Data") val data: List<Pass>,
)
