/*
 * Gson-mapped province record; PascalCase JSON keys are mapped onto camelCase properties through
 * private constants.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class Province(
    @SerializedName(ID_KEY)
    val id: Int,
    @SerializedName(NAME_KEY)
    val name: String?,
    @SerializedName(CODE_KEY)
    val code: String?,
    @SerializedName(COUNTRY_CODE_KEY)
    val countryCode: String?,
) {
    /**
     * These keys are private, so only this class's annotations refer to them.
     */
    companion object {
        private const val ID_KEY = "ID"
        private const val NAME_KEY = "Name"
        private const val CODE_KEY = "Code"
        private const val COUNTRY_CODE_KEY = "CountryCode"
    }
}
