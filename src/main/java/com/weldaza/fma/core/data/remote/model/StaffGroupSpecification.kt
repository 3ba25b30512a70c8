/*
 * Holds one staff group's id, display label and description, as parsed by Gson from JSON.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class StaffGroupSpecification(
    @SerializedName("id") val id: String,
    @SerializedName("displayLabel") val displayLabel: String,
    @SerializedName("description") val description: String,
)
