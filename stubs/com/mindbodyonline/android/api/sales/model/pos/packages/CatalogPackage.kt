// Stand-in for the maker's POS sales API package model (com.mindbodyonline.android.api.sales), not served by Maven Central.
package com.mindbodyonline.android.api.sales.model.pos.packages

import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod

/** A package of catalog items sold together. */
class CatalogPackage(val name: String? = null)

/** A package in a cart, with the method its contract is paid with. */
class CartPackage(
    val catalogPackage: CatalogPackage? = null,
    val contractPaymentMethod: PaymentMethod? = null,
)
