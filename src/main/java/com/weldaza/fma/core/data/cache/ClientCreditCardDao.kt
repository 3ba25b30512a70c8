/*
 * Adds, on top of the inherited writes for cached client cards, a delete that empties the whole
 * table.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import com.weldaza.fma.core.data.cache.entities.CachedClientCreditCard

@Dao
abstract class ClientCreditCardDao : BaseDao<CachedClientCreditCard>() {
    @Query("DELETE FROM client_credit_card")
    abstract suspend fun deleteAll()

    companion object
}
