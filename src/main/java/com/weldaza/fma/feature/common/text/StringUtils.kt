/*
 * String helpers for case conversion, date and time parsing, and tel URIs; the JvmName lets Java
 * call them as static methods of StringUtils. Each parse helper returns null for blank input and
 * for any exception thrown by its parser, so callers only need to check for null.
 */
@file:JvmName("StringUtils")

package com.weldaza.fma.feature.common.text

import android.net.Uri
import com.mindbodyonline.connect.utils.time.FastDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date

fun String.toSnakeCase(): String {
    // An underscore goes before every uppercase letter except at index 0, then everything is
    // lowercased: "userId" becomes "user_id", and "URLPath" becomes "u_r_l_path".
    return this.replace("(?<=.)[A-Z]".toRegex(), "_$0").lowercase()
}

fun String.capitalize(): String {
    return if (isNotEmpty()) {
        this[0].uppercaseChar().toString()
    } else {
        ""
    }
}

fun isNotEmpty(string: String): Boolean {
    return string.isNotEmpty()
}

fun String.replaceHyphens(): String {
    return this.replace("-", "_")
}

fun String.parseDate(format: FastDateFormat): Date? {
    return try{
        if(this.isNotBlank()) format.parse(this) else null
    }
    catch (ex: Exception){
        null
    }
}


fun String.toLocalDate(formatter: DateTimeFormatter, vararg fallbackFormatters: DateTimeFormatter): LocalDate? {
    return try{
        if(this.isNotBlank())
            LocalDate.parse(this, formatter)
        else
            null
    }catch (ex: Exception){
        if(fallbackFormatters.isNotEmpty()){
            // Fallbacks are tried in order, and the first one that parses wins. Blank input
            // returns null before any fallback is tried, because the blank check never throws.
            fallbackFormatters.asSequence().map { formatter -> this.toLocalDate(formatter) }.filterNotNull().firstOrNull()
        }
        else{
            null
        }
    }
}

fun String.parseLocalDateTime(formatter: DateTimeFormatter): LocalDateTime? {
    return try{
        if(this.isNotBlank()) LocalDateTime.parse(this, formatter) else null
    }
    catch (ex: Exception){
        null
    }
}

fun String.parseLocalTime(formatter: DateTimeFormatter): LocalTime? {
    return try{
        if(this.isNotBlank()) LocalTime.parse(this, formatter) else null
    }
    catch (ex: Exception){
        null
    }
}

fun String.toTelUri(): Uri{
    return Uri.fromParts("tel", this, null)
}

fun String.parseZonedDateTime(formatter: DateTimeFormatter, zone: String?): ZonedDateTime? {
    return try{
        // A null or unknown zone makes ZoneId.of throw, and the catch below turns that into null.
        if(this.isNotBlank()) LocalDateTime.parse(this, formatter).atZone(
            ZoneId.of(zone)) else null
    }
    catch (ex: Exception){
        null
    }
}
