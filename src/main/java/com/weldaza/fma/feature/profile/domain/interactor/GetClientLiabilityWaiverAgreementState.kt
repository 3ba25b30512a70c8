/*
 * Only a Success profile is consulted, and its liabilityRelease flag gives YES or NO. Any other
 * state counts as NO, including a user with no profile at the studio. TENTATIVE is never produced
 * here. The DataSource param passes straight through to the profile lookup.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.model.UseCase
import app.repository.DataSource
import app.state.SubscriberClientProfileState
import com.weldaza.fma.feature.profile.domain.LiabilityWaiverAgreementMapper
import com.weldaza.fma.feature.profile.domain.LiabilityWaiverAgreementState

/** Whether the selected user has signed the selected studio's liability waiver, as his client profile there says. */
class GetClientLiabilityWaiverAgreementState(
    private val getSelectedSubscriberClientProfile: GetSelectedSubscriberClientProfile,
) : UseCase<DataSource, LiabilityWaiverAgreementState> {

    override suspend fun invoke(param: DataSource?): LiabilityWaiverAgreementState =
        when (val state = getSelectedSubscriberClientProfile(param)) {
            is SubscriberClientProfileState.Success ->
                LiabilityWaiverAgreementMapper.toAgreementState(state.profile.liabilityRelease)
            else -> LiabilityWaiverAgreementState.NO
        }
}
