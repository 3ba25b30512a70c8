// Stand-in for the identity server's user lookup and the user gateway's user creation, part of the stand-in backend:
// "does this e-mail have an account" (the Connect REST API's users?email=) and "create the identity user" answer from
// and write to the users of stubs/backend/studio.json (a created user can then sign in with its password), for
// requests that carry a bearer token.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.URLDecoder
import java.util.UUID

class IdentityUsersApi(private val data: JsonObject) {

    fun register(server: HttpServer) {
        // GET connect/users?email=: the users with that sign-in e-mail, 404 when there is none
        server.createContext("/connect/users") { exchange ->
            exchange.use {
                val email = it.requestURI.rawQuery.orEmpty().split("&").map { pair -> pair.split("=", limit = 2) }
                    .firstOrNull { pair -> pair[0] == "email" }?.getOrNull(1)?.let { value -> URLDecoder.decode(value, "UTF-8") }
                val found = JsonArray().apply { users().filter { user -> user["username"].asString.equals(email, ignoreCase = true) }.forEach(::add) }
                when {
                    !authorized(it) -> answer(it, 401, "application/json", """{"error":"unauthorized"}""")
                    found.isEmpty -> answer(it, 404, "application/problem+json", """{"type":"user-not-found"}""")
                    else -> answer(it, 200, "application/json", found.map { user -> JsonObject().apply { add("username", user.asJsonObject["username"]) } }.toString())
                }
            }
        }
        // POST user-gateway/v1/users {email, password, firstName, lastName, countryCode, subscriberId}: the new user
        server.createContext("/user-gateway/v1/users") { exchange ->
            exchange.use {
                val request = if (it.requestMethod == "POST") JsonParser.parseString(it.requestBody.reader().readText()).asJsonObject else null
                val email = request?.get("email")?.asString
                when {
                    !authorized(it) -> answer(it, 401, "application/json", """{"error":"unauthorized"}""")
                    request == null || email.isNullOrBlank() -> answer(it, 400, "application/problem+json", """{"type":"invalid-request"}""")
                    users().any { user -> user["username"].asString.equals(email, ignoreCase = true) } ->
                        answer(it, 409, "application/problem+json", """{"type":"user-already-exists","title":"This e-mail has an account"}""")
                    else -> {
                        val id = UUID.randomUUID().toString()
                        data.getAsJsonArray("users").add(JsonObject().apply {
                            addProperty("username", email)
                            add("password", request["password"])
                            add("subscriberIds", JsonArray().apply { add(request["subscriberId"]) })
                        })
                        data.getAsJsonArray("connectProfiles").add(JsonObject().apply {
                            addProperty("identityUserId", id)
                            addProperty("username", email)
                            add("firstName", request["firstName"])
                            add("lastName", request["lastName"])
                            add("country", request["countryCode"])
                        })
                        answer(it, 201, "application/json", JsonObject().apply {
                            addProperty("id", id)
                            addProperty("email", email)
                        }.toString())
                    }
                }
            }
        }
    }

    private fun users() = data.getAsJsonArray("users").map { it.asJsonObject }

    private fun authorized(exchange: HttpExchange) =
        exchange.requestHeaders.getFirst("Authorization")?.startsWith("Bearer ") == true

    private fun answer(exchange: HttpExchange, code: Int, type: String, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
