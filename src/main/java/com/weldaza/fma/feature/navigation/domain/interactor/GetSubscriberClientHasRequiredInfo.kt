/*
 * Combines the remotely fetched client profile, its validation result and several single-value
 * interactors into one RequiredInfo. Whether a profile exists decides the enrolment, card-on-file
 * and may-create fields. Location availability, profile type and related user id are read on every
 * call, whatever the profile state.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import app.model.UseCase
import app.repository.DataSource
import com.weldaza.fma.feature.book.domain.interactor.GetClientHasCardOnFile
import com.weldaza.fma.feature.book.domain.interactor.LocationAvailabilityInteractor
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetRelatedUserId
import com.weldaza.fma.feature.profile.domain.interactor.GetAllowCreateSubscriberClientProfileSetting
import com.weldaza.fma.feature.profile.domain.interactor.GetProfileType
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState.ValidationState
import com.weldaza.fma.feature.profile.presentation.ValidationResult
import requiredinfo.RequiredInfo

/**
 * Reads the selected user's client profile at the selected studio and validates it against the studio's required
 * fields and liability waiver: whether the user may book or buy there, or must first complete the profile.
 */
class GetSubscriberClientHasRequiredInfo(
    private val getClientProfileEditorState: GetSelectedSubscriberClientProfileEditorState,
    private val getLocationAvailability: LocationAvailabilityInteractor,
    private val getCardOnFile: GetClientHasCardOnFile,
    private val profileEditorValidator: ProfileEditorValidator,
    private val getAllowCreateSubscriberClientProfile: GetAllowCreateSubscriberClientProfileSetting,
    private val getRelatedUserId: GetRelatedUserId,
    private val getProfileType: GetProfileType,
) : UseCase<Unit, RequiredInfo> {

    /**
     * param is not read; callers may pass Unit or null.
     */
    override suspend fun invoke(param: Unit?): RequiredInfo {
        // Null here means the user has no client profile at this studio. Otherwise the state is
        // replaced by what the validator returns, and every field below reads that result.
        val editorState = getClientProfileEditorState(DataSource.DataSourceRemote)
            ?.let { profileEditorValidator.validate(it) }
        // The && operators keep interactors from running where their answer cannot matter:
        // getCardOnFile runs only when a profile exists, and the create-profile setting only when
        // none does. The waiver counts as accepted only when its result is Valid, so no profile
        // gives false and NOT_VALIDATED.
        return RequiredInfo(
            isEnrolled = editorState != null,
            isAccepted = editorState?.liabilityWaiverAgreementState?.asValidated()?.result == ValidationResult.Valid,
            profileValidationState = editorState?.validate() ?: ValidationState.NOT_VALIDATED,
            canCreateProfile = editorState == null && getAllowCreateSubscriberClientProfile(),
            hasCardOnFile = editorState != null && getCardOnFile(),
            isLocationAvailable = getLocationAvailability(),
            profileType = getProfileType(),
            relatedUserId = getRelatedUserId(),
        )
    }
}
