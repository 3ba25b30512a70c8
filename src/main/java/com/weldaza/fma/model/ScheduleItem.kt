/*
 * Holds one bookable schedule entry with its staff, session type, location and time strings, and
 * derives Date and LocalDateTime values from those strings once, at construction. writeToParcel
 * and Creator write and read the fields in the same fixed order. Builder copies the constructor
 * fields so that a changed item can be built.
 */
package com.weldaza.fma.model

import android.os.Parcel
import android.os.Parcelable
import com.weldaza.fma.feature.common.text.parseDate
import com.weldaza.fma.feature.common.text.parseLocalDateTime
import dateformats.IsoFormats
import java.io.Serializable
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date

data class ScheduleItem(
        val id: Int? = null,
        val staff: Staff? = null,
        val sessionType: SessionType? = null,
        val startDateTimeString: String? = null,
        val endDateTimeString: String? = null,
        val bookableEndDateTimeString: String? = null,
        val location: Location? = null,
        val staffDuration: Int? = null,
        val activeTimes: List<Long>? = null
) : Serializable, Parcelable {

    /**
     * The six derived time fields are computed once, at construction, from the string fields, and
     * a null string gives a null value. They are not constructor parameters, so equals, hashCode
     * and copy ignore them.
     */
    val startDateTime: Date? =
        startDateTimeString?.let { it.parseDate(IsoFormats.ISO_DATETIME_FORMAT) }

    val endDateTime: Date? =
        endDateTimeString?.let { it.parseDate(IsoFormats.ISO_DATETIME_FORMAT) }

    val bookableEndDateTime: Date? =
        bookableEndDateTimeString?.let { it.parseDate(IsoFormats.ISO_DATETIME_FORMAT) }

    val localStartDateTime: LocalDateTime? =
        startDateTimeString?.let { it.parseLocalDateTime(DateTimeFormatter.ISO_DATE_TIME) }

    val localEndDateTime: LocalDateTime? =
        endDateTimeString?.let { it.parseLocalDateTime(DateTimeFormatter.ISO_DATE_TIME) }

    val localBookableEndDateTime: LocalDateTime? =
        bookableEndDateTimeString?.let { it.parseLocalDateTime(DateTimeFormatter.ISO_DATE_TIME) }

    /**
     * This field is not a constructor parameter and is not written to the parcel, so it is null
     * after createFromParcel, build or copy, and equality ignores it.
     */
    var bookableTimes: List<Time>? = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable Int, the location and activeTimes are preceded by a flag int, 0 for null and 1
     * for present. createFromParcel reads everything back in exactly this order, so adding or
     * moving a field means changing both methods.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        dest.writeParcelable(staff, flags)
        dest.writeParcelable(sessionType, flags)
        dest.writeString(startDateTimeString)
        dest.writeString(endDateTimeString)
        dest.writeString(bookableEndDateTimeString)
        if (location == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Location is written without a class name, so Creator reads it back directly through
            // Location.CREATOR rather than through readParcelable.
            location.writeToParcel(dest, flags)
        }
        if (staffDuration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(staffDuration)
        }
        if (activeTimes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size goes first so the reader knows how many longs follow; for example, [10, 20]
            // writes 1, 2, 10, 20.
            dest.writeInt(activeTimes.size)
            activeTimes.forEach { dest.writeLong(it) }
        }
    }

    class Builder(var id: Int? = null,
                  var staff: Staff? = null,
                  var sessionType: SessionType? = null,
                  var startDateTimeString: String? = null,
                  var endDateTimeString: String? = null,
                  var bookableEndDateTimeString: String? = null,
                  var location: Location? = null,
                  var staffDuration: Int? = null) {

        var activeTimes: List<Long>? = null

        fun build(): ScheduleItem {
            return ScheduleItem(
                    id,
                    staff,
                    sessionType,
                    startDateTimeString,
                    endDateTimeString,
                    bookableEndDateTimeString,
                    location,
                    staffDuration,
                    activeTimes
            )
        }
    }

    /**
     * Each access returns a new Builder holding this item's constructor values. activeTimes is set
     * afterwards because the Builder constructor has no such parameter, and bookableTimes is not
     * carried over.
     */
    val builder: Builder
        get() = Builder(
                id,
                staff,
                sessionType,
                startDateTimeString,
                endDateTimeString,
                bookableEndDateTimeString,
                location,
                staffDuration
        ).apply { activeTimes = this@ScheduleItem.activeTimes }

    class Creator : Parcelable.Creator<ScheduleItem> {
        override fun createFromParcel(source: Parcel): ScheduleItem {
            return ScheduleItem(
                    id = if (source.readInt() == 0) { null } else { source.readInt() },
                    staff = source.readParcelable<Staff>(ScheduleItem::class.java.classLoader),
                    sessionType = source.readParcelable<SessionType>(ScheduleItem::class.java.classLoader),
                    startDateTimeString = source.readString(),
                    endDateTimeString = source.readString(),
                    bookableEndDateTimeString = source.readString(),
                    location = if (source.readInt() == 0) { null } else { Location.CREATOR.createFromParcel(source) },
                    staffDuration = if (source.readInt() == 0) { null } else { source.readInt() },
                    activeTimes = if (source.readInt() == 0) { null } else {
                        // This size is the count written by writeToParcel, and the list is
                        // presized and filled with exactly that many longs.
                        val size = source.readInt()
                        ArrayList<Long>(size).apply { for (i in 0 until size) { add(source.readLong()) } }
                    }
            )
        }

        override fun newArray(size: Int): Array<ScheduleItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ScheduleItem> = Creator()
    }
}
