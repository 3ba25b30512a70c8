package com.weldaza.fma.feature.profile.domain

/** Where the client stands with the studio's liability waiver: agreed, not agreed, or checked but not yet signed. */
enum class LiabilityWaiverAgreementState {
    YES,
    NO,
    TENTATIVE;

    /**
     * TENTATIVE counts as checked.
     */
    fun isChecked(): Boolean = this != NO

    /**
     * TENTATIVE does not count as agreed.
     */
    fun isAgreed(): Boolean = this == YES
}
