/*
 * Declares per-site get and save pairs for three kinds of requirement data, each keyed by an
 * integer site id.
 */
package com.weldaza.fma.core.data.cache

import app.model.LiabilityWaiverEntity
import app.model.ReferralType
import app.model.SubscriberProfileRequiredFieldsEntity

/**
 * Cache of per-site requirements: required profile fields, referral types and liability waiver.
 *
 * @see [InMemorySiteRequirementsCache]
 * */
interface SiteRequirementsCache {
    suspend fun getRequiredFields(siteId: Int): SubscriberProfileRequiredFieldsEntity?
    suspend fun saveRequiredFields(siteId: Int, item: SubscriberProfileRequiredFieldsEntity)

    /**
     * A null result means nothing is held for the site, which is distinct from an empty list that
     * was saved.
     */
    suspend fun getReferralTypes(siteId: Int): List<ReferralType>?
    suspend fun saveReferralTypes(siteId: Int, items: List<ReferralType>)

    suspend fun getLiabilityWaiver(siteId: Int): LiabilityWaiverEntity?
    suspend fun saveLiabilityWaiver(siteId: Int, item: LiabilityWaiverEntity)
}
