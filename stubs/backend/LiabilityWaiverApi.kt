// Stand-in for the maker's Connect API liability waiver, part of the stand-in backend: a site's waiver (its text and
// whether consumers must sign it, from stubs/backend/studio.json), and a client's signed waiver (the signature image)
// accepted for a site, which marks the client as having signed (its liabilityRelease, which the site client profile
// then reports).
package backend

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer

class LiabilityWaiverApi(private val data: JsonObject) {

    /**
     * GET connect/rest/liabilitywaiver/site/{siteId}: the site's waiver (none: not required, no text);
     * POST connect/rest/liabilitywaiver/site/{siteId}/client/{clientId} with the signature as its body.
     */
    fun register(server: HttpServer) {
        server.createContext("/connect/rest/liabilitywaiver/site/") { exchange ->
            exchange.use {
                val parts = it.requestURI.path.removePrefix("/connect/rest/liabilitywaiver/site/").split("/")
                val signature = it.requestBody.readBytes()
                val client = if (parts.size == 3 && parts[1] == "client") client(parts[0], parts[2]) else null
                val site = data.getAsJsonArray("sites").map { site -> site.asJsonObject }.firstOrNull { site -> site["id"].asString == parts[0] }
                val (code, body) = when {
                    it.requestMethod == "GET" && parts.size == 1 && site != null ->
                        200 to (site.getAsJsonObject("liabilityWaiver") ?: JsonObject().apply { addProperty("requireInConsumerMode", false) }).toString()
                    it.requestHeaders.getFirst("Authorization")?.startsWith("Bearer ") != true -> 401 to """{"error":"unauthorized"}"""
                    it.requestMethod != "POST" || client == null -> 404 to """{"error":"not found"}"""
                    signature.isEmpty() -> 400 to """{"error":"no signature"}"""
                    else -> {
                        client.addProperty("liabilityRelease", true)
                        client.addProperty("liabilityWaiverSignatureSize", signature.size)
                        200 to "{}"
                    }
                }
                val bytes = body.toByteArray()
                it.responseHeaders.add("Content-Type", "application/json")
                it.sendResponseHeaders(code, bytes.size.toLong())
                it.responseBody.write(bytes)
            }
        }
    }

    private fun client(siteId: String, clientId: String): JsonObject? =
        data.getAsJsonArray("sites").map { it.asJsonObject }.firstOrNull { it["id"].asString == siteId }
            ?.getAsJsonArray("clients")?.map { it.asJsonObject }?.firstOrNull { it["id"].asString == clientId }
}
