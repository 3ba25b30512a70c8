package com.weldaza.fma.feature.book.domain.interactor

import com.weldaza.fma.feature.book.presentation.ClassDetailsState
import app.model.FlowInvoker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import app.mapper3.ClassMappers
import params.ClassDetailsStateParam
import app.repository.ClassRepository

class GetClassDetailsState(
    private val classRepositoryLegacy: ClassRepository
) : FlowInvoker<ClassDetailsStateParam, ClassDetailsState> {
    override operator fun invoke(param: ClassDetailsStateParam?): Flow<ClassDetailsState> {
        return param?.let {
            combine(
                classRepositoryLegacy.fetchClassDetails(it.classId, it.programId),
                classRepositoryLegacy.fetchPaymentStatus(it.classId, it.programId).map { paymentStatus -> paymentStatus }
            ) { classDetails, paymentDetails ->
                ClassDetailsState(
                    ClassMappers.withPaymentStatus(classDetails, paymentDetails),
                    paymentDetails
                )
            }
        } ?: throw IllegalArgumentException()
    }
}
