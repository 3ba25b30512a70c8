/*
 * Declares work on the stored AccessToken: refreshing it, reading or checking the session, saving
 * or clearing it, and observing validity as a Flow.
 */
package app.repository

import com.weldaza.fma.core.domain.service.exception.NoValidTokenException
import app.query.SessionEntity
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import kotlinx.coroutines.flow.Flow

interface AuthSessionRepository {
    /**
     * Lists NoValidTokenException for Java callers; the refreshToken argument defaults to null.
     */
    @Throws(NoValidTokenException::class)
    suspend fun refreshToken(refreshToken: String? = null): AccessToken
    fun getSession(): AccessToken
    fun hasValidSession(): Boolean
    suspend fun saveSession(param: SessionEntity)
    fun clearSession()

    fun observeSessionValid(): Flow<Boolean>
}
