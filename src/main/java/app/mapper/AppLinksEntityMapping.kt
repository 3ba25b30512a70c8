package app.mapper

import app.model.AppLink
import com.weldaza.fma.core.data.cache.entities.CachedAppLinks

fun AppLink.toAppLinksEntity(ownerId: Int): CachedAppLinks =
    CachedAppLinks(ownerId = ownerId, appleStore = appleStore.orEmpty(), androidStore = androidStore.orEmpty())
