package app.model

import android.os.Parcel
import android.os.Parcelable
import com.mindbodyonline.pickaspot.domain.SpotReservation

data class ClassInfo(
    val classId: Long,
    val name: String,
) : Parcelable {

    /** The member's confirmed spot in the class, when the studio has Pick-a-Spot (not parcelled). */
    var reservation: SpotReservation? = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(classId)
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<ClassInfo> {
        override fun createFromParcel(parcel: Parcel): ClassInfo =
            ClassInfo(parcel.readLong(), parcel.readString()!!)

        override fun newArray(size: Int): Array<ClassInfo?> = arrayOfNulls(size)
    }
}
