/*
 * Describes where a visit's livestream comes from, if it has one, as a sealed Parcelable type. The
 * two URL variants each write one string and read it back with a non-null assertion. The none
 * variant writes a placeholder int, and its creator returns the shared object.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

sealed class LivestreamInfo : Parcelable {
    data class LivestreamLorrenor(
        val livestreamUrl: String
    ) : LivestreamInfo() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(livestreamUrl)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<LivestreamLorrenor> {
                override fun createFromParcel(parcel: Parcel): LivestreamLorrenor {
                    // If the parcel holds a null string at this position, the assertion throws a
                    // NullPointerException instead of returning a result.
                    return LivestreamLorrenor(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<LivestreamLorrenor?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class LivestreamOther(
        private val livestreamUrl: String
    ) : LivestreamInfo() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
           parcel.writeString(livestreamUrl)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<LivestreamOther> {
                override fun createFromParcel(parcel: Parcel): LivestreamOther {
                    return LivestreamOther(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<LivestreamOther?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    object LivestreamNone : LivestreamInfo() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes a placeholder so this object still takes up a fixed slot; createFromParcel
            // reads it back to keep the parcel position aligned for any data that follows.
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<LivestreamNone> {
            override fun createFromParcel(parcel: Parcel): LivestreamNone {
                parcel.readInt()
                // Returns the existing singleton rather than a new instance, so identity checks
                // against LivestreamNone still hold after unparceling.
                return LivestreamNone

            }

            override fun newArray(size: Int): Array<LivestreamNone?> {
                return arrayOfNulls(size)
            }
        }
    }

}
