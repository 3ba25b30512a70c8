/*
 * Wraps an ID held as text so it can pass through a Parcel and convert to an Int or a Long on
 * demand.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * String equivalent of a [java.lang.Long] ID.
 */
data class StringId(val value: String) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
    }

    override fun describeContents(): Int = 0

    override fun toString() = value

    /**
     * toInt and toLong throw NumberFormatException when the text is not a number, for example
     * "12a", or when it is out of range.
     */
    fun toInt() = value.toInt()

    fun toLong() = value.toLong()


    companion object {

        private val ZERO = StringId("0")

        @JvmField
        val CREATOR = object : Parcelable.Creator<StringId> {

            override fun createFromParcel(parcel: Parcel): StringId {
                // The non-null assertion relies on writeToParcel always writing the non-null
                // value, and it throws if the read returns null.
                return StringId(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<StringId?> {
                return arrayOfNulls(size)
            }
        }

        fun Int.fromInt() = StringId(toString())

        fun Long.fromLong() = StringId(toString())

        fun String.fromString() = StringId(this)

        fun default() = ZERO

        // A null receiver becomes the single shared ZERO instance returned by default(), so
        // callers always get a non-null StringId.
        fun StringId?.orDefault() = this ?: default()
    }
}
