package com.weldaza.fma.feature.profile.domain

import app.model.Country
import model.Province

const val MNDCODE_NONE: String = "00"

fun createNoneRegion(country: Country): Province {
    return Province(
        id = -country.countryId,
        name = "None",
        code = MNDCODE_NONE,
        countryCode = country.countryCode,
        countryId = country.countryId
    )
}

val Province?.isNoneRegion: Boolean get() = this?.code == MNDCODE_NONE
