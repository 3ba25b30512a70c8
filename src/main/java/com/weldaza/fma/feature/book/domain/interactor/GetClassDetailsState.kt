/*
 * Streams ClassDetailsState by joining the class details flow with the payment status flow for the
 * same class and program, putting the payment status into the details and also beside them.
 */
package com.weldaza.fma.feature.book.domain.interactor

import com.weldaza.fma.feature.book.presentation.ClassDetailsState
import app.model.FlowInvoker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import app.mapper3.withPaymentStatus
import params.ClassDetailsStateParam
import app.repository.ClassRepository

class GetClassDetailsState(
    private val classRepositoryLegacy: ClassRepository
) : FlowInvoker<ClassDetailsStateParam, ClassDetailsState> {
    override operator fun invoke(param: ClassDetailsStateParam?): Flow<ClassDetailsState> {
        // A null param throws as soon as invoke is called, before any flow is collected.
        return param?.let {
            // combine emits nothing until each flow has a value, then emits again whenever either
            // updates, reusing the latest value of the other.
            combine(
                classRepositoryLegacy.fetchClassDetails(it.classId, it.programId),
                classRepositoryLegacy.fetchClassPaymentStatus(it.classId, it.programId).map { paymentStatus -> paymentStatus }
            ) { classDetails, paymentDetails ->
                ClassDetailsState(
                    classDetails.withPaymentStatus(paymentDetails),
                    paymentDetails
                )
            }
        } ?: throw IllegalArgumentException()
    }
}
