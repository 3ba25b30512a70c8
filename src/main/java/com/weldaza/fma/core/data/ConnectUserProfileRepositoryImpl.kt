/*
 * Serves a user profile from a local cache, from the network, or from the cache with a network
 * fallback, in both suspend and Flow forms. The DataSource argument picks the strategy. Network
 * fetches run through executeCoalesced, and a mapped result is written back to the cache unless
 * the caller asks to skip caching. A Stale cache result clears the whole cache before the code
 * refetches or returns null. The class also builds the account and logout URIs and links a user to
 * a subscriber.
 */
package com.weldaza.fma.core.data

import android.net.Uri
import cachemapper.toCachedUser
import cachemapper.toUser
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.ConnectUserProfileCache
import com.weldaza.fma.core.data.cache.asCachedResult
import com.weldaza.fma.core.data.cache.asCachedResultFlow
import com.weldaza.fma.core.data.cache.entities.CachedConnectUserProfile
import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.weldaza.fma.core.data.remote.UserSiteService
import com.weldaza.fma.core.data.remote.service.UserProfileApi
import com.weldaza.fma.core.functional.CoalescenceOwner
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import app.model.ConnectUserProfile
import app.mapper2.bodyToHttpException
import app.mapper2.toUser
import app.repository.ConnectUserProfileRepository
import app.repository.DataSource
import request.RequestVerificationParams

class ConnectUserProfileRepositoryImpl(
    private val remoteUserService: UserSiteService,
    private val connectUserProfileService: UserProfileApi,
    private val connectUserProfileCache: ConnectUserProfileCache,
    private val environmentManager: EnvironmentManager,
    coalescenceOwner: CoalescenceOwner,
) : ConnectUserProfileRepository, CoalescenceOwner by coalescenceOwner {

    /**
     * Flow counterpart of getUserFromCacheSuspend: each emission from the cache observation for
     * this id is classified as a CacheResult.
     */
    private fun getCachedUserFlow(identityUserId: IdentityUserId): Flow<CacheResult<CachedConnectUserProfile>> =
        connectUserProfileCache.observeUser(identityUserId.value).asCachedResultFlow()

    private suspend fun getUserFromCacheSuspend(identityUserId: IdentityUserId): CacheResult<CachedConnectUserProfile> =
        connectUserProfileCache.getUser(identityUserId.value).asCachedResult()

    private fun getUserFromNetwork(
        identityUserId: IdentityUserId,
        skipUpdatingCache: Boolean = false,
    ): Flow<ConnectUserProfile> = flow {
        // The flow is cold, so the network request runs only when the flow is collected, and it
        // runs again on each new collection.
        emit(getUserFromNetworkSuspend(identityUserId, skipUpdatingCache))
    }

    private suspend fun getUserFromNetworkSuspend(
        identityUserId: IdentityUserId,
        skipUpdatingCache: Boolean = false,
    ): ConnectUserProfile {
        // Concurrent network requests for the profile are coalesced into one call
        return executeCoalesced(Unit, ConnectUserProfile::class.java, "Untagged", null) {
            val response = connectUserProfileService.getUserProfile(identityUserId.value)
            // The body is read before the success check; on a failed response the error body is
            // used instead to build the thrown exception.
            val user = response.body()

            if (!response.isSuccessful) {
                // A non-successful response, for example code 404, becomes an exception built from
                // its error body and that status code.
                throw response.errorBody().bodyToHttpException(response.code())
            }

            // A successful response with a null body throws IllegalStateException; otherwise the
            // mapped profile is saved to the cache before being returned, unless skipUpdatingCache
            // is set.
            user?.toUser(identityUserId)
                ?.also { userProfile: ConnectUserProfile ->
                    if (!skipUpdatingCache) {
                        connectUserProfileCache.save(userProfile.toCachedUser())
                    }
                }
                ?: throw IllegalStateException("No user was available")
        }
    }

    override suspend fun getConnectUserProfileSuspend(
        identityUserId: IdentityUserId,
        source: DataSource?,
    ): ConnectUserProfile? {
        // A null source means cache first with network fallback; the other sources force one side
        // only.
        return when (source) {
            DataSource.DataSourceCached -> {
                when (val result = getUserFromCacheSuspend(identityUserId)) {
                    is CacheResult.Cached -> result.value.toUser()
                    CacheResult.Absent -> null
                    // With a cached-only source, Stale clears the entire cache, not just this id,
                    // and then yields null without going to the network.
                    CacheResult.Stale -> {
                        connectUserProfileCache.clear()
                        null
                    }
                }
            }
            DataSource.DataSourceRemote -> {
                getUserFromNetworkSuspend(identityUserId)
            }
            is DataSource.DataSourceOptions -> {
                // Options let a caller fetch fresh data while leaving the cache untouched, by
                // passing skipCaching through.
                getUserFromNetworkSuspend(identityUserId, source.skipCaching)
            }
            null -> {
                when (val result = getUserFromCacheSuspend(identityUserId)) {
                    is CacheResult.Cached -> result.value.toUser()
                    // For example, an Absent entry triggers a fetch that saves the profile, so the
                    // next call for the same id finds it Cached.
                    CacheResult.Absent -> getUserFromNetworkSuspend(identityUserId)
                    CacheResult.Stale -> {
                        connectUserProfileCache.clear()
                        getUserFromNetworkSuspend(identityUserId)
                    }
                }
            }
        }
    }

    override fun getConnectUserProfile(
        identityUserId: IdentityUserId,
        source: DataSource?,
    ): Flow<ConnectUserProfile?> {
        return when (source) {
            DataSource.DataSourceCached -> {
                // Unlike the suspend version, this path maps both Absent and Stale to null and
                // does not clear the cache on Stale.
                getCachedUserFlow(identityUserId).map { result ->
                    when (result) {
                        is CacheResult.Cached -> result.value.toUser()
                        else -> null
                    }
                }
            }
            is DataSource.DataSourceRemote -> {
                getUserFromNetwork(identityUserId)
            }
            is DataSource.DataSourceOptions -> {
                getUserFromNetwork(identityUserId, source.skipCaching)
            }
            null -> {
                // flatMapLatest cancels any in-flight network flow when the cache emits again.
                // Because a network fetch saves into the cache, the observation can then emit
                // Cached, and that value is passed on.
                getCachedUserFlow(identityUserId).flatMapLatest { result ->
                    when (result) {
                        is CacheResult.Cached -> flowOf(result.value.toUser())
                        CacheResult.Absent -> getUserFromNetwork(identityUserId)
                        CacheResult.Stale -> {
                            connectUserProfileCache.clear()
                            getUserFromNetwork(identityUserId)
                        }
                    }
                }
            }
        }
    }

    override fun getConnectAuthUri(): Uri =
        Uri.parse(EDIT_ACCOUNT_URL)

    override fun getConnectLogoutUri(): Uri {
        // Appends the end-session path to the auth endpoint base taken from the current
        // environment; the path is appended already encoded, so it is not escaped again.
        return Uri.parse(environmentManager.endpoint.auth)
            .buildUpon()
            .appendEncodedPath("connect/endsession").build()
    }

    override suspend fun clearConnectProfile() {
        // clear() takes no id, so every cached profile is dropped, not just one user's.
        connectUserProfileCache.clear()
    }

    override fun observeConnectUpdates(params: RequestVerificationParams): Flow<Unit> {
        return flow {
            // A single Unit is emitted only after the link call returns; if the call throws, the
            // exception reaches the collector and nothing is emitted.
            remoteUserService.linkUserToSubscriber(params.userId, params.subscriberId)
            emit(Unit)
        }
    }

    companion object {
        private const val EDIT_ACCOUNT_URL = "https://account.example/"
    }
}
