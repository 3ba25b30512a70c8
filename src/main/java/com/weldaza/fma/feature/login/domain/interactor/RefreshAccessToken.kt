/*
 * Refreshes the session token and sends started, completed or failed analytics events around the
 * attempt, returning null on any failure instead of throwing.
 */
package com.weldaza.fma.feature.login.domain.interactor

import app.analytics.Analytics
import app.analytics.trackActionResult
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import app.model.UseCase
import app.repository.AuthSessionRepository
import tracking.AnalyticsContext as Status

class RefreshAccessToken(
    private val tokenRepository: AuthSessionRepository
) : UseCase<Unit, AccessToken?> {

    override suspend operator fun invoke(params: Unit?): AccessToken? {
        // The catch also covers failures from reportStatus, so a throw while reporting completion
        // discards a token that was already refreshed and returns null.
        return try {
            reportStatus(Status.started())
            val newToken = tokenRepository.refreshToken()
            reportStatus(Status.completed())
            newToken
        } catch (exception: Throwable) {
            reportStatus(Status.failed(), exception.errorMessageOf())
            null
        }

    }
    private fun reportStatus(status: String, errorMessage: String? = null) {
        trackActionResult(
            status = status,
            region = Analytics.ScreenNames.appScreenName,
            screen = Analytics.Screens.appScreen.screen,
            action = Analytics.UserActions.useRefreshTokenAction,
            errorMessage = errorMessage
        )
    }

    private fun Throwable.errorMessageOf(): String {
        // When the message is null, this falls back to toString, so the failed event always
        // carries non-null text.
        return message ?: toString()
    }
}
