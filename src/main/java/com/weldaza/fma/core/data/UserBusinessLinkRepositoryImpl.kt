/*
 * Resolves a user's link to a site as a UserBusinessLink, either from a local cache or from a put
 * call on the gateway API. getFamilyAccount picks the path from the requested DataSource. Results
 * fetched remotely are written to the cache unless the caller sets skipCaching. Both paths return
 * null when nothing usable is found.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.UserBusinessLinkCacheService
import com.weldaza.fma.core.data.cache.asCachedResult
import com.weldaza.fma.core.data.cache.entities.CachedUserBusinessLink
import com.weldaza.fma.core.data.remote.exception.HttpException
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.familyaccounts.domain.UserBusinessLink
import com.mindbodyonline.android.api.identity.LegacyGatewayApi
import app.mapper3.toFamilyAccount
import app.model.StringId
import app.mapper2.toFamilyAccount
import app.mapper2.unwrapBody
import app.repository.DataSource
import app.repository.FamilyAccountRepository

class UserBusinessLinkRepositoryImpl(
    private val businessLinkApi: LegacyGatewayApi,
    private val cachedUserBusinessLinkService: UserBusinessLinkCacheService,
) : FamilyAccountRepository {

    override suspend fun getFamilyAccount(
        userId: IdentityUserId,
        siteId: StringId,
        source: DataSource?,
    ): UserBusinessLink? {
        // DataSourceCached never calls the API. Remote always calls it and caches the result.
        // Options calls it and caches only when skipCaching is false.
        return when (source) {
            DataSource.DataSourceCached -> {
                val cachedUserBusinessLink = getUserBusinessLinkFromCache(userId, siteId)
                if (cachedUserBusinessLink is CacheResult.Cached) {
                    cachedUserBusinessLink.value.toFamilyAccount()
                } else {
                    null
                }
            }
            is DataSource.DataSourceRemote -> {
                confirmUserBusinessLink(userId, siteId)
            }
            is DataSource.DataSourceOptions -> {
                // With skipCaching true, the API result is returned but not written to the cache.
                confirmUserBusinessLink(userId, siteId, source.skipCaching)
            }
            // Without a source, the cache is tried first and the API second
            null -> {
                val cachedUserBusinessLink = getUserBusinessLinkFromCache(userId, siteId)
                if (cachedUserBusinessLink is CacheResult.Cached) {
                    cachedUserBusinessLink.value.toFamilyAccount()
                } else {
                    confirmUserBusinessLink(userId, siteId)
                }
            }
        }
    }

    private suspend fun confirmUserBusinessLink(userId: IdentityUserId, siteId: StringId, skipCaching: Boolean = false): UserBusinessLink? {
        try {
            // The link comes from a put call. An empty body ends here with null, and the cache is
            // left untouched.
            val catchResponse = businessLinkApi.putBusinessLink(userId.value, siteId.value).unwrapBody() ?: return null
            // If the mapping yields null, the method also returns null without caching.
            val familyAccount = catchResponse.toFamilyAccount() ?: return null
            if (skipCaching) {
                return familyAccount
            } else {
                cachedUserBusinessLinkService.cacheUserBusinessLink(familyAccount)
                return familyAccount
            }
        } catch (e: HttpException) {
            return null
        }
    }

    private suspend fun getUserBusinessLinkFromCache(userId: IdentityUserId, siteId: StringId): CacheResult<CachedUserBusinessLink> {
        // The site id is turned into a Long for the cache lookup, while the user id passes its raw
        // value. Only a CacheResult.Cached counts as a hit for the callers above.
        return cachedUserBusinessLinkService.getCachedUserBusinessLink(userId.value, siteId.toLong()).asCachedResult()
    }
}
