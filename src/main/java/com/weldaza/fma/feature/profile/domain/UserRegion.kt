package com.weldaza.fma.feature.profile.domain

import app.model.Country
import model.Province

/**
 * Countries/States region
 */
data class UserRegion(
    val country: Country,
    val province: Province?
) {
    companion object
}
