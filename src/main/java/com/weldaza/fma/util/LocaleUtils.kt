package com.weldaza.fma.util

import java.util.Locale

/**
 * A locale with no country counts as metric.
 */
object LocaleUtils {
    // The countries that measure distances in miles
    private val imperialCountries = setOf("US", "LR", "MM", "GB")

    /** Whether distances for [locale] are given in kilometres. */
    fun usesMetric(locale: Locale): Boolean = locale.country.uppercase() !in imperialCountries
}
