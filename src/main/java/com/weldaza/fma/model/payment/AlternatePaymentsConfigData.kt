package com.weldaza.fma.model.payment

import com.weldaza.fma.core.compose.AddPaymentMethodType
import kotlin.Pair

/**
 * Below two pair objects contains
 * 1) first - Does it satisfy minimum configuration for showing
 * alternate payment options
 *
 * 2) second - Does it supports contract payments
 */
data class AlternatePaymentsConfigData(
    val supportedPaymentsMap: Map<String, Pair<Boolean, Boolean>>
) {
    /**
     * An unlisted payment type counts as disabled for both checks.
     */
    fun isContractPaymentMethodEnabled(paymentType: String) = supportedPaymentsMap[paymentType]?.second ?: false

    fun isPaymentMethodEnabled(paymentType: String) = supportedPaymentsMap[paymentType]?.first ?: false

    /**
     * True for any entry, even one whose pair holds false for both flags.
     */
    fun isAnyAPMFlagEnabled() = supportedPaymentsMap.isNotEmpty()

    /**
     * Keys match case-sensitively, other keys are dropped, and results follow the map's key order.
     */
    fun fetchAllAlternativePaymentOptions() = supportedPaymentsMap.keys.mapNotNull {
        when (it) {
            "iDeal" -> AddPaymentMethodType.IDEAL
            "Alipay" -> AddPaymentMethodType.ALIPAY
            "GooglePay" -> AddPaymentMethodType.GOOGLEPAY
            "Klarna" -> AddPaymentMethodType.KLARNA
            "Bancontact" -> AddPaymentMethodType.BANCONTACT
            "Twint" -> AddPaymentMethodType.TWINT
            "Fpx" -> AddPaymentMethodType.FPX
            else -> null
        }
    }
}
