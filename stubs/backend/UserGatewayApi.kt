// Stand-in for the maker's user gateway, part of the stand-in backend: verification emails for the clients of the sites
// in stubs/backend/studio.json, for requests that carry a bearer token; an unknown address is an RFC 7807 problem.
package backend

import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import com.google.gson.JsonObject

class UserGatewayApi(private val data: JsonObject) {

    /** POST user-gateway/v1/users/verification-email {email, siteId}: "sent" when the site has a client with that address. */
    fun register(server: HttpServer) {
        server.createContext("/user-gateway/v1/users/verification-email") { exchange ->
            exchange.use {
                // Any bearer token passes here because only the header's prefix is read, whereas
                // the real gateway checks the token itself.
                val authorized = it.requestHeaders.getFirst("Authorization")?.startsWith("Bearer ") == true
                val request = if (it.requestMethod == "POST") JsonParser.parseString(it.requestBody.reader().readText()).asJsonObject else null
                val site = data.getAsJsonArray("sites").map { s -> s.asJsonObject }.firstOrNull { s -> s["id"].asString == request?.get("siteId")?.asString }
                val known = site?.getAsJsonArray("clients")?.any { c -> c.asJsonObject["email"].asString.equals(request?.get("email")?.asString, ignoreCase = true) } == true
                val (code, type, body) = when {
                    !authorized -> Triple(401, "application/json", """{"error":"unauthorized"}""")
                    !known -> Triple(404, "application/problem+json", """{"type":"user-not-found","title":"No user has this email"}""")
                    else -> Triple(200, "application/json", "\"sent\"")
                }
                val bytes = body.toByteArray()
                it.responseHeaders.add("Content-Type", type)
                it.sendResponseHeaders(code, bytes.size.toLong())
                it.responseBody.write(bytes)
            }
        }
    }
}
