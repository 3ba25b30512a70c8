// Stand-in for the maker's REST API review abuse reports, part of the stand-in backend: a signed-in member reports one
// of the data's `reviews`; the report is kept in the data's `reviewReports`.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer

class ReviewReportApi(private val data: JsonObject) {

    /** POST /reviews/classes/report: 204 once kept; 401 without a bearer token, 404 for a review the data lacks. */
    fun register(server: HttpServer) {
        server.createContext("/reviews/classes/report") { exchange ->
            exchange.use {
                val authorized = it.requestHeaders.getFirst("Authorization")?.startsWith("Bearer ") == true
                val report = runCatching { JsonParser.parseReader(it.requestBody.reader()).asJsonObject }.getOrNull()
                val reviewId = report?.getAsJsonObject("review")?.get("id")?.asLong
                val known = data.getAsJsonArray("reviews")?.any { r -> r.asJsonObject["id"].asLong == reviewId } == true
                val code = when {
                    !authorized -> 401
                    it.requestMethod != "POST" || !known -> 404
                    else -> 204.also {
                        if (!data.has("reviewReports")) data.add("reviewReports", JsonArray())
                        data.getAsJsonArray("reviewReports").add(report)
                    }
                }
                it.sendResponseHeaders(code, -1)
            }
        }
    }
}
