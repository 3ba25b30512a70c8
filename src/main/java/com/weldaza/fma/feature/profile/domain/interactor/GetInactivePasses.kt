/*
 * Streams the selected identity's passes across the user's sites, wrapping each one as an
 * available pass. The identity id and the site ids are both fetched first; if either is missing,
 * one empty list is emitted and the flow ends. Otherwise a single repository query, capped at
 * PAGE_LIMIT and sorted on expiration date, is forwarded, with every emission mapped pass by pass.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.PassesSortOrderEntity
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.profile.presentation.PassAvailability
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import app.model.FlowInvoker
import app.data.params.GetPassesParam
import query.PassesRequest
import app.repository.DataSource as DataSource2
import app.repository.PassRepository

class GetInactivePasses(
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val userPassesRepository: PassRepository,
    private val getUserSiteIds: GetUserSiteIds,
) : FlowInvoker<GetPassesParam?, List<PassAvailability>> {

    override fun invoke(param: GetPassesParam?): Flow<List<PassAvailability.Available>> = flow {
        val identityUserId = getSelectedIdentityUserId()
        val siteIds = getUserSiteIds()
        // Site ids are checked before the identity id, so an empty site list ends the flow even
        // when the identity id is also null.
        if (siteIds.isEmpty()) {
            emit(emptyList())
            return@flow
        }

        if (identityUserId == null) {
            emit(emptyList())
            return@flow
        }
        val request = PassesRequest(
            identityUserId = identityUserId,
            siteIds = siteIds,
            filterFlags = 0,
            requestReferences = false,
            limit = PAGE_LIMIT,
            sortOrder = listOf(Pair(PassesSortOrderEntity.EXPIRATION_DATE, false))
        )
        // Only an explicit force refresh pins the query to the remote source; a null param or a
        // false flag passes null and leaves the choice to the repository.
        val source = if (param?.isForceRefresh == true) {
            DataSource2.DataSourceRemote
        } else {
            null
        }
        emitAll(
            userPassesRepository.findPasses(request, source).map { passes ->
                passes.map { pass ->
                    PassAvailability.Available(false, pass)
                }
            }
        )
    }

    companion object {
        const val PAGE_LIMIT = 20
    }
}
