/*
 * Holds one staff member's id, display label, gender, avatar, bio and maskStaff flag, each mapped
 * by Gson from the JSON key of the same name.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class StaffSpecification(
    @SerializedName("id") val id: String,
    @SerializedName("displayLabel") val displayLabel: String,
    @SerializedName("gender") val gender: String,
    @SerializedName("avatar") val avatar: String,
    @SerializedName("bio") val bio: String,
    @SerializedName("maskStaff") val maskStaff: Boolean,
)
