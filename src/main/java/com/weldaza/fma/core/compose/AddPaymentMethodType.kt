/*
 * Pairs each selectable payment method with the icon, label and action-text resources its
 * selection row shows. It also holds the paymentType string that the row passes to the selection
 * callback when tapped.
 */
package com.weldaza.fma.core.compose

import com.weldaza.bsma.R

enum class AddPaymentMethodType(
    val imageResource: Int,
    val descriptionResource: Int,
    val ctaLabelResource: Int,
    val paymentType: String
) {
    IDEAL(
        R.drawable.ic_ideal,
        R.string.ideal_label,
        R.string.common_select,
        "iDeal"
    ),
    BANCONTACT(
        R.drawable.ic_bancontact,
        R.string.bancontact_label,
        R.string.common_select,
        "Bancontact"
    ),
    KLARNA(
        R.drawable.ic_klarna,
        R.string.klarna_label,
        R.string.common_select,
        "Klarna"
    ),
    GOOGLEPAY(
        R.drawable.ic_googlepay,
        R.string.googlepay_label,
        R.string.common_select,
        "GooglePay"
    ),
    ALIPAY(
        R.drawable.ic_alipay,
        R.string.alipay_label,
        R.string.common_select,
        "Alipay"
    ),
    TWINT(
        R.drawable.ic_twint,
        R.string.twint_label,
        R.string.common_select,
        "Twint"
    ),
    FPX(
        R.drawable.ic_fpx,
        R.string.fpx_label,
        R.string.common_select,
        "Fpx"
    ),
    /**
     * Only the card entry uses common_add as its action label. Every other entry uses
     * common_select, so the card row reads as adding a card rather than picking a method.
     */
    CC(
        R.drawable.ic_generic_cc,
        R.string.card_label,
        R.string.common_add,
        "CreditCard"
    )
}
