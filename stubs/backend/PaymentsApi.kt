// Stand-in for the maker's POS and Connect payment APIs, part of the stand-in backend: a site's payment configuration,
// the user's cards on file (listed and removed) and account balance, from the data's `payments` (none when absent).
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

class PaymentsApi(private val data: JsonObject) {
    private val payments: JsonObject get() = data.getAsJsonObject("payments") ?: JsonObject()

    fun register(server: HttpServer) {
        // GET connect/rest/pos/sites/{siteId}/paymentconfiguration: the site's payment methods.
        server.createContext("/connect/rest/pos/sites/") { exchange ->
            exchange.use {
                val path = it.requestURI.path.removePrefix("/connect/rest/pos/sites/").split('/')
                val methods = payments.getAsJsonObject("sites")?.getAsJsonArray(path[0])
                if (it.requestMethod == "GET" && path.getOrNull(1) == "paymentconfiguration" && methods != null) {
                    send(it, 200, JsonObject().apply { add("paymentMethods", methods) }.toString())
                } else {
                    send(it, 404, """{"ErrorCode":404,"Message":"No payment configuration"}""")
                }
            }
        }
        // GET connect/rest/user/billinginfo: the cards on file; DELETE .../billinginfo/{id}: removes one.
        server.createContext("/connect/rest/user/billinginfo") { exchange ->
            exchange.use {
                val cards = payments.getAsJsonArray("billingInfo") ?: JsonArray().also { payments.add("billingInfo", it) }
                val id = it.requestURI.path.removePrefix("/connect/rest/user/billinginfo").trim('/')
                val card = cards.firstOrNull { c -> c.asJsonObject["id"].asString == id }
                when {
                    it.requestMethod == "GET" && id.isEmpty() -> send(it, 200, cards.toString())
                    it.requestMethod == "DELETE" && card != null -> send(it, 200, "{}").also { cards.remove(card) }
                    else -> send(it, 404, """{"ErrorCode":404,"Message":"No such card"}""")
                }
            }
        }
        // GET connect/rest/user/account/balance: the account's balance.
        server.createContext("/connect/rest/user/account/balance") { exchange ->
            exchange.use { send(it, 200, payments["accountBalance"]?.asString ?: "0") }
        }
    }

    private fun send(exchange: HttpExchange, code: Int, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
