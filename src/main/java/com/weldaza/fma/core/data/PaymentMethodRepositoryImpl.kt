/*
 * Both getters turn the request into a query, run fetchWhenNeeded for its site and sort order, and
 * then read the DAO. Rows whose payment type maps to no PaymentMethod2 are dropped. The Flow
 * variant stays open on the DAO, so it re-emits whenever the stored rows change, including after
 * its own fetch. The suspend variant returns a single snapshot instead. Deletion first looks up
 * the cached row, because the backend is addressed by that row's billing info id.
 */
package com.weldaza.fma.core.data

import app.mapper.toPaymentMethodEntity
import app.mapper.toRequest
import app.mapper2.toDomain
import app.model.FindPaymentMethodsRequest
import app.model.PaymentMethod2
import app.repository.DataSource
import app.repository.PaymentMethodRepository
import com.mindbodyonline.connect.utils.time.FastDateFormat
import com.weldaza.fma.core.data.cache.PaymentMethodDao
import com.weldaza.fma.core.data.cache.entities.CachedPaymentMethod
import com.weldaza.fma.core.data.remote.PaymentMethodRemoteSource
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * The user's payment methods at a site: fetched from [paymentMethodRemoteSource] (the site's payment methods with the
 * user's cards on file, the account at its current balance) when asked for remote data or when none are cached, kept
 * in [paymentMethodDao] and read from there in the request's order. A card on file is deleted at the backend, then
 * from the cache.
 */
class PaymentMethodRepositoryImpl(
    private val paymentMethodRemoteSource: PaymentMethodRemoteSource,
    private val paymentMethodDao: PaymentMethodDao,
) : PaymentMethodRepository {

    /**
     * The lookup ignores sort order. When no row of the site has this paymentId, the method
     * returns false without calling the backend.
     */
    override suspend fun deletePaymentMethod(uniqueId: String, siteId: Int): Boolean {
        val paymentMethod = paymentMethodDao.loadPaymentMethods(siteId, emptyList())
            .firstOrNull { it.paymentId == uniqueId } ?: return false
        // The backend is called with the card's billingInfoId, not with the uniqueId the caller
        // passed.
        val deleted = paymentMethodRemoteSource.deletePaymentMethod(paymentMethod.billingInfoId)
        // The cached row is removed only when the backend reports success, so a refused delete
        // leaves the card listed.
        if (deleted) {
            paymentMethodDao.deletePaymentMethod(uniqueId)
        }
        return deleted
    }

    /**
     * Removes the cached payment methods of every site, not of a single site.
     */
    override suspend fun clearPaymentMethods() {
        paymentMethodDao.deleteAll()
    }

    override fun getPaymentMethods(
        findPaymentMethodsParam: FindPaymentMethodsRequest,
        source: DataSource?,
    ): Flow<List<PaymentMethod2>> = flow {
        val query = findPaymentMethodsParam.toRequest()
        fetchWhenNeeded(query.siteId, query.sortOrder, source)
        // emitAll keeps the flow open, so the store just made by fetchWhenNeeded arrives through
        // the DAO rather than being emitted directly.
        emitAll(
            paymentMethodDao.getPaymentMethods(query.siteId, query.sortOrder)
                .map { paymentMethods -> paymentMethods.mapNotNull { it.toPaymentMethod() } }
        )
    }

    override suspend fun getPaymentMethodsSuspend(
        findPaymentMethodsParam: FindPaymentMethodsRequest,
        source: DataSource?,
    ): List<PaymentMethod2> {
        val query = findPaymentMethodsParam.toRequest()
        fetchWhenNeeded(query.siteId, query.sortOrder, source)
        // Same path as getPaymentMethods, but it returns a single read of the DAO.
        return paymentMethodDao.loadPaymentMethods(query.siteId, query.sortOrder).mapNotNull { it.toPaymentMethod() }
    }

    private suspend fun fetchWhenNeeded(siteId: Int, orderBy: List<Pair<String, Boolean>>, source: DataSource?) {
        // DataSourceRemote always fetches. Any other source, including null, fetches only when the
        // site has no cached rows, so even DataSourceCached calls the network for an empty cache.
        if (source != DataSource.DataSourceRemote && paymentMethodDao.loadPaymentMethods(siteId, orderBy).isNotEmpty()) {
            return
        }
        val paymentMethods = paymentMethodRemoteSource.getPaymentMethods(siteId).map { it.toDomain() }
        // The balance is requested only when the site offers an Account method. Otherwise ZERO is
        // used, and no entry reads it.
        val balance = if (paymentMethods.any { it is PaymentMethod2.Account }) {
            paymentMethodRemoteSource.getAccountBalance()
        } else {
            BigDecimal.ZERO
        }
        // The balance is copied onto the Account entries before storing. Entries for which
        // toPaymentMethodEntity gives null are not stored.
        paymentMethodDao.storePaymentMethods(
            siteId,
            paymentMethods.mapNotNull { paymentMethod ->
                when (paymentMethod) {
                    is PaymentMethod2.Account -> paymentMethod.copy(balance = balance)
                    else -> paymentMethod
                }.toPaymentMethodEntity()
            },
        )
    }

    /**
     * The payment type is matched as a string. Any value other than the three listed gives null,
     * and both getters drop such rows through mapNotNull.
     */
    private fun CachedPaymentMethod.toPaymentMethod(): PaymentMethod2? = when (paymentType) {
        "Account" -> PaymentMethod2.Account(paymentId, BigDecimal(balance), siteId, siteName)
        "GiftCard" -> PaymentMethod2.GiftCard2(paymentId, BigDecimal(balance), giftCardId, siteId)
        "CreditCard" -> {
            // The stored expiration must be in year-month form, such as 2027-03.
            val expirationDate = FastDateFormat.getInstance("yyyy-MM").parse(expiration)
            // only a card on file (a Connect card) has a billing info id
            if (billingInfoId != 0L) {
                PaymentMethod2.ConnectCreditCard(paymentId, billingInfoId, cardType, lastFourDigits, expirationDate, siteId)
            } else {
                // A row with billingInfoId 0 becomes a subscriber card, which carries the site
                // name but no billing info id.
                PaymentMethod2.SubscriberCreditCard(paymentId, cardType, lastFourDigits, expirationDate, siteId, siteName)
            }
        }
        else -> null
    }
}
