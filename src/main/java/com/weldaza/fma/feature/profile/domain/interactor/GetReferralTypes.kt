/*
 * Returns the referral types for the selected location only when the subscriber profile
 * configuration marks referred-by as required; otherwise it returns an empty list.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import app.model.ReferralType
import app.model.UseCase
import app.repository.SiteDataRepository

class GetReferralTypes(
    private val getSelectedLocation: GetSelectedLocation,
    private val repository: SiteDataRepository,
    private val getRequiredFields: GetRequiredSubscriberProfileFields,
) : UseCase<Unit, List<ReferralType>> {

    override suspend fun invoke(param: Unit?): List<ReferralType> {
        val fields = getRequiredFields()
        // Referral types are only loaded when the referred-by field is required
        return if (fields.referredBy) {
            // The location is fetched only in this branch, so no location or repository call
            // happens when the list would be empty.
            val siteId = getSelectedLocation.fetchSelectedLocation().siteId.toInt()
            repository.getSiteSummaries(siteId)
        } else {
            emptyList()
        }
    }
}
