/*
 * Room converters that store LocalDate as text in remoteBirthDateFormatter's pattern and parse it
 * back with the same formatter.
 */
package converters

import androidx.room.TypeConverter
import app.dateformat.remoteBirthDateFormatter
import java.time.LocalDate
import java.time.format.DateTimeParseException

class LocalDateConverter {

    @TypeConverter
    fun dateToString(value: LocalDate): String {
        return remoteBirthDateFormatter.format(value)
    }

    @TypeConverter
    fun stringToDate(utcDate: String): LocalDate {
        val date = try {
            LocalDate.parse(utcDate, remoteBirthDateFormatter)
        } catch (exception: DateTimeParseException) {
            // Unparsable text reads back as LocalDate.MAX instead of throwing from the converter.
            LocalDate.MAX
        }

        return date
    }

}
