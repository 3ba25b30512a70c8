/*
 * Turns an ItemInitializer's string back into a CatalogItem or a CatalogPackage, chosen by
 * subtype, through ItemConverter. The result is typed Any?, so callers must cast it themselves.
 */
package com.weldaza.fma.views.viewmodels

import conversion.ItemConverter
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage

fun ItemInitializer.resolveItem(): Any? {
    try {
        return when(this) {
            is ItemInitializer.CatalogItemInitializer -> ItemConverter.convertTo(catalogItem, CatalogItem::class.java)
            is ItemInitializer.PackageIntializer -> ItemConverter.convertTo(catalogPackage, CatalogPackage::class.java)
        }
    }catch (e : Exception) {}
    // Reached only when conversion threw, because the exception is swallowed.
    return null
}
