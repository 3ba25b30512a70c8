/*
 * Declares Connect profile access by IdentityUserId, as a Flow or a suspend call, plus auth and
 * logout Uris, profile clearing and update observation.
 */
package app.repository

import android.net.Uri
import app.model.ConnectUserProfile
import request.RequestVerificationParams
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import kotlinx.coroutines.flow.Flow

interface ConnectUserProfileRepository {
    /**
     * Here source defaults to null, while the Flow variant below must be given it.
     */
    suspend fun getConnectUserProfileSuspend(
        identityUserId: IdentityUserId,
        source: DataSource? = null
    ): ConnectUserProfile?

    fun getConnectAuthUri(): Uri

    fun getConnectLogoutUri(): Uri

    suspend fun clearConnectProfile()

    fun observeConnectUpdates(
        params: RequestVerificationParams
    ): Flow<Unit>

    fun getConnectUserProfile(
        identityUserId: IdentityUserId,
        source: DataSource?
    ): Flow<ConnectUserProfile?>
}
