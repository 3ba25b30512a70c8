/*
 * Models a class start in one of two forms: a zoned start and end time, or a bare date with no
 * time. The date, weekday name and distance in days are derived the same way for both forms. Each
 * subclass writes its fields to a Parcel as Serializable, and its CREATOR reads them back in the
 * same order, so writeToParcel and createFromParcel must change together.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.Locale

sealed class ClassStartTime: Parcelable {
    val date: LocalDate
        get() {
            return when (this) {
                is StartDateTime -> {
                    this.startDateTime.toLocalDate()
                }
                is TbdStart -> {
                    this.startDate
                }
            }
        }

    val dayOfWeekName: String
        get() {
            return when (this) {
                is StartDateTime -> {
                    this.startDateTime.dayOfWeek.name.lowercase(Locale.ROOT)
                }
                is TbdStart -> {
                    this.startDate.dayOfWeek.name.lowercase(Locale.ROOT)
                }
            }
        }

    val daysFromToday: Int
        get() {
            return when (this) {
                is StartDateTime -> {
                    // Counts whole days from today's date in the system zone to the start date, so
                    // the result is 0 today and negative once the date is past. For example, today
                    // the 10th and a start on the 12th gives 2. The start date comes from the
                    // ZonedDateTime's own zone, not the system zone.
                    ChronoUnit.DAYS.between(LocalDate.now(), this.startDateTime.toLocalDate()).toInt()
                }
                is TbdStart -> {
                    ChronoUnit.DAYS.between(LocalDate.now(), this.startDate).toInt()
                }
            }
        }

    data class StartDateTime(
            val startDateTime: ZonedDateTime,
            val endDateTime: ZonedDateTime)
        : ClassStartTime()
    {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeSerializable(startDateTime)
            // The end time is written second, so createFromParcel must read the start first and
            // then the end.
            out.writeSerializable(endDateTime)
        }

        companion object CREATOR: Parcelable.Creator<StartDateTime> {
            override fun createFromParcel(parcel: Parcel): StartDateTime {
                return StartDateTime(
                    parcel.readSerializable() as ZonedDateTime,
                    parcel.readSerializable() as ZonedDateTime)
            }

            override fun newArray(size: Int): Array<StartDateTime?> {
                // Returns an array of nulls for the Parcelable framework to fill.
                return arrayOfNulls(size)
            }

        }
    }

    data class TbdStart(
        val startDate: LocalDate)
        : ClassStartTime()
    {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeSerializable(startDate)
        }

        // A start with only a date is shown as TBD
        override fun toString(): String {
            return "TBD(startDate=$startDate)"
        }

        companion object CREATOR: Parcelable.Creator<TbdStart> {
            override fun createFromParcel(parcel: Parcel): TbdStart {
                return TbdStart(
                    parcel.readSerializable() as LocalDate)
            }

            override fun newArray(size: Int): Array<TbdStart?> {
                return arrayOfNulls(size)
            }

        }

    }

}
