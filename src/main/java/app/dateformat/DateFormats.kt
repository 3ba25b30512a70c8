package app.dateformat

import java.time.chrono.IsoChronology
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.format.FormatStyle
import java.util.Locale

/**
 * This class caches various useful DateTimeFormatter instances according to a given Locale.
 */
object DateFormats {
    private var longDateFormatter: DateTimeFormatter? = null
    private var weekdayMonthDayYearFormatter: DateTimeFormatter? = null
    private var fullMonthDayYearFormatter: DateTimeFormatter? = null
    private var monthDayYearFormatter: DateTimeFormatter? = null
    private var weekdayMonthShortDayFormatter: DateTimeFormatter? = null
    private var monthDayFormatter: DateTimeFormatter? = null
    private var weekdayAbbrevMonthDayFormatter: DateTimeFormatter? = null
    private var monthYearFormatter: DateTimeFormatter? = null
    private var isoFormatter: DateTimeFormatter? = null
    private var utcIsoFormatter: DateTimeFormatter? = null
    private var shortDateFormatter: DateTimeFormatter? = null
    private var shortDateFourDigitYearFormatter: DateTimeFormatter? = null
    private var shortTimeFormatter: DateTimeFormatter? = null
    private var slashDateTimeFormatter: DateTimeFormatter? = null
    /**
     * These two hold only numeric fields and slashes, so they are built once and clearCache leaves
     * them alone.
     */
    private val slashDateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("M/d/yyyy")
    private val slashDateTwoDigitFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern("MM/dd/yyyy")
    private var cachedLocale: Locale = Locale.getDefault()
    private var timeZoneFormatter: DateTimeFormatter? = null

    /**
     * Each cached getter calls this first. Formatters made without an explicit locale keep the one
     * current when they were built, so a change must force a rebuild.
     */
    private fun checkLocale() {
        if (cachedLocale != Locale.getDefault()) {
            clearCache()
            // Updated after clearing, so shortDateFourDigitYear rebuilds with the new locale.
            cachedLocale = Locale.getDefault()
        }
    }

    private fun clearCache() {
        longDateFormatter = null
        weekdayMonthDayYearFormatter = null
        fullMonthDayYearFormatter = null
        monthDayYearFormatter = null
        weekdayMonthShortDayFormatter = null
        monthDayFormatter = null
        weekdayAbbrevMonthDayFormatter = null
        monthYearFormatter = null
        isoFormatter = null
        utcIsoFormatter = null
        shortDateFormatter = null
        shortDateFourDigitYearFormatter = null
        shortTimeFormatter = null
        slashDateTimeFormatter = null
        timeZoneFormatter = null
    }

    /**
     * Returns a format like "Thursday, November 17" in the default locale
     */
    fun weekdayMonthDay(): DateTimeFormatter {
        // "dd" pads the day, so the 3rd prints as "03".
        checkLocale()
        if (longDateFormatter == null) {
            longDateFormatter = DateTimeFormatter.ofPattern("EEEE, MMMM dd")
        }
        return longDateFormatter!!
    }

    /**
     * Returns a format like "Thursday, November 17, 2016" in the default locale
     */
    fun weekdayMonthDayYear(): DateTimeFormatter {
        checkLocale()
        if (weekdayMonthDayYearFormatter == null) {
            weekdayMonthDayYearFormatter = DateTimeFormatter.ofPattern("EEEE, MMMM dd, yyyy")
        }
        return weekdayMonthDayYearFormatter!!
    }

    fun weekdayMonthAbbrevDay(): DateTimeFormatter {
        checkLocale()
        if (weekdayMonthShortDayFormatter == null) {
            // "d" leaves the day unpadded, like "Thursday, Nov 3".
            weekdayMonthShortDayFormatter = DateTimeFormatter.ofPattern("EEEE, MMM d")
        }
        return weekdayMonthShortDayFormatter!!
    }

    fun isoLocalDateTime(): DateTimeFormatter {
        checkLocale()
        if (isoFormatter == null) {
            // 24-hour clock with no fraction or offset, like "2016-11-17T18:05:09".
            isoFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
        }
        return isoFormatter!!
    }

    /**
     * Returns an ISO 8601 date-time format with a literal 'Z' suffix. 2015-12-14T04:59:59Z, say.
     */
    fun isoUtcDateTime(): DateTimeFormatter {
        checkLocale()
        if (utcIsoFormatter == null) {
            // The quoted Z is printed as plain text and no zone conversion happens, so the value
            // passed in must already be in UTC.
            utcIsoFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
        }
        return utcIsoFormatter!!
    }

    /**
     * Returns a format like "December 14, 2016" in the default locale
     */
    fun monthDayYear(): DateTimeFormatter {
        checkLocale()
        if (fullMonthDayYearFormatter == null) {
            fullMonthDayYearFormatter = DateTimeFormatter.ofPattern("MMMM dd, yyyy")
        }
        return fullMonthDayYearFormatter!!
    }

    fun monthDayAbbrev(): DateTimeFormatter {
        checkLocale()
        if (monthDayFormatter == null) {
            monthDayFormatter = DateTimeFormatter.ofPattern("MMM d")
        }
        return monthDayFormatter!!
    }

    /**
     * Returns a short date-only format in the default locale with the day and month always being
     * two digits, the four digit year, all separated with slashes
     */
    fun slashDateTwoDigit(): DateTimeFormatter {
        return slashDateTwoDigitFormatter
    }

    /**
     * Returns a short date-only format in the default locale with the day and month not padded to
     * two digits, the year being last, and all separated with slashes
     */
    fun slashDate(): DateTimeFormatter {
        return slashDateFormatter
    }

    fun shortDate(): DateTimeFormatter {
        checkLocale()
        if (shortDateFormatter == null) {
            // Takes the default locale current when built, like "11/17/16" for US English.
            shortDateFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)
        }
        return shortDateFormatter!!
    }

    /**
     * This is a copy of shortDate but forces a 4 digit year format
     */
    fun shortDateFourDigitYear(): DateTimeFormatter {
        checkLocale()
        if (shortDateFourDigitYearFormatter == null) {
            // Asks for the locale's date-only SHORT pattern; the null time style keeps the time
            // out.
            val shortDatePattern = DateTimeFormatterBuilder.getLocalizedDateTimePattern(
                FormatStyle.SHORT,
                null,
                IsoChronology.INSTANCE,
                cachedLocale
            )
            // Only a standalone "yy" is widened, so "M/d/yy" becomes "M/d/yyyy". Patterns with "y"
            // or "yyyy" pass through unchanged.
            shortDateFourDigitYearFormatter =
                    DateTimeFormatter.ofPattern(shortDatePattern.replace("""\byy\b""".toRegex(), "yyyy"), cachedLocale)
        }
        return shortDateFourDigitYearFormatter!!
    }

    /**
     * Returns a format like "Thu, Nov 17" in the default locale
     */
    fun weekdayAbbrevMonthDay(): DateTimeFormatter {
        checkLocale()
        if (weekdayAbbrevMonthDayFormatter == null) {
            weekdayAbbrevMonthDayFormatter = DateTimeFormatter.ofPattern("EEE, MMM dd")
        }
        return weekdayAbbrevMonthDayFormatter!!
    }

    /**
     * Returns a format like "Nov 17, 2016" in the default locale
     */
    fun monthDayYearAbbrev(): DateTimeFormatter {
        checkLocale()
        if (monthDayYearFormatter == null) {
            monthDayYearFormatter = DateTimeFormatter.ofPattern("MMM d, yyyy")
        }
        return monthDayYearFormatter!!
    }

    fun monthYear(): DateTimeFormatter {
        checkLocale()
        if (monthYearFormatter == null) {
            // Like "Nov 2016".
            monthYearFormatter = DateTimeFormatter.ofPattern("MMM yyyy")
        }
        return monthYearFormatter!!
    }

    fun shortTime(): DateTimeFormatter {
        checkLocale()
        if (shortTimeFormatter == null) {
            shortTimeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
        }
        return shortTimeFormatter!!
    }

    fun timeZone(): DateTimeFormatter {
        checkLocale()
        if (timeZoneFormatter == null) {
            // The short zone name needs a zone in the value, so formatting a LocalDateTime with
            // this fails.
            timeZoneFormatter = DateTimeFormatter.ofPattern("z")
        }
        return timeZoneFormatter!!
    }

    fun slashDateTime(): DateTimeFormatter {
        checkLocale()
        if (slashDateTimeFormatter == null) {
            // 24-hour time, like "11/17/2016 18:05:09".
            slashDateTimeFormatter = DateTimeFormatter.ofPattern("M/d/yyyy HH:mm:ss")
        }
        return slashDateTimeFormatter!!
    }
}
