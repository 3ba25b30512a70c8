// Stand-in for the maker's Connect POS API (consumer carts and catalog feeds), part of the stand-in backend: a site's
// catalog of services and packages from the data's `posCatalog`, one cart per user of the request path (items,
// packages, promo codes from the site's `promoCodes`, payments with gift cards of its `giftCards`, the account credit
// and cards of the paying user's wallet (Wallets: the request's bearer token names him)), totals computed from the
// items, discounts and payments, the Stripe payment of an alternate method (iDEAL, Google Pay, ...), and checkout.
// PAYMENT IS BILLING: a checkout that leaves money to pay by card or an alternate method declines (state PaymentFailed)
// unless a test has called acceptPayments(); a sold cart's items become passes of the buyer's client and what its gift
// cards and account credit paid comes off their balances; a card whose token asks for 3-D Secure answers
// PaymentAuthenticationRequired with the return URL the checkout gave.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.URLDecoder
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import java.util.UUID

class PointOfSaleApi(private val data: JsonObject) {
    private val wallets = Wallets(data)
    private val carts = mutableMapOf<String, JsonObject>()
    private val feeds = mutableMapOf<String, String>()

    @Volatile
    private var paymentsAccepted = false

    /** Lets card payments through from now on (tests only: by default every card payment is declined). */
    fun acceptPayments() {
        paymentsAccepted = true
    }

    fun register(server: HttpServer) {
        data.getAsJsonArray("sites").map { it.asJsonObject }.forEach { site ->
            val prefix = "/connect/rest/pos/sites/${site["id"].asString}/"
            server.createContext(prefix + "catalogfeed") { exchange -> exchange.use { catalog(it, site) } }
            server.createContext(prefix + "users/") { exchange ->
                exchange.use { cart(it, site, it.requestURI.path.removePrefix(prefix + "users/").split('/')) }
            }
            server.createContext(prefix + "giftcards/") { exchange ->
                exchange.use { giftCard(it, site, it.requestURI.path.removePrefix(prefix + "giftcards/")) }
            }
        }
    }

    // GET catalogfeed?ServiceCategoryId=&HasContract=&UsedAtLocationId=: the services and packages sold in a category
    // (the contract packages when HasContract is true); GET catalogfeed/class?classId=&type=: a feed (its reference)
    // of what pays for a class of that type; GET catalogfeed?feedId=: the entries of a feed made before.
    private fun catalog(exchange: HttpExchange, site: JsonObject) {
        val query = form(exchange.requestURI.rawQuery)
        val feedId = query["feedId"] ?: UUID.randomUUID().toString()
        val type = query["type"] ?: feeds[feedId]
        val entries = site.getAsJsonArray("posCatalog")?.map { it.asJsonObject }.orEmpty().filter { entry ->
            val contract = entry["hasContract"]?.asBoolean == true
            when {
                type != null -> entry["serviceCategoryType"]?.asString == type
                query["HasContract"] == "true" -> contract
                else -> entry["serviceCategoryId"]?.asString == query["ServiceCategoryId"]
            }
        }
        if (exchange.requestURI.path.endsWith("/class")) {
            feeds[feedId] = type.orEmpty()
            return send(exchange, 200, JsonObject().apply {
                addProperty("catalogFeedId", feedId)
                addProperty("expiresIn", 600)
            })
        }
        val items = JsonArray().apply {
            entries.forEach { entry ->
                add(JsonObject().apply { add(if (entry["type"].asString == "Package") "package" else "item", entry) })
            }
        }
        send(exchange, 200, JsonObject().apply {
            addProperty("catalogFeedId", feedId)
            addProperty("skip", 0)
            addProperty("status", "Complete")
            add("items", items)
        })
    }

    // The user's cart: GET cart, DELETE cart (abandon), POST cart/items, POST/DELETE cart/discounts,
    // POST/DELETE cart/payments, POST cart/checkout.
    private fun cart(exchange: HttpExchange, site: JsonObject, path: List<String>) {
        val key = site["id"].asString + "/" + path[0]
        val cart = carts.getOrPut(key) { newCart() }
        val params = form(String(exchange.requestBody.readBytes()))
        val method = exchange.requestMethod
        when (path.getOrNull(2)) {
            null -> when (method) {
                "GET" -> send(exchange, 200, totals(cart))
                "DELETE" -> send(exchange, 200, JsonObject().also { carts[key] = newCart() })
                else -> notFound(exchange)
            }
            "items" -> {
                val id = params["catalogItemId"] ?: params["packageId"]
                val entry = site.getAsJsonArray("posCatalog")?.map { it.asJsonObject }?.firstOrNull { it["id"].asString == id }
                if (method != "POST" || entry == null) return notFound(exchange)
                val line = JsonObject().apply {
                    addProperty("id", UUID.randomUUID().toString())
                    addProperty("quantity", params["quantity"]?.toInt() ?: 1)
                    add("item", entry)
                }
                if (entry["type"].asString == "Package") cart.getAsJsonArray("packages").add(JsonObject().apply {
                    add("catalogPackage", entry)
                    // a contract's price is drawn again by autopay
                    val autopay = if (entry["hasContract"]?.asBoolean == true) entry["price"].asBigDecimal else BigDecimal.ZERO
                    add("pricing", JsonObject().apply { addProperty("autopayPrice", autopay) })
                })
                cart.getAsJsonArray("items").add(line)
                send(exchange, 200, line)
            }
            "discounts" -> {
                val discounts = cart.getAsJsonArray("discounts")
                if (method == "DELETE") {
                    discounts.removeAll { it.asJsonObject["id"].asString == path.getOrNull(3) }
                    return send(exchange, 200, JsonObject())
                }
                val code = params["promoCode"].orEmpty()
                val promo = site.getAsJsonArray("promoCodes")?.map { it.asJsonObject }
                    ?.firstOrNull { it["code"].asString.equals(code, ignoreCase = true) }
                    ?: return send(exchange, 404, JsonObject().apply { addProperty("Message", "Promo code $code not found") })
                val discount = JsonObject().apply {
                    addProperty("id", UUID.randomUUID().toString())
                    add("catalogDiscountItem", JsonObject().apply {
                        add("properties", JsonObject().apply { addProperty("PromoCode", promo["code"].asString) })
                    })
                    add("promo", promo)
                }
                discounts.removeAll { true }
                discounts.add(discount)
                send(exchange, 200, discount)
            }
            "payments" -> {
                val payments = cart.getAsJsonArray("payments")
                if (method == "DELETE") {
                    payments.removeAll { it.asJsonObject["id"].asString == path.getOrNull(3) }
                    return send(exchange, 200, JsonObject())
                }
                val paymentMethod = JsonObject().apply {
                    addProperty("type", params["type"].orEmpty())
                    addProperty("token", params["token"].orEmpty())
                    cardOnFile(site, Wallets.userOf(exchange), params["token"])?.let { card -> listOf("cardType", "cardLastFour").forEach { add(it, card[it]) } }
                    params["externalId"]?.let { addProperty("externalId", it) }
                    balanceOf(site, Wallets.userOf(exchange), params)?.let { addProperty("balance", it) }
                }
                val payment = JsonObject().apply {
                    addProperty("id", UUID.randomUUID().toString())
                    add("paymentMethod", paymentMethod)
                    add("consumption", JsonObject().apply { params["amount"]?.let { addProperty("amount", BigDecimal(it)) } })
                }
                payments.add(payment)
                send(exchange, 200, payment)
            }
            "checkout" -> checkout(exchange, site, path[0], cart, params)
            "stripeuipayment" -> stripePayment(exchange, cart, form(exchange.requestURI.rawQuery)["paymentType"])
            else -> notFound(exchange)
        }
    }

    private fun checkout(exchange: HttpExchange, site: JsonObject, userId: String, cart: JsonObject, params: Map<String, String>) {
        val totals = totals(cart)
        val payments = cart.getAsJsonArray("payments").map { it.asJsonObject }
        // A gift card or account credit pays at most its balance.
        val drawn = payments.filter { it["paymentMethod"].asJsonObject.has("balance") }.fold(BigDecimal.ZERO) { sum, payment ->
            val amount = payment.getAsJsonObject("consumption")["amount"]?.asBigDecimal ?: BigDecimal.ZERO
            sum + amount.min(payment.getAsJsonObject("paymentMethod")["balance"].asBigDecimal)
        }
        val due = totals.getAsJsonObject("totals")["total"].asBigDecimal - drawn
        val card = payments.firstOrNull { !it["paymentMethod"].asJsonObject.has("balance") }?.getAsJsonObject("paymentMethod")
        val state = when {
            due.signum() <= 0 -> "Finalized"
            card == null -> "PaymentFailed"
            card["token"].asString.contains("threeDSecure") && !cart.has("authenticated") -> "PaymentAuthenticationRequired"
            paymentsAccepted -> "Finalized"
            else -> "PaymentFailed"
        }
        cart.addProperty("state", state)
        if (state == "PaymentAuthenticationRequired") {
            cart.addProperty("authenticated", true)
            cart.add("paymentProcessingFailures", JsonObject().apply {
                add(card!!["token"].asString, JsonObject().apply {
                    addProperty("authenticationRedirectUrl", params["successUrl"].orEmpty())
                })
            })
        }
        if (state == "Finalized") {
            sell(site, userId, cart)
            takeBalances(site, wallets.of(Wallets.userOf(exchange)), payments)
        }
        send(exchange, 200, JsonObject().apply { addProperty("message", state) })
    }

    // GET cart/stripeuipayment?paymentType=: the Stripe payment intent of the cart's payment by that alternate method,
    // with its client secret and the studio's Stripe publishable key (the data's `payments.stripePublishableKey`); 404
    // when the cart has no such payment.
    private fun stripePayment(exchange: HttpExchange, cart: JsonObject, paymentType: String?) {
        val paid = cart.getAsJsonArray("payments").any { it.asJsonObject.getAsJsonObject("paymentMethod")["type"].asString == paymentType }
        if (!paid) return notFound(exchange)
        val intent = "pi_" + UUID.randomUUID().toString().replace("-", "")
        val metadata = JsonArray().apply {
            add(JsonObject().apply {
                addProperty("key", "ClientSecret")
                addProperty("value", intent + "_secret_" + UUID.randomUUID().toString().replace("-", ""))
            })
            add(JsonObject().apply {
                addProperty("key", "PublishableKey")
                add("value", data.getAsJsonObject("payments")?.get("stripePublishableKey"))
            })
        }
        send(exchange, 200, JsonObject().apply {
            add("templates", JsonArray().apply { add(JsonObject().apply { add("metadata", metadata) }) })
        })
    }

    // What a sold cart's gift cards and the payer's [wallet]'s account credit paid (each at most its balance) comes off
    // their balances.
    private fun takeBalances(site: JsonObject, wallet: JsonObject, payments: List<JsonObject>) = payments.forEach { payment ->
        val method = payment.getAsJsonObject("paymentMethod")
        val balance = method["balance"]?.asBigDecimal ?: return@forEach
        val left = balance - (payment.getAsJsonObject("consumption")["amount"]?.asBigDecimal ?: BigDecimal.ZERO).min(balance)
        when (method["type"].asString) {
            "GiftCard" -> site.getAsJsonArray("giftCards").map { it.asJsonObject }
                .filter { it["number"].asString == method["externalId"]?.asString }.forEach { it.addProperty("balance", left) }
            "Account" -> {
                wallet.addProperty("accountBalance", left)
                wallet.getAsJsonObject("sites")?.getAsJsonArray(site["id"].asString)?.map { it.asJsonObject }
                    ?.filter { it["type"].asString == "Account" }?.forEach { it.addProperty("balance", left) }
            }
        }
    }

    // A sold cart's items become passes of the buyer's client at the site (the site's `passes`, as PassesApi serves them).
    private fun sell(site: JsonObject, userId: String, cart: JsonObject) {
        val client = site.getAsJsonArray("clients").map { it.asJsonObject }.firstOrNull { it["userId"].asString == userId } ?: return
        val passes = site.getAsJsonArray("passes") ?: JsonArray().also { site.add("passes", it) }
        val now = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS)
        cart.getAsJsonArray("items").map { it.asJsonObject.getAsJsonObject("item") }.forEach { item ->
            passes.add(JsonObject().apply {
                addProperty("Id", passes.maxOfOrNull { it.asJsonObject["Id"].asInt }?.plus(1) ?: 1)
                addProperty("ProductId", item["id"].asString.toIntOrNull())
                addProperty("Name", item["name"].asString)
                addProperty("ExpirationDate", now.plusYears(1).toString())
                addProperty("ActivatedDate", now.toString())
                addProperty("PaymentDate", now.toString())
                addProperty("IsUnlimited", item["sessionCount"] == null)
                addProperty("SessionsRemaining", item["sessionCount"]?.asInt ?: 0)
                addProperty("TotalSessions", item["sessionCount"]?.asInt ?: 0)
                addProperty("ProgramType", item["serviceCategoryType"].asString)
                addProperty("SiteId", site["id"].asInt)
                addProperty("ClientId", client["id"].asInt)
            })
        }
    }

    // GET giftcards/{number}: the gift card's payment method with its balance; 404 for a number the site doesn't know.
    private fun giftCard(exchange: HttpExchange, site: JsonObject, number: String) {
        val card = site.getAsJsonArray("giftCards")?.map { it.asJsonObject }?.firstOrNull { it["number"].asString == number }
            ?: return send(exchange, 404, JsonObject().apply { addProperty("Message", "Gift card not found") })
        send(exchange, 200, JsonObject().apply {
            addProperty("type", "GiftCard")
            addProperty("externalId", number)
            addProperty("balance", card["balance"].asBigDecimal)
            addProperty("consumerMode", card["consumerMode"]?.asBoolean ?: true)
        })
    }

    private fun balanceOf(site: JsonObject, userId: String?, params: Map<String, String>): BigDecimal? = when (params["type"]) {
        "GiftCard" -> site.getAsJsonArray("giftCards")?.map { it.asJsonObject }
            ?.firstOrNull { it["number"].asString == params["externalId"] }?.get("balance")?.asBigDecimal
        "Account" -> wallets.of(userId)["accountBalance"]?.asBigDecimal
        else -> null
    }

    // The user's card on file with the token [token], if any.
    private fun cardOnFile(site: JsonObject, userId: String?, token: String?): JsonObject? =
        wallets.methods(site["id"].asString, userId)?.firstOrNull { it["token"]?.asString == token && it.has("cardLastFour") }

    /**
     * The cart with its totals: the items' prices, less the promo code's discount (an amount or a percentage), shared
     * among the lines by their prices; and what its gift cards pay.
     */
    private fun totals(cart: JsonObject): JsonObject {
        val sub = cart.getAsJsonArray("items").map { it.asJsonObject }.fold(BigDecimal.ZERO) { sum, line ->
            sum + line.getAsJsonObject("item")["price"].asBigDecimal * BigDecimal(line["quantity"].asInt)
        }
        val promo = cart.getAsJsonArray("discounts").firstOrNull()?.asJsonObject?.getAsJsonObject("promo")
        val discount = when {
            promo == null -> BigDecimal.ZERO
            promo.has("percent") -> (sub * promo["percent"].asBigDecimal).divide(BigDecimal(100), 2, RoundingMode.HALF_UP)
            else -> promo["amount"].asBigDecimal.min(sub)
        }
        val total = sub - discount
        val lines = cart.getAsJsonArray("items").map { it.asJsonObject }
        var shared = BigDecimal.ZERO
        lines.forEachIndexed { index, line ->
            val lineSub = line.getAsJsonObject("item")["price"].asBigDecimal * BigDecimal(line["quantity"].asInt)
            val share = if (index == lines.size - 1) discount - shared
                else (discount * lineSub).divide(sub.max(BigDecimal.ONE), 2, RoundingMode.HALF_UP)
            shared += share
            line.add("pricing", JsonObject().apply {
                add("discounts", JsonArray().apply {
                    if (promo != null) add(JsonObject().apply {
                        add("cartDiscountItemId", cart.getAsJsonArray("discounts")[0].asJsonObject["id"])
                        addProperty("amount", share)
                    })
                })
            })
        }
        val giftCards = cart.getAsJsonArray("payments").map { it.asJsonObject }
            .filter { it.getAsJsonObject("paymentMethod")["type"].asString == "GiftCard" }
        cart.addProperty("totalAppliedGiftCardBalance", giftCards.fold(BigDecimal.ZERO) { sum, payment ->
            sum + (payment.getAsJsonObject("consumption")["amount"]?.asBigDecimal ?: BigDecimal.ZERO)
        })
        cart.add("totals", JsonObject().apply {
            addProperty("sub", sub)
            addProperty("discount", discount)
            addProperty("tax", BigDecimal.ZERO)
            addProperty("total", total)
        })
        cart.addProperty("cartTotal", total)
        return cart
    }

    private fun newCart() = JsonObject().apply {
        addProperty("id", UUID.randomUUID().toString())
        addProperty("state", "Created")
        add("items", JsonArray())
        add("packages", JsonArray())
        add("discounts", JsonArray())
        add("payments", JsonArray())
    }

    private fun form(text: String?): Map<String, String> = text.orEmpty().split('&').filter { '=' in it }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
    }

    private fun notFound(exchange: HttpExchange) = send(exchange, 404, JsonObject().apply { addProperty("Message", "Not found") })

    private fun send(exchange: HttpExchange, code: Int, body: JsonObject) {
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
