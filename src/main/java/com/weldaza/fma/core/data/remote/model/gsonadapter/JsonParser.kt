package com.weldaza.fma.core.data.remote.model.gsonadapter

import com.google.gson.Gson
import okio.BufferedSource
import kotlin.reflect.KClass

/** Reads a JSON body (an error body, a booking response, …) into its model with the app's Gson. */
class JsonParser(private val gson: Gson) {
    /**
     * Gson returns null for an empty body. This code does not close the reader.
     */
    fun <T : Any> parse(source: BufferedSource, type: KClass<T>): T? =
        gson.fromJson(source.inputStream().reader(), type.java)
}
