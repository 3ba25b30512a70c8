/*
 * Room entity for one purchase_history row, recording a sale's description, date as a Long,
 * BigDecimal amount, optional site id and user id.
 */
package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.math.BigDecimal

@Entity(tableName = "purchase_history")
data class CachedSaleItem(
    @ColumnInfo(name = "description") val description: String,
    @ColumnInfo(name = "sale_date") val saleDate: Long,
    @ColumnInfo(name = "purchase_amount") val purchaseAmount: BigDecimal,
    @ColumnInfo(name = "site_id") val siteId: String?,
    @ColumnInfo(name = "user_id") val userId: String
) : CachedEntity() {
    companion object

    /**
     * Declared outside the constructor, so id is left out of equals, hashCode, copy and toString;
     * leaving it null tells Room to generate the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null
}
