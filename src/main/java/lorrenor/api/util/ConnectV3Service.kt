package lorrenor.api.util

import com.android.volley.VolleyError
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser

/** The error answer of the Connect API: its error code and message. */
class ErrorCodeResponse(val ErrorCode: Int, val Message: String)

/** Reads the Connect API's answers. */
object ConnectV3Service {
    /** The error code answer that [error]'s response body holds, or null when it holds none. */
    @JvmStatic
    fun toErrorCodeResponse(error: VolleyError): ErrorCodeResponse? {
        // No response at all (no connection, timeout) means no error code.
        val body = error.networkResponse?.data ?: return null
        val json = try {
            // A body that is valid JSON but not an object, such as an array, also gives null.
            JsonParser.parseString(String(body, Charsets.UTF_8)) as? JsonObject
        } catch (e: JsonParseException) {
            null
        }
        // A missing, null or non-primitive ErrorCode gives null.
        val code = json?.get("ErrorCode")?.takeIf { it.isJsonPrimitive } ?: return null
        return try {
            // A non-numeric code such as "abc" throws NumberFormatException, caught below; a
            // missing Message becomes "".
            ErrorCodeResponse(code.asInt, json.get("Message")?.takeIf { it.isJsonPrimitive }?.asString.orEmpty())
        } catch (e: NumberFormatException) {
            null
        }
    }
}
