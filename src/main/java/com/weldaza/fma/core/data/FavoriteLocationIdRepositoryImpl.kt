package com.weldaza.fma.core.data

import app.repository.ReminderRepository
import com.weldaza.fma.core.data.cache.FavoriteLocationDao

/** The member's favourite studio locations, kept as the is-favourite mark of the cached owner's locations. */
class FavoriteLocationIdRepositoryImpl(
    private val favoriteLocationDao: FavoriteLocationDao,
) : ReminderRepository {
    /** Marks [ids] as favourites. */
    override suspend fun cancelReminders(ids: List<Long>) {
        // One write per id. An empty list changes nothing.
        ids.forEach { favoriteLocationDao.setFavorite(it, true) }
    }

    /**
     * Returns the ids of locations currently marked as favourites.
     */
    override suspend fun getReminderIds(): List<Long> = favoriteLocationDao.getFavoriteLocationIds()

    /** Unmarks [id] as a favourite. */
    override suspend fun cancelReminder(id: Long) {
        favoriteLocationDao.setFavorite(id, false)
    }
}
