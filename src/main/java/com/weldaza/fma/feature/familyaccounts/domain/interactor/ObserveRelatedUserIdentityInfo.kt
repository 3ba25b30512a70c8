/*
 * Gives two ways to read the related user identity held by UserIdentityRepository: a Flow for
 * following changes over time, or a one-off read of the current value.
 */
package com.weldaza.fma.feature.familyaccounts.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import com.weldaza.fma.feature.profile.domain.ProfileUser
import kotlinx.coroutines.flow.Flow
import app.model.Transformer
import app.repository.UserIdentityRepository

@StabilityInferred(parameters = 0)
class ObserveRelatedUserIdentityInfo(
    private val relatedUserIdentityInfoRepository: UserIdentityRepository,
) : Transformer<Unit, ProfileUser.RelatedUser?> {

    fun observeIdentityInfo(): Flow<ProfileUser.RelatedUser?> = relatedUserIdentityInfoRepository.observeUserIdentity()

    /**
     * The Unit argument is ignored, and the result is whatever the repository holds now, which may
     * be null.
     */
    override fun invoke(v: Unit?): ProfileUser.RelatedUser? {
        return relatedUserIdentityInfoRepository.getCurrentUserIdentity()
    }
}
