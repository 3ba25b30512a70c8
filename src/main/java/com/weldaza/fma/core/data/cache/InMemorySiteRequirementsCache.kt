package com.weldaza.fma.core.data.cache

import app.model.LiabilityWaiverEntity
import app.model.ReferralType
import app.model.SubscriberProfileRequiredFieldsEntity

/**
 * Each map is keyed by site id and lasts as long as this instance. The defaults start empty, and a
 * caller can pass its own maps to pre-seed them or share them.
 */
class InMemorySiteRequirementsCache(
    private val referralTypeMap: MutableMap<Int, List<ReferralType>> = mutableMapOf(),
    private val requiredFieldsMap: MutableMap<Int, SubscriberProfileRequiredFieldsEntity> = mutableMapOf(),
    private val liabilityWaiverMap: MutableMap<Int, LiabilityWaiverEntity> = mutableMapOf()
) : SiteRequirementsCache {

    /**
     * Get liability waiver for a site
     * @param siteId the site id
     * @return the liability waiver for the site, null if not found
     */
    override suspend fun getLiabilityWaiver(siteId: Int) = liabilityWaiverMap[siteId]

    /**
     * Get required subscriber profile fields for a site
     * @param siteId the site id
     * @return the required subscriber profile fields for the site, null if not found
     */
    override suspend fun getRequiredFields(siteId: Int) = requiredFieldsMap[siteId]

    /**
     * Get available referral types for a site
     * @param siteId the site id
     * @return the available referral types for the site, null if not found
     */
    override suspend fun getReferralTypes(siteId: Int) = referralTypeMap[siteId]

    /**
     * Overwrites any earlier value for the site. Nothing here expires or removes entries.
     */
    override suspend fun saveRequiredFields(siteId: Int, item: SubscriberProfileRequiredFieldsEntity) {
        requiredFieldsMap[siteId] = item
    }

    /**
     * An empty list is stored as given, so a later get returns an empty list rather than null.
     */
    override suspend fun saveReferralTypes(siteId: Int, items: List<ReferralType>) {
        referralTypeMap[siteId] = items
    }

    override suspend fun saveLiabilityWaiver(siteId: Int, item: LiabilityWaiverEntity) {
        liabilityWaiverMap[siteId] = item
    }
}
