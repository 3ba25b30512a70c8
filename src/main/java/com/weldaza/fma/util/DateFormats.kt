/*
 * Formats dates and times as fixed US-locale strings, builds weekday names from a day offset, and
 * returns a short time format. Before asking the platform for that format, it swaps a few default
 * locales for fallback locales.
 */
package com.weldaza.fma.util

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateFormats {
    /**
     * Keys are compared by equality with Locale.getDefault(), so only these exact locales are
     * replaced and all others get the platform default short time instance.
     */
    private val localeFallbacks = mapOf(
        Locale.CANADA_FRENCH to Locale.FRENCH,
        Locale.CHINA to Locale.UK,
        Locale.CHINESE to Locale.UK,
        Locale.SIMPLIFIED_CHINESE to Locale.UK,
        Locale.KOREA to Locale.UK,
        Locale.KOREAN to Locale.UK
    )

    @JvmStatic
    fun formatDate(date: Date): String {
        // A new SimpleDateFormat on each call avoids sharing one instance, which is not
        // thread-safe.
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
    }

    @JvmStatic
    fun weekdayName(day: Int): String {
        val calendar = Calendar.getInstance()
        // Fixed reference date at midnight; the day offset selects the weekday
        calendar.set(
            2011,
            Calendar.AUGUST,
            6,
            0,
            0,
            0
        )
        calendar.add(Calendar.DATE, day)
        // %tA gives the full weekday name in the default locale, so offsets that differ by 7 give
        // the same name.
        return String.format("%tA", calendar)
    }

    @JvmStatic
    fun weekdayShortName(day: Int): String {
        val calendar = Calendar.getInstance()
        calendar.set(
            2011,
            Calendar.AUGUST,
            6,
            0,
            0,
            0
        )
        calendar.add(Calendar.DATE, day)
        // %ta gives the abbreviated weekday name, with the same offset rule as weekdayName.
        return String.format("%ta", calendar)
    }

    @JvmStatic
    fun getShortTimeFormat(): DateFormat =
        localeFallbacks[Locale.getDefault()]?.let { DateFormat.getTimeInstance(DateFormat.SHORT, it) }
            ?: DateFormat.getTimeInstance(DateFormat.SHORT)

    @JvmStatic
    fun formatTime(date: Date): String {
        return SimpleDateFormat("HH:mm:ss", Locale.US).format(date)
    }

    fun formatDateTime(date: Date): String {
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(date)
    }
}
