package com.weldaza.fma.util

import android.os.Bundle
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import json.JsonUtils
import java.math.BigDecimal

/** How much of a cart each chosen payment method pays, kept across a checkout screen's saved state. */
class ConsumptionMap(savedState: Bundle?) {
    private val consumptions: List<Consumption> =
        JsonUtils.fromJson(savedState?.getString(CONSUMPTIONS_KEY), Array<Consumption>::class.java)?.toList().orEmpty()

    /** The payment types paid through a third party, kept apart from the amounts consumed here. */
    private var alternatePaymentTypes: List<String> = emptyList()

    fun setAlternatePaymentTypes(types: List<String>) {
        alternatePaymentTypes = types
    }

    fun toBundle(): Bundle = Bundle().apply { putString(CONSUMPTIONS_KEY, JsonUtils.toJson(consumptions)) }

    private class Consumption(val paymentMethod: PaymentMethod, val amount: BigDecimal)

    private companion object {
        const val CONSUMPTIONS_KEY = "ConsumptionMap.CONSUMPTIONS"
    }
}
