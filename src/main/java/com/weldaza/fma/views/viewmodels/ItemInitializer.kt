/*
 * Parcelable holders that pair a catalog item or package, kept as a string, with its
 * CheckoutDetails until resolveItem converts the string.
 */
package com.weldaza.fma.views.viewmodels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ItemInitializer : Parcelable {
    @Parcelize
    data class CatalogItemInitializer(val catalogItem: String, val otherValues : CheckoutDetails): ItemInitializer()
    @Parcelize
    data class PackageIntializer(val catalogPackage: String, val otherValues: CheckoutDetails): ItemInitializer()
}
