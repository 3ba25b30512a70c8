package json

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Gson conversions for values passed as JSON strings through bundles and preferences. */
object JsonUtils {
    private val gson = Gson()

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    /**
     * A null string gives null. Malformed JSON makes Gson throw.
     */
    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T? = json?.let { gson.fromJson(it, type) }

    /** [json] read as [type] (a generic type captured with a `TypeCapture`). */
    @JvmStatic
    fun fromJsonType(json: String?, type: java.lang.reflect.Type): Any? = json?.let { gson.fromJson<Any>(it, type) }

    /**
     * Reified T keeps its generic arguments, e.g. List<Foo> rather than maps. A public inline
     * function can't reach the private gson, so a new one is made.
     */
    @JvmStatic
    inline fun <reified T> fromJsonType(json: String?): T? =
        json?.let { Gson().fromJson<T>(it, object : TypeToken<T>() {}.type) }
}
