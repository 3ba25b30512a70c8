/*
 * A check-in id is looked up in the cache by site and client, unless the source is remote. On a
 * miss, the primary identity's client record at the site is fetched, checked against the requested
 * client, and its id is cached and returned. Failures surface as ServerException.
 */
package com.weldaza.fma.core.data

import app.mapper3.toCheckInId
import app.model.StringId
import app.repository.DataSource
import app.repository.SubscriberCheckInRepository
import com.weldaza.fma.core.data.cache.ClientAssignableIdDao
import com.weldaza.fma.core.data.remote.ClientFetcher
import com.weldaza.fma.core.data.remote.exception.ServerException
import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimaryUserIdentityInfo
import requestparams.CheckoutContent

/**
 * A site client's check-in (barcode) id: the id of the signed-in member's client record at the site (GetClients),
 * kept in the cache once read; [DataSource.DataSourceRemote] reads it again.
 */
class SubscriberCheckInRepositoryImpl(
    private val clientAssignableIdDao: ClientAssignableIdDao,
    private val clientFetcher: ClientFetcher,
    private val getPrimaryUserIdentityInfo: GetPrimaryUserIdentityInfo,
) : SubscriberCheckInRepository {

    override suspend fun getSubscriberClientCheckInId(
        clientId: SubscriberClientId,
        siteId: StringId,
        source: DataSource?
    ): SubscriberClientCheckInId {
        // Any source other than DataSourceRemote, including null, returns the cached id when one
        // exists.
        if (source != DataSource.DataSourceRemote) {
            clientAssignableIdDao.getClientAssignableId(siteId.value, clientId.value)?.let { return it.toCheckInId() }
        }
        // With no primary identity there is no one to fetch a client for, so the call fails.
        val userId = getPrimaryUserIdentityInfo()?.id ?: throw ServerException("No member is signed in")
        val client = clientFetcher.fetchClient(CheckoutContent(userId.toString(), siteId.value, 0))
        // A null client, or a client whose uniqueId differs from the requested clientId, fails
        // rather than caching another client's id.
        val checkInId = client?.takeIf { it.uniqueId == clientId }?.id
            ?: throw ServerException("The site has no client $clientId of the member")
        // Stored so that later non-remote calls for this site and client skip the fetch.
        clientAssignableIdDao.insertClientAssignableId(siteId.value, clientId.value, checkInId)
        return checkInId
    }
}
