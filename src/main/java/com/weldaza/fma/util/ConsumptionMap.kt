package com.weldaza.fma.util

import android.os.Bundle
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import com.mindbodyonline.connect.utils.POSPaymentUtils
import json.JsonUtils
import java.math.BigDecimal

/**
 * How much of a cart each chosen payment method pays, kept across a checkout screen's saved state: the methods
 * limited by a balance (gift cards, account credit) are drawn on first, each up to its balance, and what is left of
 * the total falls to the others.
 */
class ConsumptionMap(savedState: Bundle?) {
    /**
     * With no saved state, or no saved string, nothing is chosen yet.
     */
    private val consumptions: List<Consumption> =
        JsonUtils.fromJson(savedState?.getString(CONSUMPTIONS_KEY), Array<Consumption>::class.java)?.toList().orEmpty()

    /**
     * A missing or unreadable saved total counts as zero, so every method then pays nothing.
     */
    private var total: BigDecimal = savedState?.getString(TOTAL_KEY)?.toBigDecimalOrNull() ?: BigDecimal.ZERO

    /**
     * Only the methods that paid something are saved by toBundle, so a chosen method that paid
     * nothing is not restored.
     */
    private val selected: MutableList<PaymentMethod> = consumptions.map { it.paymentMethod }.toMutableList()

    /** The payment types paid through a third party, kept apart from the amounts consumed here. */
    private var alternatePaymentTypes: List<String> = emptyList()

    /** A map for a cart [total] with no method chosen yet. */
    constructor(total: BigDecimal) : this(null as Bundle?) {
        this.total = total
    }

    /** A map for [cart]'s total, with the methods its payments pay with chosen. */
    constructor(cart: Cart) : this(cart.totals.total ?: cart.cartTotal) {
        // Uses the cart's total when present, else its cart total; add skips payments whose method
        // is null or already chosen.
        cart.payments.forEach { add(it.paymentMethod) }
    }

    fun setAlternatePaymentTypes(types: List<String>) {
        alternatePaymentTypes = types
    }

    /** Chooses [paymentMethod] too (a method already chosen, or none, changes nothing). */
    fun add(paymentMethod: PaymentMethod?) {
        if (paymentMethod != null && selected.none { it.isSameMethod(paymentMethod) }) {
            selected.add(paymentMethod)
        }
    }

    /** Chooses the card [paymentMethod] instead of any other card (a balance stays chosen). */
    fun selectPaymentMethod(paymentMethod: PaymentMethod) {
        // Drops every method without a balance, not only cards, so at most one such method stays
        // chosen.
        selected.removeAll { it.balance == null }
        add(paymentMethod)
    }

    /** Stops using [paymentMethod]. */
    fun remove(paymentMethod: PaymentMethod) {
        selected.removeAll { it.isSameMethod(paymentMethod) }
    }

    /** Keeps only the chosen methods that still pay a part of the total. */
    fun applyPayments() {
        // Keys of mapping are the chosen objects themselves, so this drops exactly the methods
        // that pay nothing.
        selected.retainAll(mapping.keys)
    }

    fun isEmpty(): Boolean = selected.isEmpty()

    /** A chosen method is paid through a third party. */
    fun isAlternatePayment(): Boolean = selected.any { it.isAlternatePayment }

    /** The chosen cards that pay a part of the total. */
    fun getCreditCards(): List<PaymentMethod> = paymentMethods.filter { it.isCreditCard }

    /** What [paymentMethod] pays of the total, or null when it pays nothing. */
    fun getAmount(paymentMethod: PaymentMethod?): BigDecimal? =
        mapping.entries.firstOrNull { paymentMethod != null && it.key.isSameMethod(paymentMethod) }?.value

    /** What the chosen methods leave to pay. */
    fun getRemaining(): BigDecimal = mapping.values.fold(total) { left, amount -> left - amount }

    /** The chosen methods that pay a part of the total, in the order they are drawn on. */
    val paymentMethods: List<PaymentMethod>
        get() = mapping.keys.toList()

    /** Each chosen method with the amount it pays. */
    val mapping: Map<PaymentMethod, BigDecimal>
        get() {
            // Worked each time from the current choice; e.g. total 50, a balance of 20 and a card
            // give 20 and 30.
            var remaining = total
            val result = LinkedHashMap<PaymentMethod, BigDecimal>()
            // The comparator sets which method is drawn first; a method without a balance takes
            // all that is left, so methods after it pay nothing.
            for (method in selected.sortedWith(POSPaymentUtils.Comparison.PRIORITY)) {
                // Once the total is covered, later methods get no entry and getAmount returns null
                // for them.
                if (remaining <= BigDecimal.ZERO) break
                val amount = method.balance?.min(remaining) ?: remaining
                // A zero or negative balance pays nothing and gets no entry.
                if (amount <= BigDecimal.ZERO) continue
                result[method] = amount
                remaining -= amount
            }
            return result
        }

    fun toBundle(): Bundle = Bundle().apply {
        // Saves only the methods that pay; on restore the amounts are worked out again from total.
        putString(CONSUMPTIONS_KEY, JsonUtils.toJson(mapping.map { (method, amount) -> Consumption(method, amount) }))
        // Read back by the total property as a decimal string.
        putString(TOTAL_KEY, total.toPlainString())
    }

    /**
     * Accounts of the same type count as the same method; gift cards match by externalId, other
     * methods by token.
     */
    private fun PaymentMethod.isSameMethod(other: PaymentMethod): Boolean =
        this === other || (type == other.type && (isAccount || if (isGiftCard) externalId == other.externalId else token == other.token))

    private class Consumption(val paymentMethod: PaymentMethod, val amount: BigDecimal)

    private companion object {
        const val CONSUMPTIONS_KEY = "ConsumptionMap.CONSUMPTIONS"
        const val TOTAL_KEY = "ConsumptionMap.TOTAL"
    }
}
