package com.weldaza.fma.core.data.cache

import androidx.room.Database
import androidx.room.RoomDatabase
import com.weldaza.fma.core.data.cache.entities.CachedBlockedReview

/** The database of what outlives a cache purge or a logout: the reviews the user blocked. */
@Database(entities = [CachedBlockedReview::class], version = 1)
abstract class PersistentBmaDatabase : RoomDatabase() {
    /**
     * Created on first access and then reused for the database's life.
     */
    abstract val blockedReviewDao: BlockedReviewDao
}
