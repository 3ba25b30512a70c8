/*
 * Records a chosen ConnectUserProfile by first caching it in ConnectProfileCache and then handing
 * the same profile to StoreLegacyInfo.
 */
package com.weldaza.fma.feature.familyaccounts.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import com.weldaza.fma.feature.login.domain.interactor.StoreLegacyInfo
import app.model.ConnectUserProfile
import app.model.UseCase
import app.repository.ConnectProfileCache

@StabilityInferred(parameters = 0)
class SetSelectedConnectUserProfile(
    private val selectedConnectUserProfileRepository: ConnectProfileCache,
    private val storeLegacyInfo: StoreLegacyInfo,
) : UseCase<ConnectUserProfile, Unit> {
    /**
     * Null requests are not filtered, so both collaborators receive null as-is, and an exception
     * from the cache write skips the legacy store.
     */
    override suspend fun invoke(request: ConnectUserProfile?) {
        selectedConnectUserProfileRepository.setConnectUserProfile(request)
        storeLegacyInfo(request)
    }
}
