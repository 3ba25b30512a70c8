/*
 * Serves staff data for a site, choosing per call between a local cache and remote APIs according
 * to a DataSource argument. Single-staff and all-staff lookups each pair a cache reader with a
 * network fetcher. The public methods dispatch on the source, and a null source tries the cache
 * first, going to the network unless the cache answers Cached. Network fetches write their results
 * into the cache unless skipCaching asks otherwise, while the appointment-type lookup goes
 * straight to the remote service and never touches the cache.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.ClassCache
import com.weldaza.fma.core.data.cache.asCachedResultList
import com.weldaza.fma.core.data.cache.entities.CachedStaff
import com.weldaza.fma.core.data.cache.exception.DataNotFoundException
import com.weldaza.fma.core.data.remote.exception.RemoteDataNotFoundException
import com.weldaza.fma.core.data.remote.service.AppointmentStaffApi
import com.weldaza.fma.core.data.remote.service.StudioStaffApi
import app.mapper3.toCacheClassList
import app.mapper3.toClassDomain
import app.mapper.toStaffEntity
import errors.ErrorMessageMapper
import app.cache.EntityExpiryChecker.isExpired
import app.model.StaffEntity
import app.mapper2.toStaff
import app.mapper2.toStaffFromLegacy
import app.repository.AppointmentRepository
import app.repository.DataSource
import responsemapper.StaffResponseMapper
import v1.Analytics
import app.result.StaffResult

/**
 * Holds one legacy REST service for single-staff lookups, one paged API for full staff lists, one
 * API for appointment-type staff, and the cache that both fetch paths write to.
 */
class StaffRepositoryImpl(
    private val remoteRestStaffService: Analytics,
    private val remoteConnectV3Service: StudioStaffApi,
    private val remoteConnectV4Service: AppointmentStaffApi,
    private val cacheStaffService: ClassCache,
) : AppointmentRepository {

    /**
     * The page size is passed to the cache as well, so cached lists are read with the same paging
     * argument the network path uses.
     */
    private suspend fun getAllStaffFromCache(siteId: String, pageSize: Int): CacheResult<List<CachedStaff>> {
        return cacheStaffService.getAllStaff(siteId, pageSize).asCachedResultList()
    }

    private suspend fun getAllStaffFromNetwork(
        siteId: String,
        pageSize: Int,
        skipCache: Boolean = false
    ): StaffResult {
        // An empty site id is rejected before any request is made or anything is written to the
        // cache.
        if (siteId.isEmpty()) {
            return StaffResult.InvalidInput("Site Id is invalid")
        }

        // staffList collects every page, and offset counts the items received so far, which
        // becomes the start of the next page request.
        val staffList: MutableList<StaffEntity> = mutableListOf()
        var totalStaff = 0
        var offset = 0
        try {
            var result = remoteConnectV3Service.getStudioStaff(siteId, pageSize, offset)

            // Keep requesting pages until every staff member reported by the total has been collected
            while (result.isSuccessful) {
                val body = result.body()
                // A null body and a missing page total both give 0, so a null body ends the call
                // with the zero-total message before the body-null check is reached.
                totalStaff = body?.meta?.page?.total ?: 0
                if (totalStaff == 0) {
                    return StaffResult.InvalidInput("Total staff returned 0")
                }

                val staffResponse =
                    body ?: return StaffResult.InvalidInput("Response body returned null")
                val staffResponseList =
                    staffResponse.data ?: return StaffResult.InvalidInput("Response body data returned null")

                // An empty page stops the loop; otherwise offset would not advance and the same
                // page could be requested again while the total stays larger than the list.
                if (staffResponseList.isEmpty()) {
                    return StaffResult.InvalidInput("Response list is empty")
                }

                for (staffItem in staffResponseList) {
                    staffList.add(staffItem.toStaff())
                }

                // Offset grows by the items actually returned rather than by pageSize. For
                // example, with a total of 120 and a pageSize of 50, requests start at 0, 50 and
                // 100, and the third page of 20 brings the list to 120, which ends the loop.
                offset += staffResponseList.size

                // While fewer items are held than the reported total, the next page is fetched; if
                // that request is unsuccessful, the loop exits to the error return below.
                if (totalStaff > staffList.size) {
                    result = remoteConnectV3Service.getStudioStaff(siteId, pageSize, offset)
                    continue
                }

                // The cache is written only once, after every page has arrived, so a failure
                // partway through leaves the cache unchanged.
                if (!skipCache) {
                    cacheStaffService.insertAll(staffList.map { it.toStaffEntity(siteId) })
                }
                return StaffResult.Success(staffList)
            }

            // Reached only when a response is unsuccessful, and it reports the mapped error body
            // and HTTP code.
            return StaffResult.InvalidInput(ErrorMessageMapper.map(result.errorBody(), result.code()).message)
        } catch (exception: Exception) {
            // Any exception, including one thrown by the cache insert, becomes InvalidInput
            // carrying its message.
            return StaffResult.InvalidInput(exception.message)
        }
    }

    private suspend fun getStaffFromCache(staffId: Long, siteId: String): CacheResult<CachedStaff> {
        val staff = cacheStaffService.getStaff(staffId, siteId)
        return if (staff != null) {
            // Expired entries come back as Stale, which every caller in this class handles the
            // same way as Absent.
            if (isExpired(staff)) CacheResult.Stale else CacheResult.Cached(staff)
        } else {
            CacheResult.Absent
        }
    }

    /**
     * Unlike the list fetch, this throws on failure instead of returning a result; it asks for one
     * id and uses only the first item returned.
     */
    private suspend fun getStaffFromNetwork(staffId: Long, siteId: String, skipCache: Boolean = false): StaffEntity {
        val staffList = remoteRestStaffService.getStaffByIds(listOf(staffId), siteId)

        if (staffList.isEmpty()) {
            throw RemoteDataNotFoundException("Staff not found in remote")
        }

        val staff = staffList.first().toStaffFromLegacy()

        if (!skipCache) {
            cacheStaffService.insert(staff.toStaffEntity(siteId))
        }

        return staff
    }

    override suspend fun getAppointmentTypes(
        siteId: Long,
        locationId: Long,
        appointmentTypeId: Int
    ): StaffResult {
        // Ids are sent as strings, and an empty staff list counts as a failure even when the
        // request succeeded.
        val apiResponse = remoteConnectV4Service.getAppointmentStaff(
            siteId.toString(),
            locationId.toString(),
            appointmentTypeId.toString()
        )

        if (!apiResponse.isSuccessful) {
            return StaffResult.InvalidInput("fetchStaffForAppointmentType failed - ${apiResponse.errorBody()}")
        }

        val responseBodyData = apiResponse.body()
            ?: return StaffResult.InvalidInput("fetchStaffForAppointmentType succeed without response body")

        val staffList = StaffResponseMapper.toStaffList(responseBodyData)

        return if (staffList.isNotEmpty()) {
            StaffResult.Success(staffList)
        } else {
            StaffResult.InvalidInput("fetchStaffForAppointmentType succeed with empty staff")
        }
    }

    override suspend fun getStaffProfile(staffId: Long, siteId: String, source: DataSource?): StaffEntity {
        return when (source) {
            // A Stale entry also throws here, because only a Cached result is accepted.
            DataSource.DataSourceCached -> {
                val cachedResult = getStaffFromCache(staffId, siteId)
                if (cachedResult is CacheResult.Cached) {
                    cachedResult.value.toClassDomain()
                } else {
                    throw DataNotFoundException("Staff not found in cache")
                }
            }

            is DataSource.DataSourceRemote -> {
                // Uses the default skipCache of false, so the fetched staff member is written to
                // the cache.
                getStaffFromNetwork(staffId, siteId)
            }

            is DataSource.DataSourceOptions -> {
                getStaffFromNetwork(staffId, siteId, source.skipCaching)
            }

            // No source given: use the cache and fall back to the network
            null -> {
                val cachedResult = getStaffFromCache(staffId, siteId)
                if (cachedResult is CacheResult.Cached) {
                    cachedResult.value.toClassDomain()
                } else {
                    getStaffFromNetwork(staffId, siteId)
                }
            }
        }
    }

    override suspend fun getAppointmentStaff(
        siteId: String,
        pageSize: Int,
        source: DataSource?
    ): StaffResult {
        return when (source) {
            // Same rules as the single-staff lookup: anything other than Cached throws, and a
            // Remote source always caches the full list it fetched.
            DataSource.DataSourceCached -> {
                val cachedResult = getAllStaffFromCache(siteId, pageSize)
                if (cachedResult is CacheResult.Cached) {
                    StaffResult.Success(cachedResult.value.toCacheClassList())
                } else {
                    throw DataNotFoundException("No staff found in cache")
                }
            }

            is DataSource.DataSourceRemote -> {
                getAllStaffFromNetwork(siteId, pageSize)
            }

            is DataSource.DataSourceOptions -> {
                getAllStaffFromNetwork(siteId, pageSize, source.skipCaching)
            }

            // No source given: use the cache and fall back to the network
            null -> {
                val cachedResult = getAllStaffFromCache(siteId, pageSize)
                if (cachedResult is CacheResult.Cached) {
                    StaffResult.Success(cachedResult.value.toCacheClassList())
                } else {
                    getAllStaffFromNetwork(siteId, pageSize)
                }
            }
        }
    }
}
