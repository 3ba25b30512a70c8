/*
 * Derives a class's length in minutes and a printable range, only when `dateTime` is a start-end
 * pair.
 */
package app.model

import app.dateformat.TimeRangeFormatter
import app.model.ClassStartTime.StartDateTime
import java.time.temporal.ChronoUnit

fun ClassEntity.waitMinutes(): Long {
    val startTime = this.dateTime

    // Counts whole minutes, truncating, so 10:00 to 10:45:30 gives 45; other time kinds give 0.
    return if (startTime is StartDateTime) {
        ChronoUnit.MINUTES.between(startTime.startDateTime, startTime.endDateTime)
    } else {
        0
    }
}

fun ClassEntity.formatWaitTime(contained: Boolean = false): String {
    val classTime = dateTime

    var formattedTime = ""
    if (classTime is StartDateTime) {
        formattedTime = TimeRangeFormatter.format(classTime.startDateTime, classTime.endDateTime)
        // Wraps the range as "(…)"; a non-pair time stays empty, without parentheses.
        if (contained) {
            formattedTime = "($formattedTime)"
        }
    }

    return formattedTime
}
