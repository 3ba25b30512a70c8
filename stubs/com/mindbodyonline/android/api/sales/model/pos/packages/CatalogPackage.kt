// Stand-in for the maker's POS sales API package model (com.mindbodyonline.android.api.sales), not served by Maven Central.
package com.mindbodyonline.android.api.sales.model.pos.packages

import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import java.math.BigDecimal

/** A package of catalog items sold together; a contract package is paid by autopay. */
class CatalogPackage(
    val name: String? = null,
    val id: String = "",
    val price: BigDecimal = BigDecimal.ZERO,
    val hasContract: Boolean = false,
    val contractTemplate: ContractTemplate? = null,
) {
    fun isContract(): Boolean = hasContract
}

/** A package in a cart, with the method its contract is paid with. */
class CartPackage(
    val catalogPackage: CatalogPackage? = null,
    var contractPaymentMethod: PaymentMethod? = null,
    val pricing: CartPackagePricing = CartPackagePricing(),
)

/** What a package in a cart costs by autopay, after what is paid today. */
class CartPackagePricing(val autopayPrice: BigDecimal = BigDecimal.ZERO)

/** A catalog feed being built on the server: its id and how many seconds it lives. */
class CatalogFeedReference(
    val catalogFeedId: String = "",
    val expiresIn: Int = 0,
)

/** The terms of a contract package: its name and how often its autopay is drawn. */
class ContractTemplate(
    val name: String? = null,
    val autopayFrequency: String? = null,
)
