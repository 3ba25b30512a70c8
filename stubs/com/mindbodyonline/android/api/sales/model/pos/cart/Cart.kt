// Stand-in for the maker's POS sales API cart models (com.mindbodyonline.android.api.sales), not served by Maven Central.
package com.mindbodyonline.android.api.sales.model.pos.cart

/** A consumer's shopping cart on the POS API. */
class Cart

/** Where a cart is in its life cycle. */
enum class CartState

/** Why a cart is abandoned (deleted). */
enum class CartAbandonReason
