package com.weldaza.fma.views.checkout

/** The scope the checkout screen's sections draw their rows in (its style is [CheckoutScreen.Style]). */
interface CheckoutContent

/** The checkout's section scope, as the promo code and payment method rows name it. */
typealias CheckoutScope = CheckoutContent
