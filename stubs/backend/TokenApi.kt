// Stand-in for the identity server's token endpoint (OAuth 2), part of the stand-in backend: issues bearer tokens
// (unsigned JWTs naming the user) to the verified users of stubs/backend/studio.json for their password (a refusal
// gives its reason: unauthorized, account-unverified), for the one-time codes AuthorizeApi issued (the same client,
// redirect URI and PKCE verifier), and new ones for the refresh tokens it issued; and the app's own tokens to the OAuth clients of studio.json for their basic authorization (client credentials).
package backend

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.URLDecoder
import java.security.MessageDigest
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
        val passwordUser = data.getAsJsonArray("users").map { it.asJsonObject }.firstOrNull { user ->
            user["username"].asString == form["username"] && user["password"].asString == form["password"] &&
                (form["SubscriberId"] == null || user.getAsJsonArray("subscriberIds").any { it.asString == form["SubscriberId"] })
        }
        // An account whose e-mail is not verified yet can't sign in (the data's "verified": false)
        val unverified = passwordUser?.get("verified")?.asBoolean == false
        val codeUser = if (form["grant_type"] == "authorization_code") redeemCode(exchange, form) else null
        val granted = when (form["grant_type"]) {
            "password" -> passwordUser != null && !unverified
            "authorization_code" -> codeUser != null
            "refresh_token" -> refreshTokens.remove(form["refresh_token"])
            "client_credentials" -> data.getAsJsonArray("appClients").map { it.asJsonObject }.any { client ->
                exchange.requestHeaders.getFirst("Authorization") ==
                    "Basic " + Base64.getEncoder().encodeToString("${client["id"].asString}:${client["secret"].asString}".toByteArray())
            }
            else -> false
        }
        val username = when (form["grant_type"]) {
            "password" -> form["username"]
            "authorization_code" -> codeUser
            else -> refreshTokenUsers[form["refresh_token"]]
        }
        val body = JsonObject()
        if (granted) {
            val refreshToken = UUID.randomUUID().toString().also { refreshTokens += it }
            // This is a JWT with alg none, an empty signature part and no exp claim, unlike a real
            // identity server's token, which is signed.
            val accessToken = if (username != null) identityToken(username) else UUID.randomUUID().toString()
            // Whose a user's token is, for the APIs that answer for the signed-in user (data's issuedTokens)
            if (username != null) {
                refreshTokenUsers[refreshToken] = username
                if (!data.has("issuedTokens")) data.add("issuedTokens", JsonObject())
                data.getAsJsonObject("issuedTokens").addProperty(accessToken, username)
            }
            body.addProperty("access_token", accessToken)
            // The value is fixed and nothing here makes a token lapse, so tokens issued here stay
            // valid for as long as the server runs, unlike the real server's, which expire.
            body.addProperty("expires_in", 3600)
            body.addProperty("refresh_token", refreshToken)
            form["scope"]?.let { body.addProperty("scope", it) }
            body.addProperty("token_type", "Bearer")
        } else {
            body.addProperty("error", "invalid_grant")
            // The identity server's reason for a refused password sign-in, which the app maps to its message
            if (form["grant_type"] == "password") body.addProperty("type", if (unverified) "account-unverified" else "unauthorized")
        }
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(if (granted) 200 else 400, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /**
     * The user of a one-time authorization code (used up here), when the request comes from the client it was issued
     * to (basic authorization with the client's secret), for the same redirect URI, with the verifier of its challenge.
     */
    private fun redeemCode(exchange: HttpExchange, form: Map<String, String>): String? {
        val code = data.getAsJsonObject("authorizationCodes")?.remove(form["code"].orEmpty())?.asJsonObject ?: return null
        val client = data.getAsJsonArray("appClients").map { it.asJsonObject }.firstOrNull { it["id"].asString == code["clientId"].asString }
            ?: return null
        val basic = "Basic " + Base64.getEncoder().encodeToString("${client["id"].asString}:${client["secret"].asString}".toByteArray())
        val challenge = code["codeChallenge"]?.takeIf { !it.isJsonNull }?.asString
        val verified = challenge == null || form["code_verifier"]?.let { verifier ->
            Base64.getUrlEncoder().withoutPadding()
                .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray())) == challenge
        } == true
        val sameClient = exchange.requestHeaders.getFirst("Authorization") == basic && form["redirect_uri"] == code["redirectUri"].asString
        return code["username"].asString.takeIf { verified && sameClient }
    }

    /**
     * A user's access token: an unsigned JWT whose claims name the identity user (the Connect profile with the user's
     * name in the data, or the user name itself), the e-mail and the names, with a unique id.
     */
    private fun identityToken(username: String): String {
        val profile = data.getAsJsonArray("connectProfiles")?.map { it.asJsonObject }?.firstOrNull { it["username"]?.asString == username }
        val claims = JsonObject().apply {
            addProperty("sub", profile?.get("identityUserId")?.asString ?: username)
            addProperty("email", username)
            profile?.get("firstName")?.let { add("firstName", it) }
            profile?.get("lastName")?.let { add("lastName", it) }
            addProperty("jti", UUID.randomUUID().toString())
        }
        val part = { json: String -> Base64.getUrlEncoder().withoutPadding().encodeToString(json.toByteArray()) }
        return part("""{"alg":"none"}""") + "." + part(claims.toString()) + "."
    }
}
