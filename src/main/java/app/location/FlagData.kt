/*
 * Holds the Gson-mapped list of blocked locations, with value equality so that instances with
 * equal lists are equal and hash alike.
 */
package app.location

import com.google.gson.annotations.SerializedName

class FlagData(
        @SerializedName("locationsToBlock") private var locationsToBlock: ArrayList<LocationsToBlock> = arrayListOf()
) {
    /**
     * Returns the held list itself rather than a copy, so changes made by callers alter this
     * object.
     */
    fun geLocationsToBlock() = locationsToBlock

    override fun equals(other: Any?): Boolean =
            when {
                this === other -> true
                other !is FlagData -> false
                locationsToBlock != other.locationsToBlock -> false
                else -> true
            }

    override fun hashCode(): Int = locationsToBlock.hashCode()

    override fun toString(): String = "FlagDataLocationsToBlock(locationsToBlock=$locationsToBlock)"
}
