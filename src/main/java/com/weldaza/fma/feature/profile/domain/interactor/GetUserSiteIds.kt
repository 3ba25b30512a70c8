package com.weldaza.fma.feature.profile.domain.interactor

import app.data.params.GetUserSiteIdsParam
import app.data.params.GetUserSitesParam
import app.model.StringId
import app.model.UseCase
import kotlinx.coroutines.flow.first

/**
 * Get all siteIds that have user accounts and are among the app's site ids.
 *
 * Assume the scenario where a user has three accounts (U1 to U3), and the system supports four
 * locations (L1 to L4).
 *  - U1 has accounts on sites L1, L2, and L3.
 *  - U2 has accounts on sites L3 and L4.
 *  - U3 has accounts on sites L1 and L5.
 *
 * For U1, the resulting set would be [L1, L2, L3],
 * For U2, the resulting set would be [L3, L4], and so on.
 */

class GetUserSiteIds(
    private val getUniqueAppSiteIds: GetUniqueAppSiteIds,
    private val getUserSites: GetUserSites,
) : UseCase<GetUserSiteIdsParam, Set<@JvmSuppressWildcards StringId>> {

    override suspend fun invoke(param: GetUserSiteIdsParam?): Set<@JvmSuppressWildcards StringId> {
        // A null param means no forced refresh; first() takes only the first emitted site list.
        val accountSiteIds =
            getUserSites(GetUserSitesParam(forceRefresh = param?.isForceRefresh == true))
                .first().map { it.siteId }

        // Result keeps getUniqueAppSiteIds order; account sites the app lacks, like L5, are
        // dropped and duplicates removed.
        return getUniqueAppSiteIds()
            .filter { accountSiteIds.contains(it) }
            .toSet()
    }
}
