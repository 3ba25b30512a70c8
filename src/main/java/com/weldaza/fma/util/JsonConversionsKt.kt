/*
 * Converts org.json objects and arrays into Kotlin maps and lists recursively, turning
 * JSONObject.NULL into null and leaving other values unchanged.
 */
package com.weldaza.fma.util

import org.json.JSONArray
import org.json.JSONObject

private fun unwrapJson(element: Any?): Any? = when(element) {
    JSONObject.NULL -> null
    is JSONObject -> element.toMap()
    is JSONArray -> element.toList()
    else -> element
}

fun JSONObject.toMap(): Map<String, Any?> =
    keys().asSequence().associateWith { unwrapJson(get(it)) }

fun JSONArray.toList(): List<Any?> =
    (0 until length()).map { unwrapJson(get(it)) }
