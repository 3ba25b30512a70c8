/*
 * Builds the starting state of the client profile editor from a stored SubscriberClientProfile.
 * Each field is wrapped in FieldState.Original, which marks it as the value before any edit.
 * Country, state, gender and referral source do not come from the profile itself. They come from
 * arguments the caller has already resolved, so the caller must look up the region, gender option
 * and referral type before calling.
 */
package app.mapper3

import com.weldaza.fma.feature.profile.domain.LiabilityWaiverAgreementMapper
import com.weldaza.fma.feature.profile.domain.UserRegion
import com.weldaza.fma.feature.profile.presentation.FieldState
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import app.model.GenderOption
import app.model.ReferralType
import app.model.SubscriberClientProfile

/**
 * Maps the SubscriberClientProfile entity to the state object required by the profile editor.
 */
fun SubscriberClientProfile.toEditorState(
    region: UserRegion,
    referredBy: ReferralType?,
    gender: GenderOption?,
): SubscriberClientProfileEditorState {
    // The profile's liabilityRelease is not copied but converted through
    // LiabilityWaiverAgreementMapper. The state field takes region.province and country takes
    // region.country, so a null gender or referredBy becomes an Original holding null.
    return SubscriberClientProfileEditorState(
        liabilityWaiverAgreementState = FieldState.Original(LiabilityWaiverAgreementMapper.toAgreementState(liabilityRelease)),
        cellPhone = FieldState.Original(mobilePhone),
        workPhone = FieldState.Original(workPhone),
        homePhone = FieldState.Original(homePhone),
        country = FieldState.Original(region.country),
        address = FieldState.Original(addressLine),
        city = FieldState.Original(city),
        state = FieldState.Original(region.province),
        zip = FieldState.Original(postalCode),
        emergencyContactName = FieldState.Original(emergencyContactInfoName),
        emergencyContactRelationship = FieldState.Original(emergencyContactInfoRelationship),
        emergencyContactPhone = FieldState.Original(emergencyContactInfoPhone),
        emergencyContactEmail = FieldState.Original(emergencyContactInfoEmail),
        birthDate = FieldState.Original(birthDate),
        gender = FieldState.Original(gender),
        referredBy = FieldState.Original(referredBy),
        firstName = FieldState.Original(firstName),
        middleName = FieldState.Original(middleName),
        lastName = FieldState.Original(lastName),
        emailOptIn = FieldState.Original(emailOptIn)
    )
}
