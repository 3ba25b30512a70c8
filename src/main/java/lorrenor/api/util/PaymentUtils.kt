@file:JvmName("PaymentUtils")

package lorrenor.api.util

import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.util.POSCache
import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart

/**
 * Determines if any of the [PaymentHelper.getAlternatePaymentTypes] types are enabled.
 */
fun isAnyAlternatePaymentEnabled(isIdealPaymentEnabled: Boolean): Boolean {
    // Checks the same flags as isNonContractAlternatePaymentEnabled, plus GOOGLEPAY. iDeal comes
    // from the parameter, not from a flag.
    return (isIdealPaymentEnabled
            || DevelopmentFlags.KLARNA.isEnabled
            || DevelopmentFlags.BANCONTACT.isEnabled
            || DevelopmentFlags.GOOGLEPAY.isEnabled
            || DevelopmentFlags.ALIPAY.isEnabled
            || DevelopmentFlags.TWINT.isEnabled
            || DevelopmentFlags.FPX.isEnabled)
}

/**
 * Utility function to search for a payment item using type string
 *
 * @param paymentType String containing the type value to search for.
 * @return A `PaymentMethod` instance if found within the existing cache.
 */
fun findPaymentMethodByType(paymentType: String, posCache: POSCache): PaymentMethod? {
    // The type match ignores case, so "klarna" matches "Klarna". Only the first match is returned.
    return posCache.getPaymentMethods().firstOrNull { it.type.equals(paymentType, ignoreCase = true) }
}

/**
 * Retrieves all payment items matching the provided type from the shopping cart.
 *
 * @param paymentTypeName String The payment type name.
 * @return A list containing all payment items that match the requested type, or null
 * if the cart has no payments.
 */
fun Cart.getPaymentItemsByType(
    paymentTypeName: String
): List<CartPaymentItem>? {
    return payments?.let { paymentItems ->
        val cachedItems: MutableList<CartPaymentItem> = mutableListOf()

        for (item in paymentItems) {
            // Unlike findPaymentMethodByType, this comparison is case-sensitive. An empty list is
            // returned when payments exist but none match.
            if (item.paymentMethod.type == paymentTypeName) {
                cachedItems.add(item)
            }
        }

        cachedItems
    } ?: return null
}

/**
 * Check and see if the user has selected an alternate payment method to purchase
 * the current cart items.
 *
 * @return true if the cart contains an alternate payment item of any type.
 */
fun Cart.hasAlternatePaymentItems(): Boolean {
    this.payments.forEach {
        if (it.paymentMethod.isAlternatePayment) {
            return true
        }
    }
    // Packages are checked only after no cart payment matched. A package counts only if its
    // contract payment method is set and is alternate.
    if (packages?.isNullOrEmpty() == false) {
        this.packages.forEach {
            val paymentMethod = it.contractPaymentMethod
            if (paymentMethod != null && paymentMethod.isAlternatePayment) return true
        }
    }
    return false
}

/**
 * Determines if any of the alternate payment methods is
 * enabled for contract payment
 */
fun isContractPaymentEnabled(): Boolean {
    // Only iDeal, Bancontact and Google Pay have contract flags checked here.
    return (DevelopmentFlags.IDEAL_CONTRACTS.isEnabled
            || DevelopmentFlags.BANCONTACT_CONTRACTS.isEnabled
            || DevelopmentFlags.GOOGLEPAY_CONTRACTS.isEnabled)
}

/**
 * Determines if any of the alternate payment methods that are
 * checked for payments besides contracts is enabled
 */
fun isNonContractAlternatePaymentEnabled(isIdealPaymentEnabled: Boolean): Boolean {
    // Leaves out GOOGLEPAY, which isAnyAlternatePaymentEnabled includes.
    return (isIdealPaymentEnabled
            || DevelopmentFlags.KLARNA.isEnabled
            || DevelopmentFlags.BANCONTACT.isEnabled
            || DevelopmentFlags.ALIPAY.isEnabled
            || DevelopmentFlags.TWINT.isEnabled
            || DevelopmentFlags.FPX.isEnabled)
}
