// Stand-in for the identity server's authorization endpoint (OpenID Connect `connect/authorize`), part of the stand-in
// backend: the hosted sign-in page or the third-party provider named by `acr_values` signs in the data user that the
// data's identityProviderLogins give for it, and the endpoint answers the app's redirect URI with a one-time code for
// that user (kept in the data's authorizationCodes with the PKCE challenge, redeemed by TokenApi); an unknown client
// is refused, and a provider with no signed-in user answers the redirect URI with `access_denied`.
package backend

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.UUID

class AuthorizeApi(private val data: JsonObject) {
    fun register(server: HttpServer) {
        server.createContext("/auth/connect/authorize") { exchange -> exchange.use { answer(it) } }
    }

    private fun answer(exchange: HttpExchange) {
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.contains("=") }.associate {
            val (key, value) = it.split("=", limit = 2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }
        val redirectUri = query["redirect_uri"]
        val knownClient = data.getAsJsonArray("appClients").any { it.asJsonObject["id"].asString == query["client_id"] }
        // A response_type other than code gets a plain 400 here, whereas OAuth 2.0 redirects it
        // with unsupported_response_type. The redirect URI is not matched against the client's.
        if (redirectUri == null || !knownClient || query["response_type"] != "code") {
            exchange.sendResponseHeaders(400, -1)
            return
        }
        // The hosted pages (sign-in, create account) are the studio's own provider; the others come by acr_values
        val provider = query["acr_values"] ?: "Lorrenor"
        val username = data.getAsJsonArray("identityProviderLogins")?.map { it.asJsonObject }
            ?.firstOrNull { it["provider"].asString == provider }?.get("username")?.asString
        val answer = if (username == null) {
            mapOf("error" to "access_denied", "error_description" to "No $provider account signed in")
        } else {
            val code = UUID.randomUUID().toString()
            if (!data.has("authorizationCodes")) data.add("authorizationCodes", JsonObject())
            data.getAsJsonObject("authorizationCodes").add(code, JsonObject().apply {
                addProperty("username", username)
                addProperty("clientId", query["client_id"])
                addProperty("redirectUri", redirectUri)
                addProperty("codeChallenge", query["code_challenge"])
            })
            mapOf("code" to code)
        } + listOfNotNull(query["state"]?.let { "state" to it })
        val location = redirectUri + (if (redirectUri.contains("?")) "&" else "?") +
            answer.entries.joinToString("&") { (key, value) -> key + "=" + URLEncoder.encode(value, "UTF-8") }
        exchange.responseHeaders.add("Location", location)
        exchange.sendResponseHeaders(302, -1)
    }
}
