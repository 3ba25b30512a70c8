package com.weldaza.fma.feature.profile.domain

import app.state.SubscriberClientProfileState
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState

/** What came of the profile editor's save: its fields checked (valid or not), then the profile saved or not. */
sealed class ProfileEditResult {
    /**
     * Valid and Invalid carry the checked state so the editor can show each field's errors.
     */
    data class Valid(val state: SubscriberClientProfileEditorState) : ProfileEditResult()
    data class Invalid(val state: SubscriberClientProfileEditorState) : ProfileEditResult()
    data class Saved(val profile: SubscriberClientProfileState) : ProfileEditResult()
    /**
     * Reading or checking failed. Carries the cause.
     */
    data class Failed(val error: Throwable) : ProfileEditResult()
}
