package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName
import com.weldaza.fma.model.WapGlobalSettings

/** The WAP API's answer to an owner's check-user call. */
data class CheckUser(
    @SerializedName("enabled") val enabled: Boolean?,
    @SerializedName("version_state") val versionState: String?,
    @SerializedName("settings") val settings: WapGlobalSettings?
)
