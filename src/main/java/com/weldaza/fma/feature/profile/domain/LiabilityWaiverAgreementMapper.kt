package com.weldaza.fma.feature.profile.domain

/** The waiver agreement state of a client profile's liability release flag. */
object LiabilityWaiverAgreementMapper {
    /**
     * Only YES or NO come from here; TENTATIVE never does.
     */
    fun toAgreementState(liabilityRelease: Boolean): LiabilityWaiverAgreementState =
        if (liabilityRelease) LiabilityWaiverAgreementState.YES else LiabilityWaiverAgreementState.NO
}
