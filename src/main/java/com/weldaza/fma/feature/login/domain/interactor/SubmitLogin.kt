/*
 * Saves the session for the given SessionEntity through AuthSessionRepository and turns a Volley
 * failure into a LoginResult carried by LoginAttemptException. Cancellation passes through
 * unchanged, and any other exception propagates as it is.
 */
package com.weldaza.fma.feature.login.domain.interactor

import app.mapper2.toLoginFailure
import app.model.LoginResult
import app.model.UseCase
import app.query.SessionEntity
import app.repository.AuthSessionRepository
import com.android.volley.NoConnectionError
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.weldaza.fma.core.data.remote.exception.LoginAttemptException
import com.weldaza.fma.core.data.remote.model.LoginError
import kotlinx.coroutines.CancellationException

/**
 * Signs the member in with their credentials and stores the session; a refused sign-in fails with a
 * [LoginAttemptException] that carries the identity server's reason.
 */
class SubmitLogin(
    private val authSessionRepository: AuthSessionRepository,
) : UseCase<SessionEntity, Unit> {

    override suspend fun invoke(param: SessionEntity?) {
        // A null entity is a caller error, not a refused sign-in, so it is not wrapped in
        // LoginAttemptException.
        if (param == null) throw IllegalArgumentException("Missing credentials")
        try {
            authSessionRepository.saveSession(param)
        } catch (e: CancellationException) {
            throw e
        } catch (e: VolleyError) {
            throw LoginAttemptException(e.toLoginResult(), e)
        }
    }

    /**
     * Picks the reason in order: no connection first, then the server's error body parsed as
     * LoginError, falling back to the raw body or the error's message.
     */
    private fun VolleyError.toLoginResult(): LoginResult {
        if (this is NoConnectionError) return LoginResult.LoginNetworkError
        val body = networkResponse?.data?.let { String(it) }
            ?: return LoginResult.LoginErrorUnknown(message.orEmpty())
        // Malformed JSON makes Gson throw; runCatching turns that into null, so the raw body ends
        // up in LoginErrorUnknown.
        val loginError = runCatching { Gson().fromJson(body, LoginError::class.java) }.getOrNull()
        // A parsed body without a type is treated as unrecognised and reported with the whole body
        // text.
        return loginError?.takeIf { it.type != null }?.toLoginFailure()
            ?: LoginResult.LoginErrorUnknown(body)
    }
}
