package com.weldaza.fma.core.data.remote.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import java.lang.reflect.Type

/** A site setting as the backend sends it: its name, its value and the value's type ("String", "Boolean", "Int32"…). */
@JsonAdapter(SiteSetting.Deserializer::class)
data class SiteSetting<T>(
    val name: String?,
    val value: T?,
    val valueType: String?,
) {
    /** Reads the value as the type it names, so that an "Int32" stays an Int. */
    class Deserializer : JsonDeserializer<SiteSetting<*>> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): SiteSetting<*> {
            // A setting that is not a JSON object throws IllegalStateException here.
            val setting = json.asJsonObject
            // A missing or JSON-null valueType stays null, so the value falls through to the
            // string branch.
            val valueType = setting["valueType"]?.takeUnless { it.isJsonNull }?.asString
            val value = setting["value"]?.takeUnless { it.isJsonNull }?.let {
                // This keeps an "Int32" as an Int. Gson's default reading of an untyped value
                // would give a Double, e.g. 5 as 5.0.
                when (valueType) {
                    "Boolean" -> it.asBoolean
                    "Int32" -> it.asInt
                    else -> if (it.isJsonPrimitive) it.asString else it.toString()
                }
            }
            // A missing name, like a missing value, becomes null instead of throwing.
            return SiteSetting(setting["name"]?.takeUnless { it.isJsonNull }?.asString, value, valueType)
        }
    }
}
