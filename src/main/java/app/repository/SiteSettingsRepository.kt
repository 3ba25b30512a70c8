/*
 * Returns SiteSetting2 lists for a site by suspend call or as a Flow; only the Flow form defaults
 * source to null.
 */
package app.repository

import app.model.SiteSetting2
import kotlinx.coroutines.flow.Flow

interface SiteSettingsRepository {
    suspend fun getSiteSettings(siteId: String, source: DataSource?): List<SiteSetting2>

    fun getSiteSettingsFlow(siteId: String, source: DataSource? = null): Flow<List<SiteSetting2>>
}
