package com.weldaza.fma.feature.familyaccounts.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import app.model.Transformer
import app.repository.UserIdentityRepository

@StabilityInferred(parameters = 0)
class GetRelatedUserId(
    private val relatedUserIdentityInfoRepository: UserIdentityRepository,
) : Transformer<Unit, IdentityUserId?> {

    /**
     * Null when no identity is stored; otherwise the raw value of its id.
     */
    fun getUserId(): String? {
        // Get the related user's identity ID
        val relatedUserIdentityInfo = invoke()
        // Return the user ID if available
        return relatedUserIdentityInfo?.value
    }

    /**
     * The argument is ignored; the result always reflects the identity currently stored in the
     * repository.
     */
    override fun invoke(v: Unit?): IdentityUserId? {
        val userIdentity = relatedUserIdentityInfoRepository.getCurrentUserIdentity()

        // Return the user ID if available
        return userIdentity?.id
    }
}
