/*
 * Use case that returns the client id of the selected user business link, or null when there is
 * none.
 */
package com.weldaza.fma.feature.familyaccounts.domain

import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedUserBusinessLink

import app.model.UseCase

class GetSelectedSubscriberClientId(
    private val getSelectedUserBusinessLink: GetSelectedUserBusinessLink
): UseCase<Unit, SubscriberClientId?> {
    /**
     * The parameter is ignored, and a null at either safe-call step makes the result null.
     */
    override suspend fun invoke(param: Unit?): SubscriberClientId? =
        getSelectedUserBusinessLink()?.businessLink?.clientId
}
