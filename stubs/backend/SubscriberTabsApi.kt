// Stand-in for the studio's REST gateway's schedule tabs (the maker's gateway API), part of the stand-in backend: the
// schedule tabs of the sites of stubs/backend/studio.json named in `siteIds`.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

class SubscriberTabsApi(private val data: JsonObject) {

    fun register(server: HttpServer) {
        server.createContext("/gateway/v1/schedule/tabs") { exchange -> exchange.use { answer(it) } }
    }

    private fun answer(exchange: HttpExchange) {
        val query = exchange.requestURI.query.orEmpty().split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
        val siteIds = query["siteIds"].orEmpty().split(",")
        val tabs = JsonArray()
        data.getAsJsonArray("sites").map { it.asJsonObject }.filter { it["id"].asString in siteIds }
            .forEach { site -> site.getAsJsonArray("scheduleTabs")?.let(tabs::addAll) }
        val bytes = JsonObject().apply { add("Tabs", tabs) }.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
