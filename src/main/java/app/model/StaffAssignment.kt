/*
 * Models a booking's staff choice as no preference, a named staff member, or a substitute, each
 * Parcelable for passing through Android Parcels. Named and Substitute hand both writing and
 * reading to StaffEntity, so their bytes are identical and the subtype is not recorded. The reader
 * must therefore use the CREATOR of the subtype that was written. NoPreference writes one int,
 * which its CREATOR reads back and drops before returning the same singleton.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

sealed class StaffAssignment : Parcelable {

    object NoPreference : StaffAssignment() {
        override fun describeContents(): Int = 0

        // The singleton has no state; a placeholder value is written and skipped on read.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<NoPreference> {
            override fun createFromParcel(parcel: Parcel): NoPreference {
                // Reads the one int NoPreference wrote, so any value after it in the parcel starts
                // at the right position.
                parcel.readInt()
                return NoPreference
            }

            override fun newArray(size: Int): Array<NoPreference?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Named(val staff: StaffEntity) : StaffAssignment() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes exactly the StaffEntity layout, so createFromParcel below can pass the parcel
            // straight to StaffEntity.CREATOR.
            staff.writeToParcel(out, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Named> = object : Parcelable.Creator<Named> {
                override fun createFromParcel(parcel: Parcel): Named {
                    val staff = StaffEntity.CREATOR.createFromParcel(parcel)
                    return Named(staff)
                }

                override fun newArray(size: Int): Array<Named?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class Substitute(val staff: StaffEntity) : StaffAssignment() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Same bytes as Named, so only the CREATOR chosen by the reader makes this a
            // Substitute.
            staff.writeToParcel(out, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Substitute> =
                object : Parcelable.Creator<Substitute> {
                    override fun createFromParcel(parcel: Parcel): Substitute {
                        val staff = StaffEntity.CREATOR.createFromParcel(parcel)
                        return Substitute(staff)
                    }

                    override fun newArray(size: Int): Array<Substitute?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }
}
