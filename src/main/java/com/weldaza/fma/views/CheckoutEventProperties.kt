package com.weldaza.fma.views

import events.Properties
import tracking.Properties.PropertyKey

/** The properties of the checkout's third-party payment events: where it started, the method and the purchase. */
private fun checkoutPaymentProperties(
    source: Properties.Source,
    screenName: String,
    entryPoint: String?,
    isContract: Boolean,
    flow: String?,
    paymentType: String,
): Map<tracking.Properties, Any?> = mapOf(
    PropertyKey("source") to source.value,
    PropertyKey("paymentScreen") to screenName,
    PropertyKey("entryPoint") to entryPoint,
    PropertyKey("isContractPurchase") to isContract,
    PropertyKey("flow") to flow,
    PropertyKey("paymentMethod") to paymentType,
)

/** A third-party payment started from the checkout. */
object PaymentStartEventProperties {
    // Same keys as the other checkout payment events.
    @JvmStatic
    fun create(source: Properties.Source, screenName: String, entryPoint: String?, isContract: Boolean, flow: String?, paymentType: String) =
        checkoutPaymentProperties(source, screenName, entryPoint, isContract, flow, paymentType)
}

/** A Stripe payment sheet's end. */
object PaymentSheetEventProperties {
    @JvmStatic
    fun create(source: Properties.Source, screenName: String, entryPoint: String?, isContract: Boolean, flow: String?, paymentType: String) =
        checkoutPaymentProperties(source, screenName, entryPoint, isContract, flow, paymentType)
}

/** A Google Pay payment's end. */
object GooglePayEventProperties {
    @JvmStatic
    fun create(source: Properties.Source, screenName: String, entryPoint: String?, isContract: Boolean, flow: String?, paymentType: String) =
        checkoutPaymentProperties(source, screenName, entryPoint, isContract, flow, paymentType)
}
