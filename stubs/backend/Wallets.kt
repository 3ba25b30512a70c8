// Part of the stand-in backend (used by PaymentsApi, PointOfSaleApi and ClassDetailsApi): whose cards on file and
// account balance a request sees. The data's `payments` are its member's (the identity user `payments.userId` names);
// every other user has a wallet of his own in `payments.wallets`, with no cards and a zero balance at first. A site's
// payment methods (`payments.sites`, less the member's cards: iDEAL, Google Pay, account credit, ...) are everyone's,
// the account credit at each user's own balance.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.util.Base64

class Wallets(private val data: JsonObject) {
    private val payments: JsonObject get() = data.getAsJsonObject("payments") ?: JsonObject().also { data.add("payments", it) }

    /** The wallet of identity user [userId]: his `billingInfo`, `accountBalance` and, by site, his cards on file. */
    fun of(userId: String?): JsonObject {
        if (userId != null && userId == payments["userId"]?.asString) return payments
        val wallets = payments.getAsJsonObject("wallets") ?: JsonObject().also { payments.add("wallets", it) }
        return wallets.getAsJsonObject(userId.toString()) ?: JsonObject().apply {
            add("billingInfo", JsonArray())
            addProperty("accountBalance", 0)
            add("sites", JsonObject())
            // no user, no wallet to keep
            if (userId != null) wallets.add(userId, this)
        }
    }

    /** The methods [userId] can pay with at site [siteId]: the site's own and his on file; null where the site takes none. */
    fun methods(siteId: String, userId: String?): List<JsonObject>? {
        val site = payments.getAsJsonObject("sites")?.getAsJsonArray(siteId)?.map { it.asJsonObject } ?: return null
        val wallet = of(userId)
        if (wallet === payments) return site
        return site.filter { it["type"]?.asString != "CreditCard" }.map { method ->
            if (method["type"]?.asString != "Account") method else method.deepCopy().apply { add("balance", wallet["accountBalance"]) }
        } + wallet.getAsJsonObject("sites").getAsJsonArray(siteId)?.map { it.asJsonObject }.orEmpty()
    }

    /** The wallet's methods on file at [siteId], to add to. */
    fun onFile(wallet: JsonObject, siteId: String): JsonArray {
        val sites = wallet.getAsJsonObject("sites") ?: JsonObject().also { wallet.add("sites", it) }
        return sites.getAsJsonArray(siteId) ?: JsonArray().also { sites.add(siteId, it) }
    }

    companion object {
        /** The identity user the request's bearer token names (its claims' subject), if any. */
        fun userOf(exchange: HttpExchange): String? =
            exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.split(".")?.getOrNull(1)?.let { claims ->
                runCatching { JsonParser.parseString(String(Base64.getUrlDecoder().decode(claims))).asJsonObject["sub"].asString }.getOrNull()
            }
    }
}
