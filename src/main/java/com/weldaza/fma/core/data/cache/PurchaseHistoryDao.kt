/*
 * Caches purchase history rows in Room, mapping each SaleItem with toTransactionEntity(userId,
 * siteId) and reading the rows back per user and site as a Flow.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.weldaza.fma.core.data.cache.entities.CachedSaleItem
import kotlinx.coroutines.flow.Flow
import app.mapper.toTransactionEntity
import app.model.SaleItem

@Dao
abstract class PurchaseHistoryDao : BaseDao<CachedSaleItem>() {

    private val tableName = "purchase_history"

    @Transaction
    open suspend fun purgeAndStorePurchaseHistory(userId: String, siteId: String, purchaseHistory: List<SaleItem>) {
        // Empties the whole table before the insert, not only this user's and site's rows, and
        // does both steps inside one transaction.
        deleteAll()
        storePurchaseHistory(userId, siteId, purchaseHistory)
    }

    @Query("SELECT * FROM purchase_history WHERE user_id = :userId AND site_id = :siteId ORDER BY :orderBy")
    abstract fun observePurchaseHistory(userId: String, siteId: String, orderBy: String): Flow<List<CachedSaleItem>>

    suspend fun storePurchaseHistory(userId: String, siteId: String, purchaseHistory: List<SaleItem>) {
        insertAll(purchaseHistory.map { it.toTransactionEntity(userId, siteId) })
    }

    companion object

    @Query("DELETE FROM purchase_history")
    abstract suspend fun deleteAll()
}
