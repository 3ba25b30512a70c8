/*
 * Carries a booked class's ids, start and end times, location details and content format through a
 * Parcel using hand-written parcelling. writeToParcel writes each field in a fixed order, and
 * CREATOR reads them back in that same order and with matching types. The two lists must therefore
 * change together: adding, removing or reordering a field in only one of them makes every later
 * read pick up the wrong value.
 */
package com.weldaza.fma.feature.book.presentation

import android.os.Parcel
import android.os.Parcelable
import app.model.LivestreamInfo

/**
 * Argument passed to the booked class dialog.
 */
data class BookedClassDialogArgument(
    val classId: Long,
    val classTypeId: Long,
    val classDescriptionId: Long,
    val className: String,
    val classDescription: String,
    val startDateTimeInSeconds: Long,
    val endDateTimeInSeconds: Long,
    val locationSiteId: String,
    val locationSiteLocationId: Int,
    val locationMasterLocationId: Long,
    val locationTimeZoneId: String,
    val locationName: String,
    val locationAddress: String,
    val locationCountry: String,
    val locationCity: String,
    val locationStateProvince: String,
    val locationZipCode: String,
    val contentFormat: LivestreamInfo
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookedClassDialogArgument> = object : Parcelable.Creator<BookedClassDialogArgument> {
            override fun createFromParcel(parcel: Parcel): BookedClassDialogArgument {
                // Reads run in the same order and with the same types that writeToParcel uses.
                // Each !! throws if a string or contentFormat comes back null, so every such field
                // must have been written non-null.
                return BookedClassDialogArgument(
                    classId = parcel.readLong(),
                    classTypeId = parcel.readLong(),
                    classDescriptionId = parcel.readLong(),
                    className = parcel.readString()!!,
                    classDescription = parcel.readString()!!,
                    startDateTimeInSeconds = parcel.readLong(),
                    endDateTimeInSeconds = parcel.readLong(),
                    locationSiteId = parcel.readString()!!,
                    locationSiteLocationId = parcel.readInt(),
                    locationMasterLocationId = parcel.readLong(),
                    locationTimeZoneId = parcel.readString()!!,
                    locationName = parcel.readString()!!,
                    locationAddress = parcel.readString()!!,
                    locationCountry = parcel.readString()!!,
                    locationCity = parcel.readString()!!,
                    locationStateProvince = parcel.readString()!!,
                    locationZipCode = parcel.readString()!!,
                    contentFormat = parcel.readParcelable(BookedClassDialogArgument::class.java.classLoader)!!
                )
            }

            // Returns an empty array of the requested size for the framework to fill.
            override fun newArray(size: Int): Array<BookedClassDialogArgument?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns 0, declaring no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each write method must pair with the read in createFromParcel at the same position, for
     * example writeInt here with readInt there for locationSiteLocationId.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(classId)
        parcel.writeLong(classTypeId)
        parcel.writeLong(classDescriptionId)
        parcel.writeString(className)
        parcel.writeString(classDescription)
        parcel.writeLong(startDateTimeInSeconds)
        parcel.writeLong(endDateTimeInSeconds)
        parcel.writeString(locationSiteId)
        parcel.writeInt(locationSiteLocationId)
        parcel.writeLong(locationMasterLocationId)
        parcel.writeString(locationTimeZoneId)
        parcel.writeString(locationName)
        parcel.writeString(locationAddress)
        parcel.writeString(locationCountry)
        parcel.writeString(locationCity)
        parcel.writeString(locationStateProvince)
        parcel.writeString(locationZipCode)
        // The flags are passed on so contentFormat is written under the same conditions as this
        // object. It is read back with this class's class loader.
        parcel.writeParcelable(contentFormat, flags)
    }
}
