/*
 * Gson-mapped promos payload; the promos list is nullable and stays null when the key is absent.
 */
package com.weldaza.fma.core.data.remote.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PromoResponse(
    @SerializedName("promos")
    val promos: List<PromoEntity>?
) : Serializable
