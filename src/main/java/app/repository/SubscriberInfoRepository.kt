/*
 * Fetches a nullable ConsumerIdentityFlag for a site id string.
 */
package app.repository

import app.model.ConsumerIdentityFlag

interface SubscriberInfoRepository {
    suspend fun getSubscriberInfo(
        siteId: String,
        source: DataSource? = null
    ): ConsumerIdentityFlag?
}
