/*
 * Resolves the selected identity, loads that user's Connect profile and returns its id as a
 * string. It throws IllegalStateException when no user is selected or no profile is found, so
 * callers handle an exception rather than a null.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.repository.ConnectUserProfileRepository

/** The signed-in user's Connect user id, read from their Connect profile. */
class GetConnectUserId(
    private val connectUserProfileRepository: ConnectUserProfileRepository,
    private val getSelectedUserIdentityInfo: GetSelectedUserIdentityInfo,
) {
    suspend operator fun invoke(): ConnectUserId {
        val identityUserId = getSelectedUserIdentityInfo()?.id ?: throw IllegalStateException("No signed-in user")
        val profile = connectUserProfileRepository.getConnectUserProfileSuspend(identityUserId)
            ?: throw IllegalStateException("No Connect profile for the signed-in user")
        return ConnectUserId(profile.id.id.toString())
    }
}

/** A Connect user id. */
data class ConnectUserId(val userId: String)
