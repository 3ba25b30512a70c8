/*
 * Gson-mapped block entry that pairs an optional country with its blocked areas, compared by value
 * over both fields.
 */
package app.location

import com.google.gson.annotations.SerializedName

class LocationsToBlock(
        @SerializedName("country") private var country: String? = null,
        @SerializedName("areas") private var areas: ArrayList<String> = arrayListOf()
) {
    /**
     * Returns the held list; isLocationBlocked treats an empty list as blocking every area of the
     * country.
     */
    fun getAreas() = areas

    fun getCountry() = country

    override fun equals(other: Any?): Boolean =
            when {
                this === other -> true
                other !is LocationsToBlock -> false
                country != other.country -> false
                areas != other.areas -> false
                else -> true
            }

    override fun hashCode(): Int {
        // A null country hashes as 0, consistent with equals treating two null countries as equal.
        var result = country?.hashCode() ?: 0
        result = 31 * result + areas.hashCode()
        return result
    }

    override fun toString(): String = "LocationsToBlock(country=$country, areas=$areas)"
}
