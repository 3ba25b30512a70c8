package com.weldaza.fma.core.data

import query.LocationQuery as Booking
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.RegionCacheDao
import com.weldaza.fma.core.data.cache.WapLocationDao
import com.weldaza.fma.core.data.cache.WapLocationInfoDao
import com.weldaza.fma.core.data.cache.asCachedResult
import com.weldaza.fma.core.data.cache.asCachedResultFlow
import com.weldaza.fma.core.data.cache.asCachedResultFlowList
import com.weldaza.fma.core.data.cache.asCachedResultList
import com.weldaza.fma.core.data.cache.entities.CachedLocationInfoWithSettings
import com.weldaza.fma.core.data.cache.entities.CachedWapGlobalSettings
import com.weldaza.fma.core.data.cache.entities.CachedWapLocation
import com.weldaza.fma.core.data.remote.model.CheckUser
import com.weldaza.fma.core.data.remote.model.GymData
import com.weldaza.fma.core.data.remote.service.AppLinksService
import com.weldaza.fma.core.domain.interactor.GetAppVersionCode
import com.weldaza.fma.core.domain.interactor.GetAppVersionWithPrefix
import com.weldaza.fma.core.functional.CoalescenceOwner
import converters.toCheckUserEntity
import app.mapper2.toDomainGym
import config.AppConfigStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.transformLatest
import mappers.toEntity
import app.mapper3.toWhatsHotDomain as toGlobalSettings
import app.mapper3.toLocationDetails
import app.mapper3.toSavedLocation
import app.model.CheckUserEntity
import app.model.GlobalSettingsEntity
import app.model.WapLocationEntity
import app.model.WapLocationInfoEntity
import query.toRequest
import app.repository.DataSource
import app.repository.DataSource.DataSourceCached
import app.repository.DataSource.DataSourceOptions
import app.repository.DataSource.DataSourceRemote
import app.repository.GlobalSettingsRepository

/**
 * executeCoalesced, used unqualified below, comes from coalescenceOwner through interface
 * delegation.
 */
class LocationRepositoryImpl(
    // network
    private val remoteWapService: AppLinksService,
    // caching
    private val cachedWapLocationService: WapLocationDao,
    private val cachedWapLocationInfoService: WapLocationInfoDao,
    private val cachedWapGlobalSettingsService: RegionCacheDao,

    private val credentialsManager: AppConfigStore,
    private val getAppInternalVersion: GetAppVersionWithPrefix,
    private val getAppVersionNumber: GetAppVersionCode,
    // extends coalescence feature
    private val coalescenceOwner: CoalescenceOwner
) : GlobalSettingsRepository, CoalescenceOwner by coalescenceOwner {

    /**
     * Observes [CachedLocationInfoWithSettings] for a specific gym.
     * Emits [CacheResult] values as the data becomes available or changes.
     *
     * @param gymId The gym/site owner identifier.
     * @return A [Flow] of [CacheResult] wrapping [CachedLocationInfoWithSettings].
     */
    private fun observeLocationCache(gymId: Int): Flow<CacheResult<CachedLocationInfoWithSettings>> =
        cachedWapLocationInfoService.observeInfo(gymId).asCachedResultFlow()

    /**
     * One-shot read of [CachedLocationInfoWithSettings] from the cache.
     *
     * @param gymId The gym/site owner identifier.
     * @return A [CacheResult] wrapping [CachedLocationInfoWithSettings].
     */
    private suspend fun getLocationCacheSuspend(gymId: Int): CacheResult<CachedLocationInfoWithSettings> =
        cachedWapLocationInfoService.getInfo(gymId).asCachedResult()

    /**
     * Fetches the list of locations from the remote API and emits it once.
     *
     * @param params Query parameters (e.g., ownerId) for the remote call.
     * @param skipCache If true, the results will not be persisted to cache.
     * @return A [Flow] emitting a single `List<WapLocationEntity>` from the network.
     */
    internal fun getLocationListNetwork(
        params: Booking,
        skipCache: Boolean = false
    ): Flow<List<WapLocationEntity>> {
        // The flow is cold, so the network call runs on each collection, not when this method is
        // called. Every collector triggers its own fetch and cache write.
        return flow {
            emit(getLocationListNetworkSuspend(params, skipCache))
        }
    }

    /**
     * Fetches the list of locations from the remote API.
     *
     * This function queries the remote service, maps the raw [GymData] objects
     * to [WapLocationEntity], filters out any nulls,
     * and optionally persists the result into the local cache.
     * The call runs through [executeCoalesced].
     *
     * @param params Query parameters (e.g., ownerId) used for the remote call.
     * @param skipCache If `true`, the results will not be written to local cache.
     * @return A list of [WapLocationEntity] representing remote results.
     */
    @Suppress("UNCHECKED_CAST")
    internal suspend fun getLocationListNetworkSuspend(
        params: Booking,
        skipCache: Boolean = false
    ): List<WapLocationEntity> {
        // A Class object cannot carry a type argument, so the erased List class is cast to the
        // element-typed token. The cast is unchecked, which is why the warning is suppressed.
        return executeCoalesced(
            params,
            List::class.java as Class<List<WapLocationEntity>>,
            "getLocationListNetworkSuspend",
            null
        ) {
            // fetch and map remote Gym data into WapLocationEntity
            val mapper = remoteWapService.getGymData(params.ownerId)
                .mapNotNull { data -> data.gym?.toDomainGym() }

            // With skipCache the mapped list is still returned, it just isn't persisted. Null gyms
            // and gyms that map to null are already dropped by mapNotNull.
            if (!skipCache) {
                cachedWapLocationService.insertWapLocations(mapper)
            }

            mapper
        }
    }

    /**
     * Fetches location info for [gymId] from the remote API, hands it to the credentials manager
     * and, unless [skipCache] is set, stores it in the cache. The call runs through [executeCoalesced].
     */
    internal suspend fun getLocationNetwork(
        gymId: Int,
        skipCache: Boolean = false
    ): WapLocationInfoEntity = executeCoalesced(gymId, WapLocationInfoEntity::class.java, "getLocationNetwork", null) {
        val gymInfo = remoteWapService.getGymInfo(it)
        // The gym info goes to the credentials manager before mapping and whatever skipCache says.
        // skipCache only controls the write to the location-info cache.
        credentialsManager.saveGymInfo(gymInfo)

        val fetchedLocation = gymInfo.toEntity(it)
        if (!skipCache) {
            cachedWapLocationInfoService.storeWapInfo(fetchedLocation)
        }
        fetchedLocation
    }


    /**
     * observeLocationsListCache - Observes cached `List<CachedWapLocation>` filtered by sortOrder and siteId from the [cachedWapLocationService].
     * Convert `Flow<List<CachedWapLocation>>` → `Flow<CacheResult<List<CachedWapLocation>>>`, mapping DB results into [CacheResult].
     */
    private fun observeLocationsListCache(params: Booking): Flow<CacheResult<List<CachedWapLocation>>> =
        cachedWapLocationService.observeWapLocations(params.toRequest().sortOrder, params.limit).asCachedResultFlowList()

    /**
     * getLocationsListCacheSuspend - One-shot (suspending) read of cached `List<CachedWapLocation>`.
     *
     * Reads data from the [cachedWapLocationService] using a filter criteria
     * built from the provided [params] and wraps it in a [CacheResult].
     *
     * Useful for one-time lookups without subscribing to updates.
     */
    private suspend fun getLocationsListCacheSuspend(params: Booking): CacheResult<List<CachedWapLocation>> =
        cachedWapLocationService.getWapLocations(params.toRequest().sortOrder, params.limit).asCachedResultList()

    /**
     * Observes [CachedWapGlobalSettings] for a specific owner.
     * Emits [CacheResult] values if the data changes in cache.
     *
     * @param ownerId The gym/site owner identifier.
     * @return A [Flow] of [CacheResult] wrapping [CachedWapGlobalSettings].
     */
    private fun observeGlobalSettingsCache(ownerId: Int): Flow<CacheResult<CachedWapGlobalSettings>> =
        cachedWapGlobalSettingsService.observeSettings(ownerId).asCachedResultFlow()

    /**
     * Fetches the global settings of [ownerId] from the remote API and, unless [skipCaching] is set,
     * stores them in the cache. The call runs through [executeCoalesced].
     */
    internal suspend fun getGlobalSettingsNetwork(
        ownerId: Int,
        skipCaching: Boolean = false
    ) = executeCoalesced(ownerId, GlobalSettingsEntity::class.java, "getGlobalSettingsNetwork", null) {
        // Execute remote query
        val result: CheckUser = remoteWapService.checkUser(
            userId = ownerId,
            appVersion = getAppInternalVersion(),
            appVersionCode = getAppVersionNumber()
        )
        // Only the settings part of the CheckUser response is kept and cached. getOwnerSettings
        // returns the whole entity instead.
        val mappedSettings = result.toCheckUserEntity(ownerId)
        if (!skipCaching) cachedWapGlobalSettingsService.insertSettings(mappedSettings.settings)
        mappedSettings.settings
    }

    /**
     * getLocationList - Returns a [Flow] of `List<WapLocationEntity>` filtered by params and siteId for the requested source (cache, remote, or both).
     *  * Supported sources:
     *  - DataSourceCached: observes the cached results only.
     *  - DataSourceRemote: always fetches from the network and emits one result.
     *  - DataSourceOptions: fetches from the network, optionally skipping the cache write.
     *  - null: observes the cache and re-resolves the result on every cache emission.
     * @param params The parameters used to query the data source.
     * @param source Optional [DataSource] strategy; determines where data is fetched from.
     * @return A [Flow] emitting a [List] of [WapLocationEntity] objects.
     */
    override fun getLocationList(params: Booking, source: DataSource?): Flow<List<WapLocationEntity>> {
        // Only the null source combines cache and network. Remote and Options never read the
        // cache, and DataSourceCached never calls the network.
        return when (source) {
            is DataSourceCached -> LocationRepositoryImplGetLocationListInlinedMapClosure(observeLocationsListCache(params))

            is DataSourceRemote -> getLocationListNetwork(params)
            is DataSourceOptions -> getLocationListNetwork(params, source.skipCaching)
            // When a newer cache emission arrives, transformLatest drops the work still running
            // for the previous one.
            null -> observeLocationsListCache(params).transformLatest(
                LocationRepositoryImplGetLocationListInlinedFlatMapLatestClosure(this, params)
            )
        }
    }

    /**
     * Returns a flow of global settings for ownerId. DataSourceCached only observes the cache.
     * Remote and Options each emit one network result. A null source maps every cache emission and
     * fetches from the network whenever the emission is not Cached.
     */
    override fun getGlobalSettings(
        ownerId: Int,
        source: DataSource?
    ): Flow<GlobalSettingsEntity> {
        return when (source) {
            is DataSourceCached -> LocationRepositoryImplGetGlobalSettingsInlinedMapClosure(observeGlobalSettingsCache(ownerId))

            is DataSourceRemote -> flow {
                // The flow is cold, so each collection makes a new network call and, with caching
                // on, a new cache write.
                emit(getGlobalSettingsNetwork(ownerId))
            }

            is DataSourceOptions -> flow {
                emit(getGlobalSettingsNetwork(ownerId, source.skipCaching))
            }

            // If the cache emits again while a network fetch is still running, mapLatest cancels
            // that fetch. Every Stale or Absent emission starts a fetch with caching on, which
            // writes to the same settings cache this flow observes.
            null -> observeGlobalSettingsCache(ownerId).mapLatest { result ->
                when (result) {
                    is CacheResult.Cached -> result.value.toGlobalSettings()
                    else -> getGlobalSettingsNetwork(ownerId)
                }
            }
        }
    }

    /**
     * getLocation - Returns a [Flow] of [WapLocationInfoEntity] depending on the requested [DataSource].
     *
     * Supported sources:
     * - [DataSource.DataSourceCached]: observes the cached location info.
     * - [DataSource.DataSourceRemote]: always fetches location info from the network.
     * - [DataSource.DataSourceOptions]: fetches from the network, optionally skipping the cache write.
     * - `null` or unspecified: observes the cache for the given gym.
     *
     * @param gymId The gym/site owner identifier.
     * @param source Optional [DataSource] strategy controlling where data is fetched from.
     * @return A [Flow] emitting a [WapLocationInfoEntity] representing location details and settings.
     */
    override fun getLocation(gymId: Int, source: DataSource?): Flow<WapLocationInfoEntity> {
        return when (source) {
            DataSourceCached -> LocationRepositoryImplGetLocationInlinedMapClosure(observeLocationCache(gymId))

            DataSourceRemote -> flow {
                emit(getLocationNetwork(gymId))
            }

            is DataSourceOptions  -> {
                // The is check above smart-casts source, so skipCaching can be read. The object
                // sources above are matched by equality because they carry no fields.
                flow { emit(getLocationNetwork(gymId, source.skipCaching)) }
            }


            null -> LocationRepositoryImplGetLocationInlinedMapClosure2(observeLocationCache(gymId), this, gymId)
        }
    }

    /**
     * Suspended version of [getLocationList].
     * Use this for coroutine contexts where a one-time fetch is appropriate.
     *
     * @param params The query criteria used to fetch data.
     * @param source The data source option (cache vs remote vs both).
     * @return A [List] of [WapLocationEntity] depending on the data source.
     */
    override suspend fun getLocationListSuspend(params: Booking, source: DataSource?): List<WapLocationEntity> = when(source) {
        // In a cache-only read, Absent and Stale both yield an empty list rather than an error,
        // unlike getLocationSuspend, which throws on a cache-only miss.
        DataSourceCached -> when (val result = getLocationsListCacheSuspend(params)) {
            is CacheResult.Cached -> result.value.map {
                it.toSavedLocation()
            }

            CacheResult.Absent -> emptyList()

            // Clear stale cache without refreshing it
            CacheResult.Stale -> {
                // Cache-only reads never refresh. A stale list clears the whole location table and
                // yields an empty list, the same result as an absent one.
                cachedWapLocationService.deleteAllWapLocations()
                emptyList()
            }
        }
        // Always hits the network with caching on, ignoring whatever is cached.
        DataSourceRemote -> getLocationListNetworkSuspend(params)
        is DataSourceOptions -> getLocationListNetworkSuspend(params, source.skipCaching)
        // Default to checking cache, falling back to the network.
        null -> when (val result = getLocationsListCacheSuspend(params)) {

            // If data is stale or absent in cache, fall back to network.
            CacheResult.Stale,
            CacheResult.Absent -> {
                // Ensure stale cache is cleared before refresh
                if (result == CacheResult.Stale) {
                    // Stale rows are deleted before the fetch so that the rows the fetch inserts
                    // are not wiped afterwards. deleteAllWapLocations takes no filter, so every
                    // cached location is removed, not only the ones matching params.
                    cachedWapLocationService.deleteAllWapLocations()
                }

                // Fetch from network
                getLocationListNetworkSuspend(params)
            }

            is CacheResult.Cached -> result.value.map {
                it.toSavedLocation()
            }

        }
    }

    // Suspended version of getLocation
    override suspend fun getLocationSuspend(
        gymId: Int,
        source: DataSource?
    ): WapLocationInfoEntity = when (source) {
        // In a cache-only read, both Stale and Absent end in IllegalStateException, with no
        // network fallback.
        DataSourceCached -> {
            when (val result = getLocationCacheSuspend(gymId)) {
                is CacheResult.Cached -> result.value.toLocationDetails()

                else -> throw IllegalStateException("Location info not available in cache")
            }
        }

        DataSourceRemote -> getLocationNetwork(gymId)

        is DataSourceOptions -> getLocationNetwork(gymId, source.skipCaching)

        // Stale info is not deleted on this path. Anything other than Cached triggers a network
        // fetch with caching on.
        null -> {
            when (val result = getLocationCacheSuspend(gymId)) {
                is CacheResult.Cached -> result.value.toLocationDetails()

                else -> getLocationNetwork(gymId)
            }
        }
    }

    // Fetches the owner's check-user data from the network and caches its global settings
    override suspend fun getOwnerSettings(ownerId: Int): CheckUserEntity {
        // Execute remote query
        val checkUser: CheckUser = remoteWapService.checkUser(
            userId = ownerId,
            appVersion = getAppInternalVersion(),
            appVersionCode = getAppVersionNumber()
        )
        // Map the CheckUser response to CheckUserEntity
        val result = checkUser.toCheckUserEntity(ownerId)
        // Persist global settings
        cachedWapGlobalSettingsService.insertSettings(result.settings)
        // Unlike getGlobalSettingsNetwork, this path does not go through executeCoalesced. It
        // always writes the settings to cache before returning the full entity.
        return result
    }


    /**
     * Suspended version of [getGlobalSettings].
     *
     * Fetches global settings either from cache or from the remote API
     * depending on the provided [DataSource]:
     *
     * - [DataSourceCached]: returns cached settings if available, otherwise
     *   throws an error if not found.
     * - [DataSourceRemote]: always fetches from the network and persists the result into the cache.
     * - [DataSourceOptions]: fetches from the network, persisting the result unless caching is skipped.
     * - `null`: returns cached settings if available; otherwise fetches from network and caches result.
     *
     * @param ownerId The owner identifier scoping the settings.
     * @param source The [DataSource] strategy determining cache vs remote fetch.
     * @return The [GlobalSettingsEntity] containing global configuration.
     *
     * @throws IllegalStateException if settings cannot be found in cache when required.
     */
    override suspend fun getGlobalSettingsSuspend(
        ownerId: Int,
        source: DataSource?
    ): GlobalSettingsEntity {
        when (source) {
            // This reads the row directly instead of going through asCachedResult, so any stored
            // row is returned as it is. Only a missing row (null) throws.
            DataSourceCached -> return cachedWapGlobalSettingsService.getSettings(ownerId)?.toGlobalSettings()
                ?: throw IllegalStateException("Global Settings not found in cache")
            DataSourceRemote -> return getGlobalSettingsNetwork(ownerId)
            is DataSourceOptions -> return getGlobalSettingsNetwork(
                ownerId,
                source.skipCaching
            )

            // A null source leaves the when without returning and falls through to the
            // cache-then-network read below.
            null -> Unit
        }

        return when (val result = cachedWapGlobalSettingsService.getSettings(ownerId).asCachedResult()) {
            is CacheResult.Cached -> result.value.toGlobalSettings()

            else -> getGlobalSettingsNetwork(ownerId)
        }
    }


}
