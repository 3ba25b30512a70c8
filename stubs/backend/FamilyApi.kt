// Stand-in for the maker's identity gateways (family accounts), part of the stand-in backend, for requests that carry a
// bearer token: the users related to the signed-in identity user, read from stubs/backend/studio.json's relatedUsers
// (the stand-in's tokens name no user: they are those of its one signed-in member), and an identity user's link to a
// business (site), which is the site's client record of that user.
package backend

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

/** [userRequests] answers the other requests about a gateway user (one context serves the gateway's users). */
class FamilyApi(private val data: JsonObject, private val userRequests: (HttpExchange) -> Unit) {

    fun register(server: HttpServer) {
        server.createContext("/user-gateway/v1/users/") { exchange -> exchange.use { answer(it) } }
        server.createContext("/gateway/v1/users/") { exchange ->
            exchange.use { if (it.requestURI.path.contains("/businesslinks/")) answerBusinessLink(it) else userRequests(it) }
        }
    }

    /** PUT v1/users/{userId}/businesslinks/{siteId}: the site's client of the user, or 404 when it has none. */
    private fun answerBusinessLink(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/gateway/v1/users/").split("/")
        val authorized = exchange.requestHeaders.getFirst("Authorization")?.startsWith("Bearer ") == true
        val site = data.getAsJsonArray("sites").map { it.asJsonObject }.firstOrNull { it["id"].asString == path.getOrNull(2) }
        val client = site?.getAsJsonArray("clients")?.map { it.asJsonObject }?.firstOrNull { it["userId"].asString == path[0] }
        val (code, body) = when {
            !authorized -> 401 to """{"error":"unauthorized"}"""
            exchange.requestMethod != "PUT" || path.size != 3 || path[1] != "businesslinks" || client == null ->
                404 to """{"error":"not found"}"""
            else -> 200 to """{"identityUserId":"${path[0]}","clientId":"${client["id"].asString}","siteId":"${path[2]}"}"""
        }
        send(exchange, code, body)
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/user-gateway/v1/users/")
        val authorized = exchange.requestHeaders.getFirst("Authorization")?.startsWith("Bearer ") == true
        val (code, body) = when {
            !authorized -> 401 to """{"error":"unauthorized"}"""
            exchange.requestMethod != "GET" || path != "me/relatedusers" -> 404 to """{"error":"not found"}"""
            else -> 200 to (data.getAsJsonArray("relatedUsers")?.toString() ?: "[]")
        }
        send(exchange, code, body)
    }

    private fun send(exchange: HttpExchange, code: Int, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
