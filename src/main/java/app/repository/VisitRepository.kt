/*
 * Handles a user's visits: paged VisitEntity lists and visit counts as Flows, cancelling by
 * identity user, site and visit id, and deleting by site and visit id.
 */
package app.repository

import app.model.PageEntity
import app.model.StringId
import app.model.VisitEntity
import request.UserVisitsRequest
import request.VisitCountRequest
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.mindbodyonline.domain.apiModels.VisitCancelModel
import kotlinx.coroutines.flow.Flow

interface VisitRepository {
    /**
     * Suspends and also returns a Flow, so a caller must be in a coroutine even to get the Flow it
     * will collect.
     */
    suspend fun getUserVisits(
        request: UserVisitsRequest,
        source: DataSource? = null
    ): Flow<PageEntity<VisitEntity>>

    suspend fun getUserVisitCount(
        request: VisitCountRequest,
        source: DataSource? = null
    ): Flow<Int>

    suspend fun cancelVisit(
        userId: IdentityUserId,
        siteId: StringId,
        visitId: Long
    ): VisitCancelModel

    suspend fun deleteVisit(
        siteId: String,
        visitId: Long
    )
}
