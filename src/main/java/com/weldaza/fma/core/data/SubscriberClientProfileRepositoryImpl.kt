/*
 * Reads and writes a subscriber's client profile for a site, using a local profile DAO and a
 * remote user-profile service. Reads pass through getSubscriberClientProfile, which picks the
 * cache, the network, or cache-then-network according to the DataSource. Network reads map the
 * returned UserProfile into the domain model and save it to the DAO unless caching is skipped.
 * Saves go to the remote service first and update the DAO only after success. Waiver uploads wrap
 * the callback-based location service in a suspending coroutine through the two resume listeners.
 */
package com.weldaza.fma.core.data

import app.repository.DataSource
import app.repository.SubscriberProfileRepository
import app.mapper.toDomain
import app.mapper.toUserProfile
import app.mapper2.bodyToHttpException
import network.toSubscriberClientProfile
import app.mapper2.unwrapBody
import app.model.StringId
import app.model.SubscriberClientProfile
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.SubscriberUserProfileDao
import com.weldaza.fma.core.data.cache.asCachedResult
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.profile.presentation.PendingLiabilityWaiverSignature
import com.mindbodyonline.connect.api.model.UserProfile
import kotlinx.coroutines.suspendCancellableCoroutine
import classescache.ClassesCache
import location.MbLocationService

class SubscriberClientProfileRepositoryImpl(
    private val connectUserService: ClassesCache,
    private val cache: SubscriberUserProfileDao,
    private val mbLocationService: MbLocationService,
) : SubscriberProfileRepository {
    override suspend fun getSubscriberClientProfile(
        identityUserId: IdentityUserId,
        siteId: StringId,
        source: DataSource,
    ): SubscriberClientProfile? {
        return when (source) {
            // A cached-only read never touches the network, so a Stale or Absent result yields
            // null.
            DataSource.DataSourceCached -> when (val cached = getSubscriberClientProfileCache(identityUserId, siteId)) {
                is CacheResult.Cached -> cached.value.toDomain()
                else -> null
            }
            // skipCache is false here, so a remote read always refreshes the DAO with the fetched
            // profile.
            DataSource.DataSourceRemote -> getSubscriberClientProfileNetwork(identityUserId, siteId, false)
            is DataSource.DataSourceOptions -> getSubscriberClientProfileNetwork(identityUserId, siteId, source.skipCaching)
            // Default first tries the cache, and falls back to the network
            else -> when (val cached = getSubscriberClientProfileCache(identityUserId, siteId)) {
                is CacheResult.Cached -> cached.value.toDomain()
                // A stale entry is never returned; a network read replaces it and also rewrites
                // the DAO.
                CacheResult.Stale -> getSubscriberClientProfileNetwork(identityUserId, siteId, false)
                CacheResult.Absent -> getSubscriberClientProfileNetwork(identityUserId, siteId, false)
            }
        }
    }

    override suspend fun saveSubscriberClientProfile(subscriberClientProfile: SubscriberClientProfile) {
        val userProfile = subscriberClientProfile.toUserProfile()

        // The site id fills both of the first two arguments, the same as in the getUserProfile
        // call below.
        val response = connectUserService
            .updateUserProfile(
                userProfile,
                subscriberClientProfile.siteId.value,
                subscriberClientProfile.siteId.value,
                subscriberClientProfile.identityUserId.value,
            )
        // An unsuccessful response becomes an HTTP exception built from the error body and status
        // code. It is thrown before the DAO write, so the cache keeps its old profile.
        if (!response.isSuccessful) {
            throw response.errorBody().bodyToHttpException(response.code())
        }

        cache.saveProfile(subscriberClientProfile)
    }

    override suspend fun saveLiabilityWaiverSignature(
        subscriberClientId: SubscriberClientId,
        pendingLiabilityWaiverSignature: PendingLiabilityWaiverSignature
    ) {
        // Suspends until the waiver upload request succeeds or fails
        suspendCancellableCoroutine<Unit> { continuation ->
            mbLocationService.uploadLiabilityWaiverSignature(
                pendingLiabilityWaiverSignature.file,
                pendingLiabilityWaiverSignature.siteId.value,
                subscriberClientId.value,
                ResumeOnSuccessListener(continuation),
                ResumeOnErrorListener(continuation)
            )
        }
    }

    /**
     * Wraps the DAO lookup in a CacheResult of Cached, Stale or Absent, and the read paths branch
     * on that result.
     */
    private suspend fun getSubscriberClientProfileCache(
        identityUserId: IdentityUserId,
        siteId: StringId,
    ) = cache.getProfile(identityUserId.value, siteId.value).asCachedResult()

    private suspend fun getSubscriberClientProfileNetwork(
        identityUserId: IdentityUserId,
        siteId: StringId,
        skipCache: Boolean,
    ): SubscriberClientProfile? {
        // If the body unwraps to null, the method returns null and nothing is cached. When
        // skipCache is true, as with DataSourceOptions.skipCaching, the fetched profile is
        // returned without being written to the DAO.
        val userProfile = connectUserService
            .getUserProfile(siteId.value, siteId.value, identityUserId.value)
            .unwrapBody<UserProfile>()

        return userProfile?.toSubscriberClientProfile(
            identityUserId,
            siteId,
        )?.also {
            if (skipCache.not()) {
                cache.saveProfile(it)
            }
        }
    }
}
