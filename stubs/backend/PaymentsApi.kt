// Stand-in for the maker's POS and Connect payment APIs, part of the stand-in backend: a site's payment configuration,
// the user's cards on file (listed, added and removed) and account balance, from the data's `payments` (none when absent),
// each user (the request's bearer token names him) his own wallet (Wallets).
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.URLDecoder
import java.time.YearMonth
import java.time.ZoneOffset

class PaymentsApi(private val data: JsonObject) {
    private val wallets = Wallets(data)

    fun register(server: HttpServer) {
        // GET connect/rest/pos/sites/{siteId}/paymentconfiguration: the site's payment methods, with the user's on file.
        server.createContext("/connect/rest/pos/sites/") { exchange ->
            exchange.use {
                val path = it.requestURI.path.removePrefix("/connect/rest/pos/sites/").split('/')
                val methods = wallets.methods(path[0], Wallets.userOf(it))?.let { list -> JsonArray().apply { list.forEach(::add) } }
                if (it.requestMethod == "GET" && path.getOrNull(1) == "paymentconfiguration" && methods != null) {
                    send(it, 200, JsonObject().apply { add("paymentMethods", methods) }.toString())
                } else {
                    send(it, 404, """{"ErrorCode":404,"Message":"No payment configuration"}""")
                }
            }
        }
        // GET connect/rest/user/billinginfo: the cards on file; POST: adds one (a form with the card); DELETE
        // .../billinginfo/{id}: removes one.
        server.createContext("/connect/rest/user/billinginfo") { exchange ->
            exchange.use {
                val wallet = wallets.of(Wallets.userOf(it))
                val cards = wallet.getAsJsonArray("billingInfo") ?: JsonArray().also { wallet.add("billingInfo", it) }
                val id = it.requestURI.path.removePrefix("/connect/rest/user/billinginfo").trim('/')
                val card = cards.firstOrNull { c -> c.asJsonObject["id"].asString == id }
                when {
                    it.requestMethod == "GET" && id.isEmpty() -> send(it, 200, cards.toString())
                    it.requestMethod == "POST" && id.isEmpty() -> synchronized(data) { addCard(it, wallet, cards) }
                    it.requestMethod == "DELETE" && card != null -> send(it, 200, "{}").also { cards.remove(card) }
                    else -> send(it, 404, """{"ErrorCode":404,"Message":"No such card"}""")
                }
            }
        }
        // GET connect/rest/user/account/balance: the account's balance.
        server.createContext("/connect/rest/user/account/balance") { exchange ->
            exchange.use { send(it, 200, wallets.of(Wallets.userOf(it))["accountBalance"]?.asString ?: "0") }
        }
    }

    /**
     * Keeps the card of the form (cardNumber, cardType, expMonth, expYear, cardHolder, siteId, and clientId when the
     * card goes on that studio client's profile too) among the [wallet]'s cards on file and its payment methods at the
     * site, and answers its payment method. A number whose Luhn digit fails or an expiry gone by is refused (400). Adding
     * a card charges nothing, so no payment processor is asked to confirm it.
     */
    private fun addCard(exchange: HttpExchange, wallet: JsonObject, cards: JsonArray) {
        val form = String(exchange.requestBody.readBytes()).split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
        val number = form["cardNumber"].orEmpty()
        val month = form["expMonth"]?.toIntOrNull() ?: 0
        val year = form["expYear"]?.toIntOrNull() ?: 0
        val expiry = if (month in 1..12 && year > 0) YearMonth.of(year, month) else null
        val siteId = form["siteId"].orEmpty()
        if (!luhnValid(number) || expiry == null || expiry.isBefore(YearMonth.now(ZoneOffset.UTC)) || siteId.isEmpty()) {
            send(exchange, 400, """{"ErrorCode":400,"Message":"The card was declined"}""")
            return
        }
        val cardType = form["cardType"].orEmpty()
        val lastFour = number.takeLast(4)
        val billingInfoId = (cards.maxOfOrNull { it.asJsonObject["id"].asLong } ?: 0L) + 1
        cards.add(JsonObject().apply {
            addProperty("id", billingInfoId)
            addProperty("cardType", cardType)
            addProperty("cardLastFour", lastFour)
        })
        val method = JsonObject().apply {
            addProperty("type", "CreditCard")
            addProperty("token", "card_${cardType.lowercase()}_${lastFour}_$billingInfoId")
            addProperty("cardType", cardType)
            addProperty("cardLastFour", lastFour)
            addProperty("expirationDate", "${expiry.atEndOfMonth()}T00:00:00Z")
            addProperty("billingInfoItemId", billingInfoId)
        }
        wallets.onFile(wallet, siteId).add(method)
        form["clientId"]?.let { clientId ->
            data.getAsJsonArray("sites")?.map { it.asJsonObject }?.firstOrNull { it["id"].asString == siteId }
                ?.getAsJsonArray("clients")?.map { it.asJsonObject }?.firstOrNull { it["id"].asString == clientId }
                ?.add("clientCreditCard", JsonObject().apply {
                    addProperty("cardType", cardType)
                    addProperty("lastFour", lastFour)
                    addProperty("cardHolder", form["cardHolder"])
                    addProperty("expMonth", "%02d".format(month))
                    addProperty("expYear", year.toString())
                })
        }
        send(exchange, 200, method.toString())
    }

    private fun luhnValid(number: String): Boolean =
        number.length in 13..19 && number.all { it.isDigit() } && number.reversed().mapIndexed { index, c ->
            val digit = c - '0'
            if (index % 2 == 1) (digit * 2).let { if (it > 9) it - 9 else it } else digit
        }.sum() % 10 == 0

    private fun send(exchange: HttpExchange, code: Int, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
