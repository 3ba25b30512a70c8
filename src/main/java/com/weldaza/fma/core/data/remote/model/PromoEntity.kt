package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One promo of a promo group as the WAP API sends it. */
data class PromoEntity(
    @SerializedName("promo") val promo: Item?,
) : Serializable {

    /**
     * Gson leaves a field null when its key is absent, so every field here, including number, may
     * be null.
     */
    data class Item(
        @SerializedName("title") val title: String?,
        @SerializedName("full_url") val fullUrl: String?,
        @SerializedName("link") val link: String?,
        @SerializedName("number") val number: Int?,
    ) : Serializable
}
