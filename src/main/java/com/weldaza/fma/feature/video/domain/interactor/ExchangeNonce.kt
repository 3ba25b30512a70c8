package com.weldaza.fma.feature.video.domain.interactor

import app.repository.AuthSessionRepository
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import java.security.SecureRandom

/**
 * A one-time nonce that lets a live stream page know the signed-in user: issued only while the user is signed in
 * and their session still refreshes.
 */
class ExchangeNonce(
    private val getUserLoginStatus: GetUserLoginStatus,
    private val refreshAccessToken: AuthSessionRepository,
    private val nonceGenerator: SecureRandom,
) {
    suspend operator fun invoke(): String? {
        if (!getUserLoginStatus.isAuthenticated()) return null
        // If the refresh throws or returns null, no nonce is issued.
        runCatching { refreshAccessToken.refreshToken() }.getOrNull() ?: return null
        // Each of the 16 random bytes becomes two lowercase hex digits, for 32 characters in all;
        // e.g. 0x0f gives "0f".
        val bytes = ByteArray(NONCE_BYTES).also { nonceGenerator.nextBytes(it) }
        return bytes.joinToString("") { "%02x".format(it) }
    }

    private companion object {
        const val NONCE_BYTES = 16
    }
}
