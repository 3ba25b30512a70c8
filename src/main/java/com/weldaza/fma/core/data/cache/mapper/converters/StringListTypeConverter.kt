/*
 * Room converters that store a list as one text column and read it back as strings or as ints.
 */
package com.weldaza.fma.core.data.cache.mapper.converters

import androidx.room.TypeConverter

// Lists are stored as a bracketed, comma-separated list of quoted items, e.g. ["a","b"]
class StringListTypeConverter {
    @TypeConverter
    fun fromStringList(value: List<String>): String {
        // For example, listOf("a","b") becomes ["a","b"] and an empty list becomes [].
        return value.joinToString(
            prefix = "[",
            postfix = "]",
            separator = ","
        ) { "\"$it\"" }
    }

    @TypeConverter
    fun toIntegerList(value: String): List<Int> {
        // For [] the split yields one blank item, which is filtered out, so the result is empty.
        // Items that are not numbers make toInt throw NumberFormatException.
        return value
            .removeSurrounding("[", "]")
            .split(",")
            .filter { !it.isBlank() }
            .map{ it.removeSurrounding("\"").toInt() }
    }

    @TypeConverter
    fun toStringList(value: String): List<String> {
        // Same parse as toIntegerList, but it keeps each unquoted item as a String.
        return value
            .removeSurrounding("[", "]")
            .split(",")
            .filter { !it.isBlank() }
            .map{ it.removeSurrounding("\"") }
    }
}
