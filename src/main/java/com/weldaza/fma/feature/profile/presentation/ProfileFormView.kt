/*
 * Gathers the profile form's field states into one immutable snapshot: auto-complete pickers for
 * gender, referral, country and province, a birth-date view, an email opt-in toggle, and text
 * fields for phones, address, emergency contact and middle name. The liability-waiver field pairs
 * a LiabilityWaiverAgreementState entity with a Boolean display value. Two separate flags decide
 * whether the emergency-contact group and the additional-info header are shown.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.feature.profile.domain.LiabilityWaiverAgreementState
import app.model.Country
import app.model.GenderOption
import app.model.Province2
import app.model.ReferralType

data class ProfileFormView(
    val genderView: AutoCompleteFieldView<GenderOption?>,
    val referralView: AutoCompleteFieldView<ReferralType?>,
    val countryView: AutoCompleteFieldView<Country?>,
    val provinceView: AutoCompleteFieldView<Province2?>,
    val birthDateView: ProfileBirthDateView,
    val liabilityWaiverView: FieldView<LiabilityWaiverAgreementState, Boolean>,
    val emailOptInView: BooleanFieldView,
    val cellPhoneView: StringFieldView,
    val workPhoneView: StringFieldView,
    val homePhoneView: StringFieldView,
    val addressView: StringFieldView,
    val cityView: StringFieldView,
    val postalCodeView: StringFieldView,
    val emergencyContactName: StringFieldView,
    val emergencyContactRelationshipView: StringFieldView,
    val emergencyContactPhoneView: StringFieldView,
    val emergencyContactEmailView: StringFieldView,
    val middleNameView: StringFieldView,
    val emergencyContactGroupVisible: Boolean,
    val additionalInfoHeaderVisible: Boolean
)
