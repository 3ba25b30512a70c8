/*
 * Declares Room access to the subscriber_tab rows of one site. Tabs from the remote model are
 * stamped with the site id and written by insertAll, which tries an insert and then an update for
 * each tab inside one transaction. Reads go through a raw query as a Flow, ordered by a sort list
 * the caller supplies. Removal is done per site.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.room.Update
import com.weldaza.fma.core.data.cache.entities.CachedSubscriberTab
import kotlinx.coroutines.flow.Flow
import com.weldaza.fma.core.data.remote.model.SubscriberTab
import mapper.toCachedSubscriberTab

/**
 * Data Access Object for the subscriber tabs of a site; [SubscriberTabDao] implements it.
 */
@Dao
abstract class BaseDao2 {

    /**
     * The table's key is (site_id, tab_id), so inserting a pair that already exists is ignored and
     * returns -1 instead of throwing.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertTab(tab: CachedSubscriberTab): Long

    @Update(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun updateTab(tab: CachedSubscriberTab): Int

    @Query("DELETE FROM subscriber_tab WHERE site_id = :siteId")
    abstract suspend fun deleteBySiteId(siteId: Long)

    @RawQuery(observedEntities = [CachedSubscriberTab::class])
    protected abstract fun observeTabs(tabsQuery: SubscriberTabQuery): Flow<List<CachedSubscriberTab>>

    @Transaction
    open suspend fun insertAll(tabs: List<@JvmWildcard CachedSubscriberTab>) {
        // When the insert returns -1 the existing tab is updated instead. Because of @Transaction,
        // a failure part way through rolls back every tab written in this call.
        tabs.forEach { tab -> if (insertTab(tab) == -1L) updateTab(tab) }
    }

    /**
     * SubscriberTabQuery binds siteId to the single placeholder and appends the SQL from
     * sortOrder.toSql() after the WHERE clause.
     */
    fun observeSubscriberTabs(siteId: Long, sortOrder: List<Pair<String, Boolean>>): Flow<List<CachedSubscriberTab>> =
        observeTabs(SubscriberTabQuery(siteId, sortOrder))

    suspend fun deleteSubscriberTabs(siteId: Long) = deleteBySiteId(siteId)

    /**
     * Each remote tab is converted with the given siteId before it is stored, so every row written
     * here belongs to that site.
     */
    suspend fun insertSubscriberTabs(siteId: Long, tabs: List<SubscriberTab>) =
        insertAll(tabs.map { it.toCachedSubscriberTab(siteId) })

    companion object
}

/** The subscriber tabs of a site, in the given order. */
class SubscriberTabQuery(siteId: Long, sortOrder: List<Pair<String, Boolean>>) :
    RawSqlQuery("SELECT * FROM subscriber_tab WHERE site_id = (?) ${sortOrder.toSql()}", arrayOf(siteId))
