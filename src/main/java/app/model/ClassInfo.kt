package app.model

import android.os.Parcel
import android.os.Parcelable
import com.mindbodyonline.pickaspot.domain.SpotReservation
import metrics.AppointmentMetrics

/**
 * Only classId and name are parcelled. After a round trip every var below is back at its default
 * and has to be set again.
 */
data class ClassInfo(
    val classId: Long,
    val name: String,
) : Parcelable {

    /** The member's confirmed spot in the class, when the studio has Pick-a-Spot (not parcelled). */
    var reservation: SpotReservation? = null

    /** The member's place on the class's waitlist, if waitlisted (not parcelled). */
    var waitlistItem: WaitlistItem = WaitlistItem.Placeholder

    /** The class's livestream, if it streams (not parcelled). */
    var livestream: LivestreamInfo = LivestreamInfo.LivestreamNone

    /** Whether the booking can be cancelled, late-cancelled or not at all (not parcelled). */
    var cancellabilityStatus: Selection = Selection.NoneSelected

    /** The visit's performance metrics, when recorded (not parcelled). */
    var metrics: AppointmentMetrics? = null

    override fun describeContents(): Int = 0

    /**
     * The write order must match createFromParcel's read order: the Long first, then the name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(classId)
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<ClassInfo> {
        /**
         * The !! throws when the name read back is null. writeToParcel writes the non-null name,
         * so a matching parcel never hits it.
         */
        override fun createFromParcel(parcel: Parcel): ClassInfo =
            ClassInfo(parcel.readLong(), parcel.readString()!!)

        override fun newArray(size: Int): Array<ClassInfo?> = arrayOfNulls(size)
    }
}
