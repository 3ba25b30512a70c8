package com.weldaza.fma.feature.login.domain.interactor

import app.analytics.Analytics
import analytics.trackActionResult
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import app.model.UseCase
import app.repository.AuthSessionRepository
import tracking.Status

class RefreshAccessToken(
    private val tokenRepository: AuthSessionRepository
) : UseCase<Unit, AccessToken?> {

    override suspend operator fun invoke(params: Unit?): AccessToken? {
        return try {
            reportStatus(Status.started())
            val newToken = tokenRepository.refreshToken()
            reportStatus(Status.success())
            newToken
        } catch (exception: Throwable) {
            reportStatus(Status.failure(), exception.errorMessageOf())
            null
        }

    }
    private fun reportStatus(status: String, errorMessage: String? = null) {
        trackActionResult(
            status = status,
            appScreenName = Analytics.ScreenNames.appScreenName,
            screenName = Analytics.Screens.appScreen.appointmentBookableTimesScreen,
            action = Analytics.UserActions.useRefreshTokenAction,
            errorMessage = errorMessage
        )
    }

    private fun Throwable.errorMessageOf(): String {
        return message ?: toString()
    }
}
