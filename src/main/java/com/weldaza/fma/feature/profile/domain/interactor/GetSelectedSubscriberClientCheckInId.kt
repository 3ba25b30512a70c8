/*
 * Finds the check-in id of the currently selected subscriber client by passing that client's id to
 * GetSubscriberClientCheckInId.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import app.model.UseCase
import request.ClientCheckInParams

class GetSelectedSubscriberClientCheckInId(
    private val getSubscriberClientCheckInId: GetSubscriberClientCheckInId,
    private val getSelectedSubscriberClientId: GetSelectedSubscriberClientId,
) : UseCase<Unit, SubscriberClientCheckInId?> {

    override suspend fun invoke(param: Unit?): SubscriberClientCheckInId? {
        // When no client is selected, the lookup is skipped and null is returned.
        val id = getSelectedSubscriberClientId() ?: return null
        return getSubscriberClientCheckInId(ClientCheckInParams(id))
    }
}
