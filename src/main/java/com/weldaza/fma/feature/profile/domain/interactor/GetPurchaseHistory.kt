/*
 * Streams the selected user's purchase history for the last 90 days. It combines the selected
 * location subscriber with the selected identity user. flatMapLatest switches to a fresh
 * repository query whenever either one changes and cancels the old one. A missing identity user
 * yields an empty list. A true param asks the repository for its remote source.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import requests.PurchaseHistoryParams
import app.model.FlowInvoker
import app.model.SaleItem
import app.repository.ContractRepository
import app.repository.DataSource as DataSource2
import com.weldaza.fma.core.domain.PurchaseHistorySortOrderEntity
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

@StabilityInferred(parameters = 0)
class GetPurchaseHistory(
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val purchaseHistoryRepository: ContractRepository
) : FlowInvoker<Boolean?, List<SaleItem>?> {
    /**
     * Only true forces a remote load. Null and false both pass a null source, which leaves the
     * source choice to the repository.
     */
    override fun invoke(
        param: Boolean?
    ): Flow<List<SaleItem>?> {
        // Computed once per invoke call, so the window start stays fixed while endDate is taken
        // fresh on each re-query. 90 days is 7,776,000,000 ms before the call.
        val initialTime: Long = Date().time - TimeUnit.DAYS.toMillis(90)
        val orderBy: List<Pair<PurchaseHistorySortOrderEntity, Boolean>> =
            listOf(PurchaseHistorySortOrderEntity.SALE_DATE to false)
        val shouldForceUpdate = param == true

        return combine(
            this.getSelectedLocationSubscriberId(),
            this.getSelectedIdentityUserId.asFlow()
        ) { location, identity -> location to identity }
            .flatMapLatest { conditions ->
                when (val identityUserId: IdentityUserId? = conditions.second) {
                    // Emits an empty list rather than null when no identity user is selected.
                    null -> flowOf(emptyList<SaleItem>())
                    else -> {
                        // Requests only the first page of 10 items, sorted by sale date.
                        this@GetPurchaseHistory.purchaseHistoryRepository.getContracts(
                            params = PurchaseHistoryParams(
                                userId = identityUserId,
                                locationSubscriberId = conditions.first.value,
                                startDate = Date(initialTime),
                                endDate = Date(),
                                pageIndex = 1,
                                pageSize = 10,
                                sortOrder = orderBy
                            ),
                            source = shouldForceUpdate.takeIf {
                                // takeIf gives null when the flag is false, so no source is
                                // passed.
                                it
                            }?.let {
                                DataSource2.DataSourceRemote
                            }
                        )
                    }
                }
            }
    }
}
