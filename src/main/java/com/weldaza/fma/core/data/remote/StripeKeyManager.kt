package com.weldaza.fma.core.data.remote

import android.content.Context

/**
 * The Stripe publishable keys the app is built with, one per payment method and environment, as string resources
 * named `stripe_publishable_key_<method>_<environment>`; none when the build holds no such key.
 */
class StripeKeyManager(private val context: Context) {
    fun findPublishableKey(paymentMethod: String, environment: String): String? {
        // Lowercased, so ("Card", "PROD") looks up stripe_publishable_key_card_prod.
        val name = "stripe_publishable_key_${paymentMethod}_$environment".lowercase()
        val id = context.resources.getIdentifier(name, "string", context.packageName)
        // getIdentifier returns 0 when no resource has that name.
        return if (id == 0) null else context.getString(id)
    }
}
