/*
 * Holds a shortening result (the short URL, the original long URL and an optional expiry) as Gson
 * maps it from JSON, and makes it Parcelable.
 */
package app.shorturl

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import com.google.gson.annotations.SerializedName

data class ShortUrlResponse(
    @field:SerializedName("short_url") val shortUrl: String,
    @field:SerializedName("long_url") private val longUrl: String,
    @field:SerializedName("expires_at") private val expiration: Date?
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them: short URL, long URL, then expiry;
     * changing one order without the other swaps or corrupts fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as Date?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(shortUrl)
        parcel.writeString(longUrl)
        // The Date is written as a Serializable, so a null expiry is read back as null.
        parcel.writeSerializable(expiration)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShortUrlResponse> {
        override fun createFromParcel(parcel: Parcel): ShortUrlResponse {
            return ShortUrlResponse(parcel)
        }

        override fun newArray(size: Int): Array<ShortUrlResponse?> {
            return arrayOfNulls(size)
        }
    }
}
