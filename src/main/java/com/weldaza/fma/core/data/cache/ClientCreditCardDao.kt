package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import com.weldaza.fma.core.data.cache.entities.CachedClientCreditCard

@Dao
abstract class ClientCreditCardDao : BaseDao<CachedClientCreditCard>() {
    companion object
}
