package com.weldaza.fma.core.data

import app.mapper3.toCheckInId
import app.model.StringId
import app.repository.DataSource
import app.repository.SubscriberCheckInRepository
import com.weldaza.fma.core.data.cache.ClientAssignableIdDao
import com.weldaza.fma.core.data.remote.SubscriberCheckInService
import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.core.domain.SubscriberClientId

/** A client's check-in id at a site: kept in Room once fetched from the gateway, unless the remote one is asked for. */
class SubscriberCheckInRepositoryImpl(
    private val subscriberCheckInService: SubscriberCheckInService,
    private val clientAssignableIdDao: ClientAssignableIdDao,
) : SubscriberCheckInRepository {

    override suspend fun getSubscriberClientCheckInId(
        clientId: SubscriberClientId,
        siteId: StringId,
        source: DataSource?,
    ): SubscriberClientCheckInId {
        if (source != DataSource.DataSourceRemote) {
            clientAssignableIdDao.getClientAssignableId(siteId.value, clientId.value)?.let { return it.toCheckInId() }
        }
        return SubscriberClientCheckInId(subscriberCheckInService.getCheckInId(siteId.value, clientId.value).checkInId)
            .also { clientAssignableIdDao.insertClientAssignableId(siteId.value, clientId.value, it) }
    }
}
