/*
 * A location's id, site id and name, passable as a Parcelable or through Java serialization.
 */
package com.weldaza.fma.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Location(
    var id: Int? = null,
    var siteId: Int? = null,
    var name: String? = null
) : Serializable, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue records a type tag with each Int?, so null ids survive the round trip.
        // createFromParcel must read them back in the same order.
        dest.writeValue(id)
        dest.writeValue(siteId)
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Location> = object : Parcelable.Creator<Location> {
            override fun createFromParcel(source: Parcel): Location = Location(
                id = source.readValue(Int::class.java.classLoader) as Int?,
                siteId = source.readValue(Int::class.java.classLoader) as Int?,
                name = source.readString()
            )

            override fun newArray(size: Int): Array<Location?> = arrayOfNulls(size)
        }
    }
}
