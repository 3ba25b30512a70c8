/*
 * Builds an AlternatePaymentsConfigData from the payment methods in the POS cache. Each offered
 * method is keyed by its name with a pair: whether to show the option, and whether it allows
 * contract payment. Both values are decided by development flags and by whether the cart holds
 * contract items.
 */
@file:JvmName("AlternatePaymentsConfigDataKt")

package com.weldaza.fma.model.payment

import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.util.POSCache

fun getAlternatePaymentsConfigData(
    isIdealFlagEnabled: Boolean,
    isGooglePayReady: Boolean,
    hasContractItemsInCart: Boolean,
    posCache: POSCache,
): AlternatePaymentsConfigData {

    val supportedPaymentsMap = mutableMapOf<String, Pair<Boolean, Boolean>>()
    // A null payment method list leaves the map empty, so isAnyAPMFlagEnabled on the result
    // returns false.
    posCache.getPaymentMethods()?.forEach { paymentMethod ->
        when {
            // Only the first matching branch runs for each method. iDeal is added whenever the
            // method is iDeal, and its show value comes from isIdealFlagEnabled instead of a
            // development flag.
            paymentMethod.isIdeal -> {
                supportedPaymentsMap["iDeal"] =
                    isIdealFlagEnabled to
                    (DevelopmentFlags.IDEAL_CONTRACTS.isEnabled && hasContractItemsInCart)
            }
            // Klarna, Alipay, Twint and Fpx are left out entirely when the cart has contract
            // items, and they never allow contract payment.
            paymentMethod.isKlarna && DevelopmentFlags.KLARNA.isEnabled && !hasContractItemsInCart -> {
                supportedPaymentsMap["Klarna"] =
                    true to false
            }

            paymentMethod.isBanContact && DevelopmentFlags.BANCONTACT.isEnabled -> {
                supportedPaymentsMap["Bancontact"] =
                    true to (DevelopmentFlags.BANCONTACT_CONTRACTS.isEnabled && hasContractItemsInCart)
            }

            paymentMethod.isGooglePay && DevelopmentFlags.GOOGLEPAY.isEnabled && isGooglePayReady -> {
                supportedPaymentsMap["GooglePay"] =
                    true to (DevelopmentFlags.GOOGLEPAY_CONTRACTS.isEnabled && hasContractItemsInCart)
            }

            paymentMethod.isAlipay && DevelopmentFlags.ALIPAY.isEnabled && !hasContractItemsInCart -> {
                supportedPaymentsMap["Alipay"] =
                    true to false
            }

            paymentMethod.isTwint && DevelopmentFlags.TWINT.isEnabled && !hasContractItemsInCart -> {
                supportedPaymentsMap["Twint"] =
                    true to false
            }

            paymentMethod.isFpx && DevelopmentFlags.FPX.isEnabled && !hasContractItemsInCart -> {
                supportedPaymentsMap["Fpx"] =
                    true to false
            }
        }
    }
    return AlternatePaymentsConfigData(supportedPaymentsMap)
}
