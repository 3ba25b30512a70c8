/*
 * One purchase row whose name, date and price are already formatted strings.
 */
package com.weldaza.fma.feature.profile.presentation

data class PurchaseViewItem(
    val name: String,
    val purchaseDate: String,
    val price: String
)
