/*
 * Loads a studio's payment methods sorted by type and then studio name, either as a Flow through
 * invoke or once through the suspending fetchPaymentMethods. Both paths build the same query from
 * the request's studio id. Both pick the remote data source only when useRemote is set and
 * otherwise pass null, which leaves the choice to the repository.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.model.FlowInvoker
import app.model.PaymentMethod2
import app.repository.DataSource as DataSource2
import app.repository.PaymentMethodRepository
import com.weldaza.fma.core.domain.PaymentMethodSortOrderEntity
import kotlinx.coroutines.flow.Flow
import app.model.FindPaymentMethodsRequest as PaymentMethodQuery
import request.PaymentMethodsRequest

class GetSortedPaymentMethods(
    private val paymentMethodRepository: PaymentMethodRepository
) : FlowInvoker<PaymentMethodsRequest, List<PaymentMethod2>> {
    override fun invoke(param: PaymentMethodsRequest?): Flow<List<PaymentMethod2>> {
        if (param == null) throw IllegalArgumentException("Missing param")
        // Sort keys apply in list order, TYPE first and then STUDIO_NAME, and each key carries its
        // own flag.
        val query = PaymentMethodQuery(
            param.studioId.toInt(),
            listOf(
                PaymentMethodSortOrderEntity.TYPE to true,
                PaymentMethodSortOrderEntity.STUDIO_NAME to false
            )
        )
        // A null flow from the repository is reported with the same exception as a missing param.
        return paymentMethodRepository.getPaymentMethods(
            query,
            if (param.useRemote) DataSource2.DataSourceRemote else null
        )
            ?: throw IllegalArgumentException("Missing param")
    }

    suspend fun fetchPaymentMethods(param: PaymentMethodsRequest): List<PaymentMethod2> {
        val query = PaymentMethodQuery(
            param.studioId.toInt(),
            listOf(
                PaymentMethodSortOrderEntity.TYPE to true,
                PaymentMethodSortOrderEntity.STUDIO_NAME to false
            )
        )
        return paymentMethodRepository.getPaymentMethodsSuspend(
            query,
            if (param.useRemote) DataSource2.DataSourceRemote else null
        )
    }
}
