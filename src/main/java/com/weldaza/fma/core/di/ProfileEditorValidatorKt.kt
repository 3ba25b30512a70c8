package com.weldaza.fma.core.di

import app.repository.GeoRepository
import com.weldaza.fma.feature.profile.domain.interactor.GetGenderOptions
import com.weldaza.fma.feature.profile.domain.interactor.GetLiabilityWaiver
import com.weldaza.fma.feature.profile.domain.interactor.GetReferralTypes
import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredSubscriberProfileFields
import com.weldaza.fma.feature.profile.presentation.CountryValidator
import com.weldaza.fma.feature.profile.presentation.DateValidator
import com.weldaza.fma.feature.profile.presentation.GenderValidator
import com.weldaza.fma.feature.profile.presentation.LiabilityWaiverValidator
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator
import com.weldaza.fma.feature.profile.presentation.ProvinceValidator
import java.time.LocalDate

/** The profile editor's validator, with its field validators; a birth date lies between 1900 and today. */
internal fun provideProfileEditorValidator(
    geoRepository: GeoRepository,
    getGenderOptions: GetGenderOptions,
    getRequiredSubscriberProfileFields: GetRequiredSubscriberProfileFields,
    getLiabilityWaiver: GetLiabilityWaiver,
    getReferralTypes: GetReferralTypes,
): ProfileEditorValidator = ProfileEditorValidator(
    getRequiredSubscriberProfileFields = getRequiredSubscriberProfileFields,
    getReferralTypes = getReferralTypes,
    countryValidator = CountryValidator(geoRepository),
    provinceValidator = ProvinceValidator(getRequiredSubscriberProfileFields, geoRepository),
    birthDateValidator = DateValidator(
        getRequiredSubscriberProfileFields,
        minDate = LocalDate.of(1900, 1, 1),
        maxDate = LocalDate.now(),
        isRequired = { it.birthDate },
    ),
    genderValidator = GenderValidator(getRequiredSubscriberProfileFields, getGenderOptions),
    liabilityWaiverValidator = LiabilityWaiverValidator(getLiabilityWaiver),
)
