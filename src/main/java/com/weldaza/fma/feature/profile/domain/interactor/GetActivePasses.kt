/*
 * Emits one empty list when no identity is selected or the user has no sites. Otherwise it builds
 * a PassesRequest for the active passes and re-emits every list the repository's flow produces,
 * wrapping each pass as Available(true, pass). The param's force-refresh flag controls both the
 * site id lookup and whether the repository is asked for the remote source; a null param counts as
 * no refresh.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.data.params.GetPassesParam
import app.data.params.GetUserSiteIdsParam
import app.model.FlowInvoker
import app.repository.DataSource
import app.repository.PassRepository
import com.weldaza.fma.core.domain.PassesSortOrderEntity
import com.weldaza.fma.feature.profile.presentation.PassAvailability
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import query.PassesRequest

/** The selected user's active passes at his sites among the app's, the ones expiring first first. */
class GetActivePasses(
    private val getSelectedUserIdentityInfo: GetSelectedUserIdentityInfo,
    private val passRepository: PassRepository,
    private val getUserSiteIds: GetUserSiteIds,
) : FlowInvoker<GetPassesParam?, List<PassAvailability>> {

    override fun invoke(param: GetPassesParam?): Flow<List<PassAvailability.Available>> = flow {
        val identityUserId = getSelectedUserIdentityInfo()?.id
        // The site ids are fetched even when the identity is null; both conditions are checked
        // together afterwards.
        val siteIds = getUserSiteIds(GetUserSiteIdsParam(forceRefresh = param?.isForceRefresh == true))
        if (identityUserId == null || siteIds.isEmpty()) {
            emit(emptyList())
            return@flow
        }
        // The page size is GetInactivePasses.PAGE_LIMIT, so both pass lists share one limit.
        // References are not requested, and results are sorted by expiration date.
        val request = PassesRequest(
            identityUserId = identityUserId,
            siteIds = siteIds,
            filterFlags = ACTIVE_PASSES_FLAG,
            requestReferences = false,
            limit = GetInactivePasses.PAGE_LIMIT,
            sortOrder = listOf(Pair(PassesSortOrderEntity.EXPIRATION_DATE, true))
        )
        // A null source leaves the choice of cache or network to the repository.
        val source = if (param?.isForceRefresh == true) DataSource.DataSourceRemote else null
        emitAll(
            passRepository.findPasses(request, source).map { passes ->
                passes.map { pass -> PassAvailability.Available(true, pass) }
            }
        )
    }

    companion object {
        /** The filter flag that asks for the active passes (the inactive ones have none). */
        const val ACTIVE_PASSES_FLAG = 1
    }
}
