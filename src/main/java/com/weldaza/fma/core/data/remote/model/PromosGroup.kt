/*
 * Describes one promo group as Gson reads it from JSON, with every field nullable so that missing
 * keys arrive as null. Its equals and hashCode work as a pair over the same two fields, so the
 * type behaves consistently as a key in hash sets and maps.
 */
package com.weldaza.fma.core.data.remote.model

import androidx.annotation.Keep
import ej.IconResource
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class PromosGroup(
    @SerializedName("id") val id: Long?,
    @SerializedName("name") val name: String?,
    @property:IconResource
    @SerializedName("icon") val icon: Int?,
    @SerializedName("sortOrder") val sortOrder: Int?
) : Serializable {

    // Groups are equal by id and name only; icon and sortOrder are ignored.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes makes null and every other type unequal.
        if (javaClass != other?.javaClass) return false
        other as PromosGroup
        if (id != other.id) return false
        if (name != other.name) return false
        return true
    }

    override fun hashCode(): Int {
        // A null id or name adds 0, so id 1 with a null name hashes to 31 * 1 + 0 = 31.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }
}
