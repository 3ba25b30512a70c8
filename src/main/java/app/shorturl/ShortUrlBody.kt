/*
 * Wraps a long URL as the request body for shortening, which Gson serializes under long_url, and
 * makes it Parcelable so it can be passed between Android components.
 */
package app.shorturl

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ShortUrlBody(
    @field:SerializedName("long_url") private val longUrl: String
) : Parcelable {
    /**
     * Reads back the single string that writeToParcel writes; a null string throws, because
     * longUrl is non-null.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(longUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShortUrlBody> {
        override fun createFromParcel(parcel: Parcel): ShortUrlBody {
            return ShortUrlBody(parcel)
        }

        override fun newArray(size: Int): Array<ShortUrlBody?> {
            return arrayOfNulls(size)
        }
    }
}
