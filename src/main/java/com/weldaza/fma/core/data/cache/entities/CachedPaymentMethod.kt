/*
 * Room entity for one stored payment method in the payment_method table, keyed by its string id;
 * each property maps to the column named in its ColumnInfo, so Kotlin names such as cardType or
 * expiration differ from the stored column names.
 */
package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "payment_method")
data class CachedPaymentMethod(
    @PrimaryKey
    @ColumnInfo(name = "id") val paymentId: String,
    @ColumnInfo(name = "billing_info_id") val billingInfoId: Long,
    @ColumnInfo(name = "type") val paymentType: String,
    @ColumnInfo(name = "credit_card_type") val cardType: String,
    @ColumnInfo(name = "credit_card_last_four_digits") val lastFourDigits: String,
    @ColumnInfo(name = "expiration_date") val expiration: String,
    @ColumnInfo(name = "gift_card_id") val giftCardId: String,
    @ColumnInfo(name = "balance") val balance: String,
    @ColumnInfo(name = "site_id") val siteId: Int,
    @ColumnInfo(name = "site_name") val siteName: String
) : CachedEntity() {
    /**
     * An empty companion object lets members be attached to CachedPaymentMethod from outside the
     * class as companion extensions.
     */
    companion object
}
