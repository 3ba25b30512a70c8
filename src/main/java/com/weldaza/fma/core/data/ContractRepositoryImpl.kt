/*
 * Turns the callback-based purchase history call into a flow. The flow suspends until the remote
 * provider answers, maps each item to the domain model and emits one sorted list.
 */
package com.weldaza.fma.core.data

import app.mapper2.toDomain
import app.model.SaleItem
import app.repository.ContractRepository
import app.repository.DataSource
import com.weldaza.fma.core.domain.PurchaseHistorySortOrderEntity
import connectapi.RemoteProvider
import dateformats.IsoFormats
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import requests.PurchaseHistoryParams

/** A user's purchases at a studio between two dates, one page of them, from the Connect API, in the asked order. */
class ContractRepositoryImpl(
    private val remoteProvider: RemoteProvider,
) : ContractRepository {

    override fun getContracts(params: PurchaseHistoryParams, source: DataSource?): Flow<List<SaleItem>> = flow {
        // The success callback resumes with the purchases, and the failure callback makes the flow
        // throw that error. The start and end dates are sent as ISO date-time strings.
        val purchases = suspendCancellableCoroutine { continuation ->
            remoteProvider.getPurchaseHistory(
                params.userId.value,
                params.locationSubscriberId,
                IsoFormats.ISO_DATETIME_FORMAT.format(params.startDate),
                IsoFormats.ISO_DATETIME_FORMAT.format(params.endDate),
                params.pageIndex,
                params.pageSize,
                { continuation.resume(it) },
                { continuation.resumeWithException(it) },
            )
        }.map { it.toDomain() }
        // Sort keys are applied in order, and each sort reorders the whole list. Because sortedBy
        // is stable, the last key in sortOrder decides the final order and earlier keys only break
        // ties. An empty sortOrder keeps the server's order.
        emit(
            params.sortOrder.fold(purchases) { sorted, (entity, isAscending) ->
                when (entity) {
                    PurchaseHistorySortOrderEntity.SALE_DATE ->
                        if (isAscending) sorted.sortedBy { it.saleDate } else sorted.sortedByDescending { it.saleDate }
                }
            }
        )
    }
}
