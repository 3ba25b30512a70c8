package dateconversions

import net.time4j.PlainTime
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date

/** The moment of this local date-time in the device's time zone. */
fun LocalDateTime.toNotNullDate(): Date = Date.from(atZone(ZoneId.systemDefault()).toInstant())

/** The time of day of this moment in the device's time zone. */
fun Date.toPlainTime(): PlainTime = toInstant().atZone(ZoneId.systemDefault()).toLocalTime()
    .let { PlainTime.of(it.hour, it.minute, it.second) }
