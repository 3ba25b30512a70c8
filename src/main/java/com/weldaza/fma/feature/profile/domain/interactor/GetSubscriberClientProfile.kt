/*
 * Reads a user's client profile from the repository, choosing between cache and network, and wraps
 * the outcome in a state. Any failure other than cancellation becomes an Error state rather than
 * an exception.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.model.UseCase
import app.repository.DataSource
import app.repository.SubscriberProfileRepository
import app.state.SubscriberClientProfileState
import request.SubscriberClientProfileRequest

/**
 * A user's client profile at a studio site: [SubscriberClientProfileState.Empty] when the user is no client there,
 * [SubscriberClientProfileState.Error] when it can't be read.
 */
class GetSubscriberClientProfile(
    private val subscriberProfileRepository: SubscriberProfileRepository,
) : UseCase<SubscriberClientProfileRequest, SubscriberClientProfileState> {

    override suspend fun invoke(param: SubscriberClientProfileRequest?): SubscriberClientProfileState {
        // Thrown before the try, so a missing request escapes as an exception instead of becoming
        // an Error state.
        requireNotNull(param) { "Missing SubscriberClientProfileRequest" }
        return try {
            // Example: with neither flag set the cache is tried first; a null from the cache falls
            // through to the remote source, and a null from there gives Empty.
            val remote = param.isForceRefresh || param.isSubscriberClient
            val cached = if (remote) null else getProfile(param, DataSource.DataSourceCached)
            (cached ?: getProfile(param, DataSource.DataSourceRemote))
                ?.let { SubscriberClientProfileState.Success(it) }
                ?: SubscriberClientProfileState.Empty
        } catch (e: kotlinx.coroutines.CancellationException) {
            // Cancellation is rethrown so the coroutine stops instead of reporting an Error.
            throw e
        } catch (e: Exception) {
            SubscriberClientProfileState.Error(e)
        }
    }

    /**
     * Passes the user id and subscriber ids through unchanged with the chosen source.
     */
    private suspend fun getProfile(param: SubscriberClientProfileRequest, source: DataSource) =
        subscriberProfileRepository.getSubscriberClientProfile(param.connectUserId, param.subscriberIds, source)
}
