package com.weldaza.fma.feature.navigation.domain.interactor

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo

/** The id of the chosen studio location in its site (the site's master location id). */
class GetMasterLocationId(
    private val getSelectedGymInfo: GetSelectedGymInfo,
) {
    /**
     * Fetches the selected gym's info on every call; nothing is kept here.
     */
    suspend operator fun invoke(): Long = getSelectedGymInfo.fetchSelectedGymInfo().locationId.toLong()
}
