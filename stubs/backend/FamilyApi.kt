// Stand-in for the maker's identity user gateway (family accounts), part of the stand-in backend: the users related to
// the signed-in identity user, read from stubs/backend/studio.json's relatedUsers, for requests that carry a bearer
// token (the stand-in's tokens name no user: the data's related users are those of its one signed-in member).
package backend

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

class FamilyApi(private val data: JsonObject) {

    fun register(server: HttpServer) {
        server.createContext("/user-gateway/v1/users/") { exchange -> exchange.use { answer(it) } }
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/user-gateway/v1/users/")
        val authorized = exchange.requestHeaders.getFirst("Authorization")?.startsWith("Bearer ") == true
        val (code, body) = when {
            !authorized -> 401 to """{"error":"unauthorized"}"""
            exchange.requestMethod != "GET" || path != "me/relatedusers" -> 404 to """{"error":"not found"}"""
            else -> 200 to (data.getAsJsonArray("relatedUsers")?.toString() ?: "[]")
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
