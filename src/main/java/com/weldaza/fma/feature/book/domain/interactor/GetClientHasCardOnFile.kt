/*
 * Reports whether the selected subscriber client has a usable card on file. It returns false at
 * once for a user who is not authenticated or when no client is selected. Only after both checks
 * pass does it look up the card.
 */
package com.weldaza.fma.feature.book.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.profile.domain.LoginStatus
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberCreditCard
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import n5.SubscriberCreditCardRequest
import app.model.UseCase

@StabilityInferred(parameters = 0)
class GetClientHasCardOnFile(
    private val getSubscriberCreditCard: GetSubscriberCreditCard,
    private val getUserLoginStatus: GetUserLoginStatus,
    private val getSelectedSubscriberClientId: GetSelectedSubscriberClientId
) : UseCase<Unit, Boolean> {

    override suspend fun invoke(param: Unit?): Boolean {
        if (getUserLoginStatus() != LoginStatus.AUTHENTICATED) return false
        val clientId = getSelectedSubscriberClientId() ?: return false
        val subscriberCreditCardRequest = SubscriberCreditCardRequest(
            subscriberClientId = clientId
        )
        // A card counts only when the last four digits, holder, expiry month and expiry year are
        // all non-blank. A null lookup result or any blank field gives false.
        return getSubscriberCreditCard(subscriberCreditCardRequest)?.let { paymentInfo ->
            !paymentInfo.lastFour.isNullOrBlank() && !paymentInfo.cardHolder.isNullOrBlank()
                    && !paymentInfo.expMonth.isNullOrBlank() && !paymentInfo.expYear.isNullOrBlank()
        } == true
    }
}
