// Stand-in for the identity server's end-session endpoint (OpenID Connect `connect/endsession`), part of the stand-in
// backend: ends the session of the request's bearer token, which then no longer names its user to the APIs that
// answer for the signed-in user (data's issuedTokens); each ended token is noted in the data's endedSessions.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer

class EndSessionApi(private val data: JsonObject) {
    fun register(server: HttpServer) {
        server.createContext("/auth/connect/endsession") { exchange ->
            exchange.use {
                // This stub reads only the bearer header and ignores any query, whereas OpenID
                // Connect end-session defines id_token_hint and post_logout_redirect_uri
                // parameters.
                val token = it.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
                val status = if (token.isNullOrEmpty()) {
                    400
                } else {
                    data.getAsJsonObject("issuedTokens")?.remove(token)
                    if (!data.has("endedSessions")) data.add("endedSessions", JsonArray())
                    data.getAsJsonArray("endedSessions").add(token)
                    200
                }
                it.sendResponseHeaders(status, -1)
            }
        }
    }
}
