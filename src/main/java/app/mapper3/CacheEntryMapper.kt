/*
 * Copies a cached app-links entity's two store fields into an AppLink model.
 */
package app.mapper3

import com.weldaza.fma.core.data.cache.entities.CachedAppLinks
import app.model.AppLink

fun CachedAppLinks.toModel(): AppLink =
    AppLink(
        appleStore = this.appleStore,
        androidStore = this.androidStore
    )
