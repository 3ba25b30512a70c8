/*
 * Looks up review ids stored for the currently selected gym, using its site and location ids as
 * the repository key.
 */
package com.weldaza.fma.core.domain.interactor

import app.model.UseCase
import app.repository.LocationReviewRepository
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo

class GetBlockedReviewIds(
    private val abuseReportRepository: LocationReviewRepository,
    private val getSelectedGymInfo: GetSelectedGymInfo
) : UseCase<Unit, List<Long>> {

    override suspend fun invoke(param: Unit?): List<Long> {
        // The gym is fetched on every call here, not cached by this class.
        val gymInfo = getSelectedGymInfo.fetchSelectedGymInfo()
        return abuseReportRepository.getLocationReviewIds(
            siteId = gymInfo.siteId,
            locationId = gymInfo.locationId
        )
    }

}
