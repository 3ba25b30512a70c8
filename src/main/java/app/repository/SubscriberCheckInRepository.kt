/*
 * Resolves a SubscriberClientCheckInId from a client id and a site id, with the DataSource
 * defaulting to null.
 */
package app.repository

import app.model.StringId
import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.core.domain.SubscriberClientId

interface SubscriberCheckInRepository {
    suspend fun getSubscriberClientCheckInId(
        clientId: SubscriberClientId,
        siteId: StringId,
        source: DataSource? = null
    ): SubscriberClientCheckInId
}
