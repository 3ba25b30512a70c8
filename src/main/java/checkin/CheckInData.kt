package checkin

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.time.ZonedDateTime

/** A booked class that a check-in reminder alarm is set for: its class and site, and when it starts. */
@Parcelize
data class CheckInData(
    val classId: Long,
    val siteId: Int,
    val startDateTime: ZonedDateTime,
) : Parcelable
