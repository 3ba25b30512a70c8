/*
 * Rebuilds promo-pager navigation arguments from a Bundle. Both keys are required and non-null,
 * and a missing key or a null value raises IllegalArgumentException. The promo group is checked
 * and read before the region, so when both are absent the promo-group error is the one reported.
 */
package com.weldaza.fma.feature.home.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.weldaza.fma.core.domain.WapPromoGroupEntity
import java.io.Serializable

data class PromosPagerActivityArgs(
    val promoGroup: WapPromoGroupEntity,
    val region: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PromosPagerActivityArgs {
            // Sets the class loader so the bundle can unmarshal the app's own promo-group class.
            bundle.classLoader = PromosPagerActivityArgs::class.java.classLoader
            if (!bundle.containsKey("promoGroup")) throw IllegalArgumentException("Required argument \"promoGroup\" is missing and does not have an android:defaultValue")
            // Stops with UnsupportedOperationException when the promo-group type is neither
            // Parcelable nor Serializable, since a Bundle could not have carried it.
            if (!Parcelable::class.java.isAssignableFrom(WapPromoGroupEntity::class.java) && !Serializable::class.java.isAssignableFrom(
                    WapPromoGroupEntity::class.java)
            ) {
                throw UnsupportedOperationException(WapPromoGroupEntity::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Bundle.get is untyped and deprecated, hence the suppressions. The cast to a nullable
            // type lets a stored null reach the elvis and its clearer error.
            @Suppress("UNCHECKED_CAST",
                "DEPRECATION") val promoGroup =
                bundle.get("promoGroup") as WapPromoGroupEntity? ?: throw IllegalArgumentException("Argument \"promoGroup\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("region")) {
                throw IllegalArgumentException("Required argument \"region\" is missing and does not have an android:defaultValue")
            }
            // getString also returns null for a present key holding null, which the elvis rejects.
            val region = bundle.getString("region")
                ?: throw IllegalArgumentException("Argument \"region\" is marked as non-null but was passed a null value.")
            return PromosPagerActivityArgs(promoGroup, region)
        }
    }
}
