/*
 * StaffEntity describes a staff member and flattens itself into an Android Parcel. writeToParcel
 * and createFromParcel share one fixed field order: id, three name strings, four optional strings,
 * sortOrder, then four flags. A field added or moved must change on both sides at the same
 * position, or every later value reads shifted.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class StaffEntity(
    val id: Long,
    val name: String,
    val firstName: String,
    val lastName: String,
    val email: String? = null,
    val imageUrl: String? = null,
    val gender: String? = null,
    val bio: String? = null,
    val sortOrder: Int = 0,
    val isAssistant: Boolean = false,
    val isReservationStaff: Boolean = false,
    val isAppointmentStaff: Boolean = false,
    val isMaskStaff: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StaffEntity> {
            override fun createFromParcel(parcel: Parcel): StaffEntity {
                // name, firstName and lastName are non-null, so writeToParcel never writes null
                // for them and the !! assertions hold for parcels this class wrote; a null there
                // throws.
                return StaffEntity(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<StaffEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(name)
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(email)
        out.writeString(imageUrl)
        out.writeString(gender)
        out.writeString(bio)
        out.writeInt(sortOrder)
        // Flags travel as ints: true writes 1 and the reader maps any nonzero back to true, so 1
        // reads as true and 0 as false.
        out.writeInt(if (isAssistant) 1 else 0)
        out.writeInt(if (isReservationStaff) 1 else 0)
        out.writeInt(if (isAppointmentStaff) 1 else 0)
        out.writeInt(if (isMaskStaff) 1 else 0)
    }
}
