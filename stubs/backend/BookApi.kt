// Stand-in for the studio's Connect API class schedule (the maker's REST service), part of the stand-in backend: the
// classes of a site of stubs/backend/studio.json between two local date-times, at one of the site's locations, each
// with its instructor (the site's staff member its `staffId` names).
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.URLDecoder

class BookApi(private val data: JsonObject) {

    fun register(server: HttpServer) {
        server.createContext("/connect/v1/sites/") { exchange -> exchange.use { answer(it) } }
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/connect/v1/sites/").split("/")
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.contains("=") }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val site = data.getAsJsonArray("sites").map { it.asJsonObject }.firstOrNull { it["id"].asString == path[0] }
        val locations = site?.getAsJsonArray("locations")?.map { it.asJsonObject }.orEmpty()
        val location = query["locationId"]?.let { id -> locations.firstOrNull { it["id"].asString == id } }
            ?: locations.firstOrNull().takeIf { query["locationId"] == null }
        val (code, body) = when {
            site != null && path.getOrNull(1) == "users" && path.getOrNull(3) == "visits" && exchange.requestMethod == "DELETE" &&
                query["waitlist"] == "true" -> ClassDetailsApi(data).leaveWaitlist(site, path[2], path[4])
            site != null && path.getOrNull(1) == "users" && path.getOrNull(3) == "visits" && exchange.requestMethod == "DELETE" ->
                VisitCancelApi(data).cancel(path[0], path[2], path[4])
            site != null && path.getOrNull(1) == "classes" && path.size > 2 -> ClassDetailsApi(data).let { api ->
                if (path.getOrNull(3) == "paymentstatus") api.paymentStatus(site, path[2], query["userId"]) else api.details(site, path[2], query["userId"])
            }
            site == null || path.getOrNull(1) != "classes" -> 404 to """{"error":"Site ${path[0]} not found"}"""
            location == null -> 404 to """{"error":"Location ${query["locationId"]} not found"}"""
            query["startDate"] == null || query["endDate"] == null -> 400 to """{"error":"startDate and endDate are required"}"""
            else -> 200 to classes(site, location, query).toString()
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** The site's classes starting between the dates, less the cancelled ones unless unavailable ones are asked for. */
    private fun classes(site: JsonObject, location: JsonObject, query: Map<String, String>) = JsonArray().apply {
        site.getAsJsonArray("classes").map { it.asJsonObject }.filter {
            val start = it["start"].asString
            start >= query.getValue("startDate") && start <= query.getValue("endDate") &&
                (query["includeUnavailable"] == "true" || !it["canceled"].asBoolean)
        }.forEach { item ->
            add(JsonObject().apply {
                addProperty("id", item["id"].asLong)
                addProperty("name", item["name"].asString)
                addProperty("maxCapacity", item["maxCapacity"].asInt)
                addProperty("remainingSpaces", maxOf(0, item["webCapacity"].asInt - item["webBooked"].asInt))
                addProperty("startDateTime", item["start"].asString)
                addProperty("endDateTime", item["end"].asString)
                addProperty("isCanceled", item["canceled"].asBoolean)
                site.getAsJsonArray("staff").map { it.asJsonObject }
                    .firstOrNull { item.has("staffId") && it["id"].asLong == item["staffId"].asLong }
                    ?.let { staff ->
                        add("staff", JsonObject().apply {
                            listOf("id", "firstName", "lastName", "email", "imageUrl", "bio", "gender")
                                .forEach { key -> add(key, staff[key]) }
                        })
                    }
                add("location", JsonObject().apply {
                    addProperty("siteId", site["id"].asLong)
                    addProperty("locationId", location["id"].asLong)
                    addProperty("locationName", location["name"].asString)
                })
            })
        }
    }
}
