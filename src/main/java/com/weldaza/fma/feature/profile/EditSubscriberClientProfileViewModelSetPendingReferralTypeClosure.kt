/*
 * Applies a chosen ReferralType, which may be null, to the profile editor. The returned copy has
 * referredBy set to FieldState.Pending of that value, and all other fields stay the same.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.feature.profile.presentation.FieldState
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import app.model.ReferralType

internal class EditSubscriberClientProfileViewModelSetPendingReferralTypeClosure(
    private val value: ReferralType?,
) : (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    override fun invoke(editorState: SubscriberClientProfileEditorState): SubscriberClientProfileEditorState =
        editorState.copy(referredBy = FieldState.Pending(value))
}
