/*
 * Stores an owner's app-store links as a cache row, writing an empty string for any store link
 * that is null.
 */
package app.mapper

import app.model.AppLink
import com.weldaza.fma.core.data.cache.entities.CachedAppLinks

fun AppLink.toEntity(ownerId: Int): CachedAppLinks = CachedAppLinks(
    ownerId = ownerId,
    androidStore = androidStore.orEmpty(),
    appleStore = appleStore.orEmpty(),
)
