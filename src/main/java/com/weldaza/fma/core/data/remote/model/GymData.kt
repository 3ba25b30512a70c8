package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/** One entry of the WAP API's location list. */
data class GymData(
    @SerializedName("gym") val gym: Gym?
)
