package com.weldaza.fma.core.data.remote.model

import androidx.annotation.Keep
import java.io.Serializable
import rd.SerializedName

@Keep
data class PromoGroup(
    @SerializedName("promos_group") val promoGroup: PromosGroup,
) : Serializable
