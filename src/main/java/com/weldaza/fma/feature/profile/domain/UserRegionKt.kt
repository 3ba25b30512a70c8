/*
 * Builds and recognises a placeholder "None" province for a country, identified by the code
 * MNDCODE_NONE.
 */
package com.weldaza.fma.feature.profile.domain

import app.model.Country
import app.model.Province2

const val MNDCODE_NONE: String = "00"

/**
 * The id is the negated country id, so country 5 yields province id -5.
 */
fun Country.createNoneRegion(): Province2 {
    return Province2(
        id = -id,
        name = "None",
        code = MNDCODE_NONE,
        countryCode = code,
        countryId = id
    )
}

/**
 * A null receiver returns false.
 */
fun Province2?.isNoneRegion(): Boolean = this?.code == MNDCODE_NONE
