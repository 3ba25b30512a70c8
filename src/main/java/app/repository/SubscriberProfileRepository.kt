/*
 * Reads a nullable SubscriberClientProfile by identity user and site from a required DataSource,
 * saves a profile, and saves a pending liability waiver signature for a client.
 */
package app.repository

import app.model.StringId
import app.model.SubscriberClientProfile
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.profile.presentation.PendingLiabilityWaiverSignature

interface SubscriberProfileRepository {
    suspend fun getSubscriberClientProfile(
        identityUserId: IdentityUserId,
        siteId: StringId,
        source: DataSource
    ): SubscriberClientProfile?

    suspend fun saveSubscriberClientProfile(subscriberClientProfile: SubscriberClientProfile)

    /**
     * Keyed by SubscriberClientId, whereas the read above uses IdentityUserId and a site id.
     */
    suspend fun saveLiabilityWaiverSignature(
        subscriberClientId: SubscriberClientId,
        pendingLiabilityWaiverSignature: PendingLiabilityWaiverSignature
    )
}
