/*
 * Caches payment methods per site in Room, where rows with site_id 0 are shared by every site.
 * storePaymentMethods clears a site's rows and inserts the new list one by one inside one
 * transaction. getPaymentMethods and loadPaymentMethods both read that site's rows plus the shared
 * ones: the first returns a Flow that re-emits on table changes, and the second reads once as a
 * suspend call.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import com.weldaza.fma.core.data.cache.entities.CachedPaymentMethod
import kotlinx.coroutines.flow.Flow

@Dao
abstract class PaymentMethodDao : BaseDao<CachedPaymentMethod>() {

    private val tableName = "payment_method"

    @Transaction
    open suspend fun storePaymentMethods(siteId: Int, paymentMethods: List<CachedPaymentMethod>) {
        // deleteForSite also drops the shared site_id 0 rows, so a list stored for site 5 replaces
        // both site 5's rows and the shared ones.
        deleteForSite(siteId)
        paymentMethods.forEach { insert(it) }
    }

    @RawQuery(observedEntities = [CachedPaymentMethod::class])
    protected abstract fun observeRawQuery(sql: RawSqlQuery): Flow<List<CachedPaymentMethod>>

    @RawQuery(observedEntities = [CachedPaymentMethod::class])
    protected abstract suspend fun loadRawQuery(sql: RawSqlQuery): List<CachedPaymentMethod>

    @RawQuery(observedEntities = [CachedPaymentMethod::class])
    protected abstract suspend fun deleteRawQuery(sql: RawSqlQuery): Int

    /**
     * Returns the number of rows deleted, which is 0 when no row has that id.
     */
    @Query("DELETE FROM payment_method WHERE payment_method.id=:id")
    abstract suspend fun deletePaymentMethod(id: String): Int

    fun getPaymentMethods(
        siteId: Int,
        orderBy: List<Pair<String, Boolean>> = emptyList(),
    ): Flow<List<CachedPaymentMethod>> {
        return RawSqlQuery(
            sql = "SELECT * FROM payment_method WHERE site_id = (?) OR site_id = 0 ${orderBy.toSql()}",
            args = arrayOf(siteId),
        ).run(::observeRawQuery)
    }

    suspend fun loadPaymentMethods(siteId: Int, orderBy: List<Pair<String, Boolean>>): List<CachedPaymentMethod> {
        return RawSqlQuery(
            sql = "SELECT * FROM payment_method WHERE site_id = (?) OR site_id = 0 ${orderBy.toSql()}",
            args = arrayOf(siteId),
        ).run { loadRawQuery(this) }
    }

    suspend fun deleteForSite(siteId: Int): Int = RawSqlQuery(
        sql = "DELETE FROM payment_method WHERE site_id = (?) OR site_id = 0",
        args = arrayOf(siteId),
    ).run { deleteRawQuery(this) }

    companion object

    @Query("DELETE FROM payment_method")
    abstract suspend fun deleteAll()
}
