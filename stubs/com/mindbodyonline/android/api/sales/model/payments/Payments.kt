// Stand-in for the maker's POS sales API payment models (com.mindbodyonline.android.api.sales), not served by Maven Central.
package com.mindbodyonline.android.api.sales.model.payments

/** A way to pay that the POS API offers for a cart (card, account credit, gift card, ...). */
class PaymentMethod(val type: String = "")

/** A payment applied to a cart. */
class CartPaymentItem(val paymentMethod: PaymentMethod = PaymentMethod())
