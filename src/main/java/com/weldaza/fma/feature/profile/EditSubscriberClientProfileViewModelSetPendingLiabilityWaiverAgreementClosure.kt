/*
 * Records a LiabilityWaiverAgreementState choice in the profile editor. invoke returns a copy of
 * the given state whose liabilityWaiverAgreementState is FieldState.Pending wrapping the captured
 * value. Every other field is carried over as is.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.feature.profile.domain.LiabilityWaiverAgreementState
import com.weldaza.fma.feature.profile.presentation.FieldState
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState

internal class EditSubscriberClientProfileViewModelSetPendingLiabilityWaiverAgreementClosure(
    private val value: LiabilityWaiverAgreementState,
) : (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    override fun invoke(editorState: SubscriberClientProfileEditorState): SubscriberClientProfileEditorState =
        editorState.copy(liabilityWaiverAgreementState = FieldState.Pending(value))
}
