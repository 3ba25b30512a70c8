/*
 * Maps each payment type string to the icon, label string resource and breadcrumb screen name used
 * to show it. The type strings match the map keys set by getAlternatePaymentsConfigData, and
 * lookups fall back to the credit card entry.
 */
package com.weldaza.fma.model.payment

import com.weldaza.bsma.R

/**
 * Enum class used for handling the PaymentMethod UI values
 */
enum class PaymentMethodUIData(
    val paymentType: String,
    var iconResource: Int,
    var methodName: Int,
    var breadcrumbScreenName: String
) {
    IDEAL(
        paymentType = "iDeal",
        iconResource = R.drawable.ic_ideal,
        methodName = R.string.ideal_label,
        breadcrumbScreenName = "stripe-payment"
    ),
    BANCONTACT(
        paymentType = "Bancontact",
        iconResource = R.drawable.ic_bancontact,
        methodName = R.string.bancontact_label,
        breadcrumbScreenName = "stripe-payment"
    ),
    KLARNA(
        paymentType = "Klarna",
        iconResource = R.drawable.ic_klarna,
        methodName = R.string.klarna_label,
        breadcrumbScreenName = "stripe-payment"
    ),
    /**
     * Apart from CC, Google Pay is the only entry whose breadcrumb is not "stripe-payment".
     */
    GOOGLEPAY(
        paymentType = "GooglePay",
        iconResource = R.drawable.ic_googlepay,
        methodName = R.string.googlepay_label,
        breadcrumbScreenName = "google-pay-payment"
    ),
    ALIPAY(
        paymentType = "Alipay",
        iconResource = R.drawable.ic_alipay,
        methodName = R.string.alipay_label,
        breadcrumbScreenName = "stripe-payment"
    ),
    TWINT(
        paymentType = "Twint",
        iconResource = R.drawable.ic_twint,
        methodName = R.string.twint_label,
        breadcrumbScreenName = "stripe-payment"
    ),
    FPX(
        paymentType = "Fpx",
        iconResource = R.drawable.ic_fpx,
        methodName = R.string.fpx_label,
        breadcrumbScreenName = "stripe-payment"
    ),
    /**
     * CC is also the default returned for any unknown type, so it can be chosen even when the
     * given type is not "CreditCard".
     */
    CC(
        paymentType = "CreditCard",
        iconResource = R.drawable.ic_generic_cc,
        methodName = R.string.profile_wallet_credit_card_label_generic,
        breadcrumbScreenName = "cart-checkout"
    );

    companion object {
        /**
         * Matching ignores case, so "ideal" finds IDEAL. The first entry in declaration order
         * wins, and an unmatched type such as "PayPal" yields CC.
         */
        fun getPaymentMethodUIData(paymentType: String) =
            values().firstOrNull { it.paymentType.equals(paymentType, true) } ?: CC
    }
}
