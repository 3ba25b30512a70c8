// Stand-in for the identity server's token endpoint (OAuth 2), part of the stand-in backend: issues bearer tokens to
// the users of stubs/backend/studio.json for their password, and new ones for the refresh tokens it issued; and
// the app's own tokens to the OAuth clients of studio.json for their basic authorization (client credentials).
package backend

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID

class TokenApi(private val data: JsonObject) {
    private val refreshTokens = mutableSetOf<String>()
    private val refreshTokenUsers = mutableMapOf<String, String>()

    fun register(server: HttpServer) {
        server.createContext("/auth/connect/token") { exchange -> exchange.use { answer(it) } }
    }

    private fun answer(exchange: HttpExchange) {
        val form = exchange.requestBody.reader().readText().split("&").filter { it.contains("=") }.associate {
            val (key, value) = it.split("=", limit = 2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }
        val granted = when (form["grant_type"]) {
            "password" -> data.getAsJsonArray("users").map { it.asJsonObject }.any { user ->
                user["username"].asString == form["username"] && user["password"].asString == form["password"] &&
                    (form["SubscriberId"] == null || user.getAsJsonArray("subscriberIds").any { it.asString == form["SubscriberId"] })
            }
            "refresh_token" -> refreshTokens.remove(form["refresh_token"])
            "client_credentials" -> data.getAsJsonArray("appClients").map { it.asJsonObject }.any { client ->
                exchange.requestHeaders.getFirst("Authorization") ==
                    "Basic " + Base64.getEncoder().encodeToString("${client["id"].asString}:${client["secret"].asString}".toByteArray())
            }
            else -> false
        }
        val username = if (form["grant_type"] == "password") form["username"] else refreshTokenUsers[form["refresh_token"]]
        val body = JsonObject()
        if (granted) {
            val refreshToken = UUID.randomUUID().toString().also { refreshTokens += it }
            val accessToken = UUID.randomUUID().toString()
            // Whose a user's token is, for the APIs that answer for the signed-in user (data's issuedTokens)
            if (username != null) {
                refreshTokenUsers[refreshToken] = username
                if (!data.has("issuedTokens")) data.add("issuedTokens", JsonObject())
                data.getAsJsonObject("issuedTokens").addProperty(accessToken, username)
            }
            body.addProperty("access_token", accessToken)
            body.addProperty("expires_in", 3600)
            body.addProperty("refresh_token", refreshToken)
            body.addProperty("scope", form["scope"])
            body.addProperty("token_type", "Bearer")
        } else {
            body.addProperty("error", "invalid_grant")
        }
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(if (granted) 200 else 400, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
