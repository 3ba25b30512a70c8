/*
 * Turns the home-screen modules of a gym and user into a list of VisitEntity2 items, taken from
 * the cache or the API. getGyms reads the cache before anything else, whatever the source. It
 * emits the cached list only when the caller asked for cached data and the cache answered Cached.
 * In every other case it calls the API, maps each module through toHomeState and then
 * toVisitEntity, stores the result and emits it. clearGyms invalidates the same cache that getGyms
 * reads.
 */
package com.weldaza.fma.core.data

import app.mapper3.toHomeState
import app.model.HomeModuleState
import app.model.VisitEntity2
import app.repository.DataSource
import app.repository.GymRepository
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.HomeModuleCache
import com.weldaza.fma.core.data.remote.service.UserVisitsApi
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/** The home screen's modules of a studio location for a user, from the home-modules API, kept a day in [cache]. */
class HomeModuleRepositoryImpl(
    private val cache: HomeModuleCache,
    private val userVisitsApi: UserVisitsApi,
) : GymRepository {

    override fun getGyms(gymId: Long, userId: IdentityUserId, source: DataSource): Flow<List<VisitEntity2>> = flow {
        // Only the first value of the cache flow is taken. The read happens even for a remote
        // source, where its result is not used.
        val cached = cache.getAll(gymId, userId.value).first()
        if (source == DataSource.DataSourceCached && cached is CacheResult.Cached) {
            // A Cached result whose value is null is emitted as an empty list.
            emit(cached.value.orEmpty())
        } else {
            // A response with null modules maps to an empty list, which is stored and emitted like
            // any other result.
            val modules = userVisitsApi.getHomeModules(gymId, userId.value).modules.orEmpty()
                .map { it.toHomeState().toVisitEntity() }
            // Only DataSourceOptions with skipCaching set skips the store. A cached source whose
            // cache was stale or absent falls through to here and does store.
            if (!(source is DataSource.DataSourceOptions && source.skipCaching)) {
                cache.store(gymId, userId.value, modules)
            }
            emit(modules)
        }
    }

    /**
     * Invalidates the cache, so the next cached request misses and goes to the API.
     */
    override fun clearGyms() = cache.invalidate()

    /**
     * The when is exhaustive over HomeModuleState, so a new module state fails to compile until it
     * gets a mapping here.
     */
    private fun HomeModuleState.toVisitEntity(): VisitEntity2 = when (this) {
        is HomeModuleState.WelcomeMessageState -> VisitEntity2.WelcomeMessageEntity(title, message)
        is HomeModuleState.NextClassVisitState ->
            VisitEntity2.NextClassVisitEntity(visitId, waitlistState, visibility, classInstance)
        is HomeModuleState.NextAppointmentState ->
            VisitEntity2.NextAppointmentVisitEntity(visitId, progress, visibility, appointment)
        is HomeModuleState.UpcomingClassesState -> VisitEntity2.UpcomingClassesEntity(hasMoreClasses, classes)
        is HomeModuleState.LastClassVisitState -> VisitEntity2.LastClassVisitEntity(visitId, review, classInstance)
        is HomeModuleState.LastAppointmentVisitState ->
            VisitEntity2.LastAppointmentVisitEntity(visitId, review, appointment)
        is HomeModuleState.NewVideosState -> VisitEntity2.NewVideosEntity(videos)
        // The two object states are matched by equality rather than by type, and map to the
        // matching singleton entities.
        HomeModuleState.NoNextAppointment -> VisitEntity2.NoNextAppointmentEntity
        HomeModuleState.NoUpcomingClass -> VisitEntity2.NoUpcomingClassEntity
    }
}
