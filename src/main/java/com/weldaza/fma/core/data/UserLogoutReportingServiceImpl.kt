/*
 * A logout is reported by building a UserLogoutEvent from the access token stored last and
 * emitting it to observers. The token is dropped afterwards, so storeAccessToken must come before
 * logout for the event to describe the session that ended.
 */
package com.weldaza.fma.core.data

import app.model.UserLogoutEvent
import app.repository.SessionRepository
import com.google.gson.Gson
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.feature.authentication.domain.IdentityUserId.Companion.fromString
import com.weldaza.fma.feature.authentication.domain.interactor.toIdentityJwtPayload
import com.weldaza.fma.feature.profile.domain.param.LogoutReason
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import java.time.Instant

/** The user's session: keeps its access token and reports each logout with the token it ended. */
class UserLogoutReportingServiceImpl(private val gson: Gson) : SessionRepository {
    /**
     * Holds only the token stored last, in memory. It is null before the first store and after
     * each logout.
     */
    private var accessToken: AccessToken? = null
    /**
     * tryEmit does not suspend. Events emitted with no collector are lost, and when collectors lag
     * and all 16 extra slots are full, tryEmit returns false and the event is dropped.
     */
    private val sessionEvents = MutableSharedFlow<UserLogoutEvent>(extraBufferCapacity = 16)

    override fun storeAccessToken(token: AccessToken) {
        accessToken = token
    }

    /**
     * Without a stored token, both instants fall back to epoch millisecond 0 and the user id and
     * signature to empty text. tokenSignature is the text after the last dot, for example c for
     * a.b.c, or empty when there is no dot.
     */
    override fun logout(logoutReason: LogoutReason, source: UserLogoutEvent.LogoutSource) {
        val token = accessToken
        sessionEvents.tryEmit(
            UserLogoutEvent(
                loggedOutAt = Instant.now(),
                tokenIssuedAt = Instant.ofEpochMilli(token?.issuedAtMs ?: 0),
                userId = token.toIdentityJwtPayload(gson)?.subject.orEmpty().fromString(),
                logoutReason = logoutReason,
                source = source,
                tokenSignature = token?.accessToken?.substringAfterLast('.', "").orEmpty(),
                tokenExpiration = Instant.ofEpochMilli(token?.expirationMs() ?: 0),
            )
        )
        // Cleared after emitting, so a second logout without a new store reports no token.
        accessToken = null
    }

    /**
     * Observers see only events emitted after they start collecting, since the flow keeps no
     * replay.
     */
    override fun observeSessionEvents(): Flow<UserLogoutEvent> = sessionEvents
}
