/*
 * Returns GenderOption items for a GenderOptionsRequest, imported as PaymentOptionsQuery, from a
 * required DataSource.
 */
package app.repository

import app.model.GenderOption
import app.model.GenderOptionsRequest as PaymentOptionsQuery

interface PaymentRepository {
    suspend fun getPaymentOptions(
        param: PaymentOptionsQuery,
        source: DataSource
    ): List<GenderOption>
}
