/*
 * Lists payment methods as a Flow or through a suspend call, deletes one by uniqueId and site, and
 * clears stored methods.
 */
package app.repository

import app.model.PaymentMethod2
import app.model.FindPaymentMethodsRequest as FindPaymentMethodsQuery
import kotlinx.coroutines.flow.Flow

interface PaymentMethodRepository {
    /**
     * Reports the result of the delete as a Boolean.
     */
    suspend fun deletePaymentMethod(uniqueId: String, siteId: Int): Boolean

    suspend fun clearPaymentMethods()

    fun getPaymentMethods(
        findPaymentMethodsParam: FindPaymentMethodsQuery,
        source: DataSource?
    ): Flow<List<PaymentMethod2>>

    suspend fun getPaymentMethodsSuspend(
        findPaymentMethodsParam: FindPaymentMethodsQuery,
        source: DataSource?
    ): List<PaymentMethod2>
}
