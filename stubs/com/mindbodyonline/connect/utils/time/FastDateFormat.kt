// Stand-in for the maker's thread-safe date format (com.mindbodyonline.connect.utils.time), not served by Maven Central.
package com.mindbodyonline.connect.utils.time

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A date pattern that can be shared between threads: each call works on its own SimpleDateFormat. */
class FastDateFormat(private val pattern: String, private val locale: Locale = Locale.getDefault()) {
    /** Parses [source] with this pattern; throws java.text.ParseException when it doesn't match. */
    fun parse(source: String): Date = SimpleDateFormat(pattern, locale).parse(source)!!

    /** [date] in this pattern (none throws, as a format of nothing). */
    fun format(date: Date?): String = SimpleDateFormat(pattern, locale).format(date)

    companion object {
        /** The format of [pattern] in the default locale. */
        fun getInstance(pattern: String): FastDateFormat = FastDateFormat(pattern)

        /** The format of [pattern] in [locale]. */
        fun getInstance(pattern: String, locale: Locale): FastDateFormat = FastDateFormat(pattern, locale)

        /** The default locale's date format of [style] (one of DateFormat's styles, e.g. [SHORT]). */
        fun getDateInstance(style: Int): FastDateFormat =
            FastDateFormat((DateFormat.getDateInstance(style, Locale.getDefault()) as SimpleDateFormat).toPattern())

        const val SHORT = DateFormat.SHORT
    }
}
