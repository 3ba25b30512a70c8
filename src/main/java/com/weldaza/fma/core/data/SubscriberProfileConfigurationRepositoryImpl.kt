/*
 * Three site requirements are read through the cache first: the required client fields, the
 * liability waiver and the referral types. On a miss, a SOAP operation is run through call or the
 * location service, and the mapped result is saved to the cache before it is returned. call runs
 * on Dispatchers.IO and turns a null or unsuccessful response into a ServerException. site wraps a
 * site id in the CheckoutScreenState the request builders take.
 */
package com.weldaza.fma.core.data

import app.checkout.CheckoutScreenState
import app.mapper2.toLiabilityRelease
import app.mapper2.toRequiredClientFields
import app.model.LiabilityWaiverEntity
import app.model.ReferralType
import app.model.SubscriberProfileRequiredFieldsEntity
import app.repository.SiteDataRepository
import app.xml.parsers.ClientReferralTypesParser
import app.xml.parsers.ElementParser
import app.xml.parsers.RequiredClientFieldsParser
import com.weldaza.fma.core.data.cache.SiteRequirementsCache
import com.weldaza.fma.core.data.remote.exception.ServerException
import com.weldaza.fma.model.BaseLorreNorResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import location.MbLocationService
import kotlinx.coroutines.withContext
import soap.request.SoapClient
import soap.request.SoapRequestBuilder
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * A site's requirements of a client profile, read through the studio's SOAP API (its waiver through the location
 * service) and kept in [cache].
 */
class SubscriberProfileConfigurationRepositoryImpl(
    private val soapClient: SoapClient,
    private val cache: SiteRequirementsCache,
    private val mbLocationService: MbLocationService,
) : SiteDataRepository {

    /**
     * A cache hit returns without any request. On a miss, the SOAP response is mapped and saved
     * for the next call.
     */
    override suspend fun getSiteInfo(siteId: Int): SubscriberProfileRequiredFieldsEntity =
        cache.getRequiredFields(siteId) ?: call(
            siteId, "GetRequiredClientFields", SoapRequestBuilder.buildGetRequiredClientFields(site(siteId)),
            RequiredClientFieldsParser.instance(),
        ).toRequiredClientFields().also { cache.saveRequiredFields(siteId, it) }

    /** The waiver a site asks to be signed. */
    override suspend fun getSiteConfig(siteId: Int): LiabilityWaiverEntity =
        cache.getLiabilityWaiver(siteId) ?: suspendCancellableCoroutine<LiabilityWaiverEntity> { continuation ->
            mbLocationService.getLiabilityRelease(
                siteId.toString(),
                { continuation.resume(it.toLiabilityRelease()) },
                { continuation.resumeWithException(ServerException(it.message ?: "No liability waiver for site $siteId")) },
            )
        }.also { cache.saveLiabilityWaiver(siteId, it) }

    /**
     * A null referral type list becomes an empty list, and that empty list is saved to the cache
     * too.
     */
    override suspend fun getSiteSummaries(siteId: Int): List<ReferralType> =
        cache.getReferralTypes(siteId) ?: call(
            siteId, "GetClientReferralTypes", SoapRequestBuilder.buildGetClientReferralTypes(site(siteId)),
            ClientReferralTypesParser.instance(),
        ).clientReferralTypes.orEmpty().map { ReferralType(it) }.also { cache.saveReferralTypes(siteId, it) }

    /** The operation's result, or a [ServerException] with the API's message when it did not succeed. */
    private suspend fun <T : BaseLorreNorResponse> call(
        siteId: Int,
        operation: String,
        envelope: String,
        parser: ElementParser<T>,
    ): T = withContext(Dispatchers.IO) {
        // A null result from the SOAP client becomes a ServerException that names the operation
        // and the site.
        val response = soapClient.call(operation, envelope, parser)
            ?: throw ServerException("$operation of site $siteId gave no result")
        // The exception text is the response message, or the response status when there is no
        // message.
        if (!response.isSuccess) throw ServerException(response.message ?: response.status)
        response
    }

    /**
     * Only the site id is passed. The location id is always null.
     */
    private fun site(siteId: Int) = object : CheckoutScreenState {
        override fun getSiteId() = siteId.toString()
        override fun getLocationId(): String? = null
    }
}
