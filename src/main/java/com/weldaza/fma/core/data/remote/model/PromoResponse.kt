package com.weldaza.fma.core.data.remote.model

import java.io.Serializable
import rd.SerializedName

data class PromoResponse(
    @SerializedName("promos")
    val promos: List<PromoEntity>?
) : Serializable
