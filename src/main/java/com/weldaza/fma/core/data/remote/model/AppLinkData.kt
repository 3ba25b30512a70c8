package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/** The store links of an owner's app. */
data class AppLinkData(
    @SerializedName("apple_store") val appleStore: String?,
    @SerializedName("android_store") val androidStore: String?
)
