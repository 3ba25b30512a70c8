/*
 * Maps cached Room rows into CacheResult states and gives DAOs shared write helpers. The extension
 * functions sort a nullable row, a list of rows, or a Flow of either into Absent, Stale or Cached
 * using EntityExpiryChecker. BaseDao builds its upsert from an insert that ignores conflicts
 * followed by an update.
 */
package com.weldaza.fma.core.data.cache

import app.cache.EntityExpiryChecker
import com.weldaza.fma.core.data.cache.entities.CacheExpiration
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Null is checked first, so the expiry check only ever sees a real row; an expired row gives
 * Stale, not Absent.
 */
fun <T : CacheExpiration> T?.asCachedResult(): CacheResult<T> = when {
    this == null -> CacheResult.Absent
    EntityExpiryChecker.isExpired(this) -> CacheResult.Stale
    else -> CacheResult.Cached(this)
}

fun <T : CacheExpiration> Flow<T?>.asCachedResultFlow(): Flow<CacheResult<T>> =
    map { item ->
        when {
            item == null -> CacheResult.Absent
            EntityExpiryChecker.isExpired(item) -> CacheResult.Stale
            else -> CacheResult.Cached(item)
        }
    }

fun <T : CacheExpiration> Flow<List<T>>.asCachedResultFlowList(): Flow<CacheResult<List<T>>> =
    map { items ->
        when {
            // An empty list counts as Absent, and one expired row makes the whole list Stale.
            items.isEmpty() -> CacheResult.Absent
            EntityExpiryChecker.isAnyExpired(items) -> CacheResult.Stale
            else -> CacheResult.Cached(items)
        }
    }

fun <T : CacheExpiration> List<T>?.asCachedResultList(): CacheResult<List<T>> = when {
    this == null -> CacheResult.Absent
    this.isEmpty() -> CacheResult.Absent
    EntityExpiryChecker.isAnyExpired(items = this) -> CacheResult.Stale
    else -> CacheResult.Cached(this)
}

/** The base of the Room DAOs: single-row insert and update, and what is built on them. */
abstract class BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insert(obj: T): Long

    @Update(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun update(obj: T): Int

    /**
     * Each row goes through the conflict-ignoring insert with no surrounding transaction, so rows
     * whose key already exists stay unchanged.
     */
    open suspend fun insert(objs: List<T>) {
        objs.forEach { insert(it) }
    }

    @Transaction
    open suspend fun insertAll(objs: List<T>) {
        objs.forEach { insertOrUpdate(it) }
    }

    @Transaction
    open suspend fun insertOrUpdate(obj: T) {
        // With IGNORE, insert returns -1 when the key already exists, so that row is updated
        // instead; @Transaction keeps both steps in one transaction.
        if (insert(obj) == -1L) update(obj)
    }

    protected fun toSql(orderBy: List<Pair<String, Boolean>>): String = orderBy.toSql()
}
