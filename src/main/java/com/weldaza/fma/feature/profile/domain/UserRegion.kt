/*
 * Pairs a country with an optional province to describe a user's region.
 */
package com.weldaza.fma.feature.profile.domain

import app.model.Country
import app.model.Province2

/**
 * Countries/States region
 */
data class UserRegion(
    val country: Country,
    val province: Province2?
) {
    companion object
}
