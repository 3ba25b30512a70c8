/*
 * Related users are read from the gateway and replace the database copy. Only a cached request
 * returns the stored rows instead, and only when there are some. Separately, the currently
 * selected related user is held in memory in a StateFlow, which storeUserIdentity sets and
 * clearUserIdentity resets along with the database.
 */
package com.weldaza.fma.core.data

import app.mapper2.toProfileRelations
import app.repository.DataSource
import app.repository.UserIdentityRepository
import com.weldaza.fma.core.data.cache.RelatedUserIdentityInfoDao
import com.weldaza.fma.feature.authentication.domain.IdentityUserId.Companion.fromString
import com.weldaza.fma.feature.profile.domain.ProfileUser
import com.mindbodyonline.android.api.identity.UserGatewayApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The users related to the signed-in identity user (read from the user gateway, kept in the database), and the one
 * of them the app acts for (none: the signed-in user himself).
 */
class RelatedUserIdentityInfoRepositoryImpl(
    private val userGatewayApi: UserGatewayApi,
    private val relatedUserIdentityInfoDao: RelatedUserIdentityInfoDao,
) : UserIdentityRepository {

    /**
     * The selection lives only in memory and starts as null, so it does not survive a new
     * instance.
     */
    private val selectedUserIdentity = MutableStateFlow<ProfileUser.RelatedUser?>(null)

    override fun storeUserIdentity(userIdentityInfo: ProfileUser.RelatedUser?) {
        selectedUserIdentity.value = userIdentityInfo
    }

    override suspend fun getUserIdentities(source: DataSource?): List<ProfileUser.RelatedUser> {
        // Only DataSourceCached tries the database. When the table is empty it falls through to
        // the gateway.
        if (source == DataSource.DataSourceCached) {
            val cached = relatedUserIdentityInfoDao.getAllRelatedUsers()
            if (cached.isNotEmpty()) {
                return cached.map { user ->
                    ProfileUser.RelatedUser(user.id.fromString(), user.firstName, user.lastName, user.role)
                }
            }
        }
        // Every other source, and a cache miss, goes to the gateway.
        val relatedUsers = userGatewayApi.getRelatedUsers().toProfileRelations()
        // The stored users are deleted before the insert, so the table holds only the latest
        // gateway answer.
        relatedUserIdentityInfoDao.deleteAllRelatedUsers()
        relatedUserIdentityInfoDao.insertRelatedUsers(relatedUsers)
        return relatedUsers
    }

    /**
     * Clears both the stored related users and the in-memory selection.
     */
    override suspend fun clearUserIdentity() {
        relatedUserIdentityInfoDao.deleteAllRelatedUsers()
        selectedUserIdentity.value = null
    }

    /**
     * As a StateFlow, it gives new collectors the current selection at once and skips values equal
     * to the previous one.
     */
    override fun observeUserIdentity(): Flow<ProfileUser.RelatedUser?> = selectedUserIdentity

    override fun getCurrentUserIdentity(): ProfileUser.RelatedUser? = selectedUserIdentity.value
}
