/*
 * Holds a postal address as five non-null strings and makes it Parcelable so it can travel in an
 * Android Parcel; writeToParcel and createFromParcel must keep the same field order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class AddressEntity(
    val country: String,
    val address: String,
    val stateProvince: String,
    val city: String,
    val postalCode: String
): Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // The write order is country, address, stateProvince, city, postalCode, and
            // createFromParcel reads in this exact order, so reordering one side alone swaps
            // values between fields.
            writeString(country)
            writeString(address)
            writeString(stateProvince)
            writeString(city)
            writeString(postalCode)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddressEntity> {
        override fun createFromParcel(parcel: Parcel): AddressEntity {
            // Each !! throws a NullPointerException if the parcel holds a null string, because
            // every field is non-null.
            return AddressEntity(
                country = parcel.readString()!!,
                address = parcel.readString()!!,
                stateProvince = parcel.readString()!!,
                city = parcel.readString()!!,
                postalCode = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AddressEntity?> {
            return arrayOfNulls(size)
        }
    }
}
