package header

import android.content.Context
import android.text.format.DateUtils
import com.mindbodyonline.domain.ClassTypeObject
import com.weldaza.fma.model.Appointment
import com.weldaza.fma.model.ClassSchedule
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime

/** What the services screen is buying for, over its pricing options: the item's name and, below it, when and with whom. */
data class ItemHeader(val title: String, val subtitle: String)

/** Builds the services screen's header from the class, appointment or enrollment being paid for; null without a name. */
object HeaderFactory {

    fun fromClassType(classTypeObject: ClassTypeObject, context: Context): ItemHeader? {
        // Without a name there is no header.
        val name = classTypeObject.name ?: return null
        return ItemHeader(name, subtitle(context, classTypeObject.startDateTime, classTypeObject.staff?.fullName))
    }

    fun fromAppointment(appointment: Appointment, context: Context): ItemHeader? {
        val name = appointment.sessionType?.name ?: return null
        // Read as an ISO local date-time. An unparsable start only drops the time from the
        // subtitle.
        val start = appointment.startDateTime?.let { runCatching { LocalDateTime.parse(it) }.getOrNull() }
        // Local times are taken in the device's time zone.
        return ItemHeader(name, subtitle(context, start?.atZone(ZoneId.systemDefault()), appointment.staff?.name))
    }

    fun fromSchedule(classSchedule: ClassSchedule, context: Context): ItemHeader? {
        val name = classSchedule.classDescription?.name ?: return null
        return ItemHeader(name, subtitle(context, classSchedule.startDateTime?.atZone(ZoneId.systemDefault()), classSchedule.staff?.name))
    }

    /**
     * Null or blank parts are dropped and the rest joined with " · ". With neither part the
     * subtitle is "". The date's look follows the device locale.
     */
    private fun subtitle(context: Context, start: ZonedDateTime?, staffName: String?): String = listOfNotNull(
        start?.let {
            DateUtils.formatDateTime(
                context, it.toInstant().toEpochMilli(),
                DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_ABBREV_ALL
            )
        },
        staffName?.takeIf { it.isNotBlank() },
    ).joinToString(" · ")
}
