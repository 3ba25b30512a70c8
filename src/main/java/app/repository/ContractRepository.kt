/*
 * Streams SaleItem lists for PurchaseHistoryParams, imported here as ContractsQuery, with a
 * nullable DataSource.
 */
package app.repository

import app.model.SaleItem
import requests.PurchaseHistoryParams as ContractsQuery
import kotlinx.coroutines.flow.Flow

interface ContractRepository {
    fun getContracts(
        params: ContractsQuery,
        source: DataSource?
    ): Flow<List<SaleItem>>
}
