package com.weldaza.fma.feature.location.domain.interactor

import locationstorage.GymIdLocationDataSource

/** The id of the studio location the member chose, 0 when none is. */
class GetSelectedGymId internal constructor(private val gymIdStorage: GymIdLocationDataSource) {
    /**
     * Read from storage on every call, so a newly chosen location shows up at once.
     */
    operator fun invoke(): Int = gymIdStorage.getCount()
}
