/*
 * Keeps the current RelatedUser, imported as RelatedUser2, which callers can store, clear, read
 * directly or observe as a Flow, and also fetches a list of identities.
 */
package app.repository

import com.weldaza.fma.feature.profile.domain.ProfileUser.RelatedUser as RelatedUser2
import kotlinx.coroutines.flow.Flow

interface UserIdentityRepository {
    fun storeUserIdentity(userIdentityInfo: RelatedUser2?)
    suspend fun getUserIdentities(source: DataSource?): List<RelatedUser2>
    suspend fun clearUserIdentity()
    fun observeUserIdentity(): Flow<RelatedUser2?>
    fun getCurrentUserIdentity(): RelatedUser2?
}
