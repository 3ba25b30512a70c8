/*
 * Models one booked visit and lets it be passed through a Parcel. Two computed flags derive timing
 * rules from dateTime, and both return false when the start time is still to be decided.
 * writeToParcel and createFromParcel must list the fields in the same order, because the parcel
 * carries no field names.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import com.weldaza.fma.feature.profile.presentation.VisitEvent
import com.mindbodyonline.domain.ProgramType
import java.time.ZonedDateTime

data class VisitEntity(
    val programType: ProgramType,
    val name: String,
    private val description: String,
    val siteVisitId: Long,
    val dateTime: ClassStartTime,
    val location: LocationEntity,
    val staffState: StaffAssignment,
    private val maskStaff: Boolean,
    val details: BookingDetails,
    var ratingState: VisitEvent,
) : Parcelable {

    val isWithinCancelWindow: Boolean
        get() = when (dateTime) {
            is ClassStartTime.TbdStart ->
                false

            is ClassStartTime.StartDateTime -> {
                // True from 60 minutes before the start onward, including after the start: for an
                // 18:00 start it is false at 16:59 and true at 17:30 or 19:00.
                ZonedDateTime.now().isAfter(dateTime.startDateTime.minusMinutes(60L))
            }
        }

    /**
     * True until the end time passes, however far ahead the start is.
     */
    val isCheckInAvailable: Boolean
        get() = when (dateTime) {
            is ClassStartTime.TbdStart -> false
            is ClassStartTime.StartDateTime -> ZonedDateTime.now().isBefore(dateTime.endDateTime)
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The enum is stored by name, and valueOf on read throws if that name no longer matches a
        // ProgramType constant.
        parcel.writeString(programType.name)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeLong(siteVisitId)
        // writeParcelable also records the concrete class, so the right subtype's CREATOR is found
        // on read; location is written directly and read back by LocationEntity's own creator.
        parcel.writeParcelable(dateTime, flags)
        location.writeToParcel(parcel, flags)
        parcel.writeParcelable(staffState, flags)
        parcel.writeInt(if (maskStaff) 1 else 0)
        parcel.writeParcelable(details, flags)
        parcel.writeParcelable(ratingState, flags)
    }

    companion object CREATOR : Parcelable.Creator<VisitEntity> {
        override fun createFromParcel(parcel: Parcel): VisitEntity {
            return VisitEntity(
                ProgramType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readParcelable(VisitEntity::class.java.classLoader)!!,
                LocationEntity.createFromParcel(parcel),
                parcel.readParcelable(VisitEntity::class.java.classLoader)!!,
                parcel.readInt() != 0,
                parcel.readParcelable(VisitEntity::class.java.classLoader)!!,
                parcel.readParcelable(VisitEntity::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<VisitEntity?> {
            return arrayOfNulls(size)
        }
    }


}
