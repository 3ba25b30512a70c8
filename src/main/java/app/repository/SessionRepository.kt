/*
 * Stores access tokens, logs out with a reason and a source, and emits UserLogoutEvent values to
 * observers through a Flow.
 */
package app.repository

import app.model.UserLogoutEvent
import com.weldaza.fma.feature.profile.domain.param.LogoutReason
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import kotlinx.coroutines.flow.Flow

interface SessionRepository {
    fun storeAccessToken(token: AccessToken)

    fun logout(
        logoutReason: LogoutReason,
        source: UserLogoutEvent.LogoutSource
    )

    fun observeSessionEvents(): Flow<UserLogoutEvent>
}
