/*
 * Gson reads the promos_group JSON object into a PromosGroup, and the wrapper is
 * Java-serializable.
 */
package com.weldaza.fma.core.data.remote.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class PromoGroup(
    @SerializedName("promos_group") val promoGroup: PromosGroup,
) : Serializable
