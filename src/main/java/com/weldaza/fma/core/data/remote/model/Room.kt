/*
 * Gson-mapped room that accepts both capitalized and lowercase id and name keys.
 */
package com.weldaza.fma.core.data.remote.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Because every property has a default, the class gets a no-argument constructor.
 */
data class Room(
    @SerializedName(value = "Id", alternate = ["id"])
    var id: Int = 0,

    @SerializedName(value = "Name", alternate = ["name"])
    var name: String? = null
) : Serializable
