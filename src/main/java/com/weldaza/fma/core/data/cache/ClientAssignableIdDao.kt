/*
 * Reads and stores one cached check-in id per site and client pair in the client_assignable_id
 * table; writes wrap the domain id's value in a cached row before passing it to the inherited
 * insert.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import com.weldaza.fma.core.data.cache.entities.CachedSubscriberClientCheckInId
import com.weldaza.fma.core.domain.SubscriberClientCheckInId

@Dao
abstract class ClientAssignableIdDao : BaseDao<CachedSubscriberClientCheckInId>() {
    private val tableName = "client_assignable_id"

    /**
     * Returns null when no row matches the pair, and LIMIT 1 yields the first match if several
     * rows share it.
     */
    @Query("SELECT * FROM client_assignable_id WHERE site_id = :siteId AND client_id = :clientId LIMIT 1")
    abstract suspend fun getClientAssignableId(
        siteId: String,
        clientId: String
    ): CachedSubscriberClientCheckInId?

    suspend fun insertClientAssignableId(
        siteId: String,
        clientId: String,
        checkInId: SubscriberClientCheckInId
    ) = insert(
        CachedSubscriberClientCheckInId(
            siteId = siteId,
            clientId = clientId,
            checkInId = checkInId.value
        )
    )

    companion object
}
