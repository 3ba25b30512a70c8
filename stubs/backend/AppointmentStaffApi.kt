// Stand-in for the Connect API's appointment staff (v4, part of the studio backend stand-in): the staff of a site of
// stubs/backend/studio.json who offer appointments, for requests that carry a bearer token.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer

class AppointmentStaffApi(private val data: JsonObject) {

    /** GET v4/appointments/businesses/{siteId}/locations/{locationId}/services/{serviceId}/staff. */
    fun register(server: HttpServer) {
        server.createContext("/v4/appointments/businesses/") { exchange ->
            exchange.use {
                val path = it.requestURI.path.removePrefix("/v4/appointments/businesses/").split("/")
                val site = data.getAsJsonArray("sites").map { s -> s.asJsonObject }.firstOrNull { s -> s["id"].asString == path[0] }
                val authorized = it.requestHeaders.getFirst("Authorization")?.startsWith("Bearer ") == true
                val (code, body) = when {
                    !authorized -> 401 to """{"error":"unauthorized"}"""
                    site == null || path.getOrNull(5) != "staff" -> 404 to """{"error":"not found"}"""
                    else -> 200 to JsonObject().apply {
                        add("staff", JsonArray().apply {
                            site.getAsJsonArray("staff").filter { s -> s.asJsonObject["offersAppointments"].asBoolean }.forEach { s -> add(s) }
                        })
                    }.toString()
                }
                val bytes = body.toByteArray()
                it.responseHeaders.add("Content-Type", "application/json")
                it.sendResponseHeaders(code, bytes.size.toLong())
                it.responseBody.write(bytes)
            }
        }
    }
}
