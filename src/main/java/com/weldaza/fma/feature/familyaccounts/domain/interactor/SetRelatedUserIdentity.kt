/*
 * Stores the identity carried by a SelectUserEvent into UserIdentityRepository, and invoke simply
 * delegates to setRelatedUserId, so both entry points behave the same.
 */
package com.weldaza.fma.feature.familyaccounts.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import app.model.Transformer
import params.SelectUserEvent
import app.repository.UserIdentityRepository

@StabilityInferred(parameters = 0)
class SetRelatedUserIdentity(
    private val relatedUserIdentityInfoRepository: UserIdentityRepository,
) : Transformer<SelectUserEvent, Unit> {

    /**
     * A null event is not skipped: null is passed to storeUserIdentity, so the repository decides
     * what storing null means.
     */
    fun setRelatedUserId(userEvent: SelectUserEvent?) {
        relatedUserIdentityInfoRepository.storeUserIdentity(userEvent?.userIdentity)
    }

    override fun invoke(userEvent: SelectUserEvent?) {
        setRelatedUserId(userEvent)
    }
}
