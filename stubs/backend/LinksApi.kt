// Stand-in for the link shortener service, part of the stand-in backend: gives each web address that a request with
// an API key sends a short code under /links/s/ (the same address keeps its code while the backend runs).
package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

class LinksApi {
    private val codes = linkedMapOf<String, String>()

    fun register(server: HttpServer) {
        server.createContext("/links/shorten") { exchange -> exchange.use { answer(it) } }
    }

    private fun answer(exchange: HttpExchange) {
        val longUrl = runCatching {
            JsonParser.parseString(exchange.requestBody.reader().readText()).asJsonObject["long_url"].asString
        }.getOrNull()
        val (code, body) = when {
            exchange.requestHeaders.getFirst("X-API-Key").isNullOrBlank() -> 401 to JsonObject()
            longUrl == null || !(longUrl.startsWith("http://") || longUrl.startsWith("https://")) -> 400 to JsonObject()
            else -> {
                val shortCode = codes.getOrPut(longUrl) { (codes.size + 1).toString(36) }
                val host = exchange.requestHeaders.getFirst("Host")
                200 to JsonObject().apply {
                    addProperty("short_url", "http://$host/links/s/$shortCode")
                    addProperty("long_url", longUrl)
                }
            }
        }
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
