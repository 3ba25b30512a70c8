/*
 * Carries a status id and an optional status text parsed by Gson, which accepts several
 * capitalisations of each key, and passes the pair between Android components as a Parcelable.
 * writeToParcel writes the id and then the status, and CREATOR reads them back in that same order,
 * so the two must change together.
 */
package com.weldaza.fma.core.data.remote.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Status(
    @SerializedName(value = "id", alternate = ["ID", "Id"]) val id: Int,
    @SerializedName(value = "status", alternate = ["Status"]) val status: String?,
) :
    Parcelable {
    companion object {
        /**
         * Named integer codes from 0 through 20, one per state, each with a distinct value.
         */
        const val ERROR: Int = 0
        const val BOOKABLE: Int = 1
        const val BOOKED: Int = 2
        const val BOOKED_AT_THIS_TIME: Int = 3
        const val OUTSIDE_BOOKING_WINDOW: Int = 4
        const val ONLINE_CAPACITY_FULL: Int = 5
        const val WAITLISTABLE: Int = 6
        const val OVERLAPPING_WAITLIST_RESTRICTION: Int = 7
        const val PAYMENT_REQUIRED: Int = 8
        const val UNAVAILABLE: Int = 9
        const val PREREQUISITES_NOT_MET: Int = 10
        const val NO_ONLINE_BOOKING: Int = 11
        const val CANNOT_CANCEL: Int = 12
        const val ON_WAITLIST: Int = 13
        const val LATE_CANCELABLE: Int = 14
        const val LATE_CANCELLED: Int = 15
        const val SIGNED_IN: Int = 16
        const val PAY_WAITLIST: Int = 17
        const val POSSIBLE_CROSS_REGION_PAYMENT: Int = 18
        const val CLASS_FULL: Int = 19
        const val POSSIBLE_CROSS_REGION_WAITLIST: Int = 20

        @JvmField val CREATOR = object : Parcelable.Creator<Status> {
            override fun createFromParcel(parcel: Parcel): Status {
                // Reads the Int before the String to mirror writeToParcel; swapping them would
                // misread the parcel.
                return Status(parcel.readInt(), parcel.readString())
            }

            override fun newArray(size: Int): Array<Status?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        // Zero means the parcel carries no file descriptors.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(status)
    }
}
