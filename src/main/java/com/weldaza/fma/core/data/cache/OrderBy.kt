/*
 * Turns (column, ascending) pairs into SQL ordering text: [("name", true), ("id", false)] gives
 * "ORDER BY name ASC, id DESC" from toSql, and the same text without the prefix from toSqlString;
 * no pairs give an empty string.
 */
package com.weldaza.fma.core.data.cache

internal fun Iterable<Pair<String, Boolean>>.toSql(): String {
    return if (iterator().hasNext()) {
        joinToString(
            prefix = "ORDER BY ",
            separator = ", ",
        ) {
            it.toSqlItem()
        }
    } else {
        ""
    }
}

fun Pair<String, Boolean>.toSqlItem(): String {
    return "$first ${if (second) "ASC" else "DESC"}"
}

internal fun Iterable<Pair<String, Boolean>>.toSqlString(): String {
    return if (iterator().hasNext()) {
        joinToString(
            separator = ", ",
        ) {
            it.toSqlItem()
        }
    } else {
        ""
    }
}
