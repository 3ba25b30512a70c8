package usecase

import com.google.gson.Gson
import java.util.Base64
import java.util.Optional

/** Reads the claims (the payload) of a JSON Web Token; the signature is not checked. */
object JwtDecoder {
    fun <T : Any> decode(token: String, gson: Gson, type: Class<T>): Optional<T> {
        // A token without a second dot-separated segment gives an empty result.
        val payload = token.split(".").getOrNull(1) ?: return Optional.empty()
        // Padding is trimmed first, because the URL decoder also accepts unpadded input.
        val json = String(Base64.getUrlDecoder().decode(payload.trimEnd('=')), Charsets.UTF_8)
        // Gson's null for an empty payload becomes an empty Optional.
        return Optional.ofNullable(gson.fromJson(json, type))
    }
}
