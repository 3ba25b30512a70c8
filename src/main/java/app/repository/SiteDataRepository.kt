/*
 * Loads site data by Int site id: required profile fields, a liability waiver entity and referral
 * types; none of the three calls takes a DataSource.
 */
package app.repository

import app.model.LiabilityWaiverEntity
import app.model.ReferralType
import app.model.SubscriberProfileRequiredFieldsEntity

interface SiteDataRepository {
    suspend fun getSiteInfo(siteId: Int): SubscriberProfileRequiredFieldsEntity
    
    suspend fun getSiteConfig(siteId: Int): LiabilityWaiverEntity
    
    suspend fun getSiteSummaries(siteId: Int): List<ReferralType>
}
