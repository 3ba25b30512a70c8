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
    return SubscriberClientProfileEditorState(
        isLiabilityReleaseState = FieldState.Original(LiabilityWaiverAgreementMapper.toAgreementState(isLiabilityRelease)),
        mobilePhone = FieldState.Original(mobilePhone),
        workPhone = FieldState.Original(workPhone),
        homePhone = FieldState.Original(homePhone),
        globalRegion = FieldState.Original(region.country),
        addressLine1 = FieldState.Original(addressLine),
        addressCity = FieldState.Original(city),
        addressState = FieldState.Original(region.province),
        addressPostalCode = FieldState.Original(postalCode),
        emergencyContactName = FieldState.Original(emergencyContactInfoName),
        emergencyContactRelationship = FieldState.Original(emergencyContactInfoRelationship),
        emergencyContactPhone = FieldState.Original(emergencyContactInfoPhone),
        emergencyContactEmail = FieldState.Original(emergencyContactInfoEmail),
        birthdayDate = FieldState.Original(birthDate),
        genderOption = FieldState.Original(gender),
        referralType = FieldState.Original(referredBy),
        firstName = FieldState.Original(firstName),
        middleName = FieldState.Original(middleName),
        lastName = FieldState.Original(lastName),
        emailOptIn = FieldState.Original(isEmailOptIn)
    )
}
