package com.weldaza.fma.core.data

import app.mapper.toSortPair
import app.mapper2.toPass
import app.model.PassEntity
import app.repository.DataSource
import app.repository.PassRepository
import com.mindbodyonline.domain.ProgramType
import com.weldaza.fma.core.data.cache.PassesDao
import com.weldaza.fma.core.data.cache.entities.CachedPass
import com.weldaza.fma.core.data.remote.UserPassesService
import com.weldaza.fma.feature.profile.domain.interactor.GetActivePasses
import dateformats.IsoFormats
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import query.PassesRequest
import requestparams.UserPassesRequest

/**
 * A user's passes at his sites: fetched from [userPassesService] site by site when asked for remote data or when none
 * are cached, kept in [passesDao] split into active and inactive ones, and read from there page by page in the
 * request's order. [PassesRequest.filterFlags] with [ACTIVE_PASSES] set asks for the active passes, else the inactive.
 */
class UserPassesRepositoryImpl(
    private val userPassesService: UserPassesService,
    private val passesDao: PassesDao,
) : PassRepository {

    override fun findPasses(findPassesParam: PassesRequest, source: DataSource?): Flow<List<PassEntity>> = flow {
        val userId = findPassesParam.identityUserId.value
        // Any filterFlags value with the ACTIVE_PASSES bit set asks for active passes; other bits
        // don't matter here.
        val isActive = findPassesParam.filterFlags and ACTIVE_PASSES != 0
        val orderBy = findPassesParam.sortOrder.map { (entity, isAscending) -> entity.toSortPair(isAscending) }
        // Only the first page of the asked-for kind is checked. Active passes cached alone still
        // fetch for an inactive request.
        val cached = passesDao.observePasses(userId, isActive, orderBy, findPassesParam.limit, 0).first()
        if (source == DataSource.DataSourceRemote || cached.isEmpty()) {
            // One clock reading, so every pass is judged against the same instant.
            val now = Date()
            // Sites are fetched in turn, and a failure at any site throws before the cache is
            // touched. The isActive given to toPass is replaced by isUsableAt: a pass with 0
            // sessions left that is not unlimited is inactive even before it expires.
            val passes = findPassesParam.siteIds.flatMap { siteId ->
                userPassesService.fetchUserPasses(UserPassesRequest(userId, siteId.toLong())).data
            }.map { pass -> pass.toPass(isActive = false).let { it.copy(isActive = it.isUsableAt(now)) } }
            // Both kinds are stored after each fetch, whichever was asked for.
            passesDao.purgeAndStoreUserPasses(userId, passes.filter { it.isActive }, true)
            passesDao.purgeAndStoreUserPasses(userId, passes.filterNot { it.isActive }, false)
        }
        emitAll(
            passesDao.observePasses(userId, isActive, orderBy, findPassesParam.limit, 0)
                .map { passes -> passes.map { it.toPassEntity() } }
        )
    }

    /** A pass is active until it expires, while it has sessions left or is unlimited. */
    private fun PassEntity.isUsableAt(now: Date): Boolean =
        expireDate.after(now) && (isUnlimited || remaining > 0)

    /**
     * The dates are parsed with IsoFormats.dateFormat. programType must be a ProgramType name, or
     * valueOf throws.
     */
    private fun CachedPass.toPassEntity() = PassEntity(
        id = id,
        productId = productId,
        name = name,
        isActive = isActive,
        expireDate = IsoFormats.dateFormat.parse(expirationDate),
        activatedDate = IsoFormats.dateFormat.parse(activatedDate),
        paymentDate = IsoFormats.dateFormat.parse(paymentDate),
        isUnlimited = isUnlimited,
        remaining = sessionsRemaining,
        totalCount = totalSessions,
        programId = programId,
        programType = ProgramType.valueOf(programType),
        siteName = siteName,
        siteId = siteId,
        clientId = clientId,
    )

    companion object {
        /** The [PassesRequest.filterFlags] flag of the active passes. */
        const val ACTIVE_PASSES = GetActivePasses.ACTIVE_PASSES_FLAG
    }
}
