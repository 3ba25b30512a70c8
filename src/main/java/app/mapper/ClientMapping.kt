package app.mapper

import app.model.AppLinksEntity
import com.weldaza.fma.core.data.cache.entities.CachedAppLinks

fun AppLinksEntity.toEntity(ownerId: Int): CachedAppLinks = CachedAppLinks(
    ownerId = ownerId,
    androidStore = androidStore.orEmpty(),
    appleStore = appleStore.orEmpty(),
)
