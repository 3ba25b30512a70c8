/*
 * Pricing categories of a gym flow from the service-category cache, with a fetch first when the
 * source or the cache state calls for one. Both fetched categories and the AutoPay entry are
 * stored as cached rows. The entry's reserved id, AUTO_PAY_ID, turns it back into AutoPay when it
 * is read. The emitted lists are mapped, filtered by includeContracts and de-duplicated.
 */
package com.weldaza.fma.core.data

import app.mapper.toSortPair
import app.model.SettingsTarget
import app.repository.ClassPassRepository
import app.repository.DataSource
import com.mindbodyonline.domain.ProgramType
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.ServiceCategoryDao
import com.weldaza.fma.core.data.cache.asCachedResultFlowList
import com.weldaza.fma.core.data.cache.entities.CachedServiceCategory
import com.weldaza.fma.core.data.remote.service.ServiceCategoryApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import query.ServiceCategoryQuery

/**
 * The pricing categories of a studio location (the buy tab's list), kept in the service-category cache and fetched
 * from the gateway when the cache has none or stale ones, or when [DataSource.DataSourceRemote] asks. The studio's
 * contracts stand as one [SettingsTarget.AutoPay] entry, listed only when the query includes contracts.
 */
class PointOfSaleRepositoryImpl(
    private val serviceCategoryDao: ServiceCategoryDao,
    private val serviceCategoryApi: ServiceCategoryApi,
) : ClassPassRepository {

    override fun getClassPasses(params: ServiceCategoryQuery, source: DataSource?): Flow<List<SettingsTarget>> = flow {
        // DataSourceCached never fetches and DataSourceRemote always does. Any other source peeks
        // at the first cache state and fetches unless that state is Cached.
        val fetchFirst = when (source) {
            DataSource.DataSourceCached -> false
            DataSource.DataSourceRemote -> true
            else -> observeCache(params).first() !is CacheResult.Cached
        }
        // When a fetch returns no entries, a single empty list is emitted and the flow completes
        // without observing the cache.
        if (fetchFirst && fetch(params.gymId).isEmpty()) {
            emit(emptyList())
        } else {
            // Stale and absent cache states come out as empty lists while the flow keeps watching
            // for changes.
            emitAll(observeCache(params).map { (it as? CacheResult.Cached)?.value.orEmpty() })
        }
    }
        .map { list -> list.map { it.toSettingsTarget() }.filter { params.includeContracts || it !is SettingsTarget.AutoPay } }
        .distinctUntilChanged()

    /**
     * Each (entity, isAscending) pair of the query becomes the DAO's sort pair, in the query's
     * order.
     */
    private fun observeCache(query: ServiceCategoryQuery) = serviceCategoryDao
        .observeServiceCategories(query.gymId, query.sortBy.map { (entity, isAscending) -> entity.toSortPair(isAscending) })
        .asCachedResultFlowList()

    private suspend fun fetch(gymId: Long): List<SettingsTarget> {
        // The gym id is sent to the API as a string.
        val response = serviceCategoryApi.getServiceCategories(gymId.toString())
        val categories = response.serviceCategories.orEmpty().map {
            // Enum valueOf throws IllegalArgumentException for a program type name ProgramType
            // lacks, which fails the whole fetch.
            SettingsTarget.SiteCategory(it.id, gymId, it.name, ProgramType.valueOf(it.programType))
        } + listOfNotNull(SettingsTarget.AutoPay(gymId).takeIf { response.hasContracts })
        // The gym's rows are deleted before the insert, so categories the server no longer lists
        // disappear from the cache.
        serviceCategoryDao.deleteServiceCategoriesForGym(gymId)
        serviceCategoryDao.insertServiceCategories(categories)
        // The list is returned so that getClassPasses can tell an empty answer apart.
        return categories
    }

    /**
     * Every cached row whose id is not AUTO_PAY_ID is read as a SiteCategory, and its type goes
     * through ProgramType.valueOf.
     */
    private fun CachedServiceCategory.toSettingsTarget(): SettingsTarget =
        if (id == AUTO_PAY_ID) SettingsTarget.AutoPay(siteId)
        else SettingsTarget.SiteCategory(id, siteId, name, ProgramType.valueOf(type))

    /**
     * AUTO_PAY_ID is the id that ties the stored AutoPay entry to its cached row.
     */
    private companion object {
        // the id app.mapper.toItemEntity gives the auto-pay entry
        const val AUTO_PAY_ID = -99L
    }
}
