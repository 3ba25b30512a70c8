/*
 * Holds a location's site, address, contact and time-zone details and passes it between Android
 * components through hand-written Parcelable code. writeToParcel writes the fields in a fixed
 * order, and CREATOR.createFromParcel reads them back in exactly that order. The nested address is
 * written and read inline through its own parcel methods.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.time.ZoneId

data class LocationEntity(
    val siteId: Int,
    val siteLocationId: Int,
    val masterLocationId: Long,
    val siteName: String,
    val address: AddressEntity,
    val locationName: String,
    val phoneNumber: String,
    val timeZoneId: ZoneId,
) : Parcelable  {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(siteId)
        out.writeInt(siteLocationId)
        out.writeLong(masterLocationId)
        out.writeString(siteName)
        address.writeToParcel(out, flags)
        out.writeString(locationName)
        out.writeString(phoneNumber)
        // ZoneId has no dedicated Parcel writer, so it travels as a Serializable and is cast back
        // on read.
        out.writeSerializable(timeZoneId)
    }

    companion object CREATOR : Parcelable.Creator<LocationEntity> {
        override fun createFromParcel(parcel: Parcel): LocationEntity {
            // Arguments follow the write order above; each !! throws if a string slot held null.
            return LocationEntity(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString()!!,
                AddressEntity.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as ZoneId
            )
        }

        override fun newArray(size: Int): Array<LocationEntity?> {
            return arrayOfNulls(size)
        }
    }
}
