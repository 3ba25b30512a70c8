/*
 * Pairs a class with its payment status as one immutable value.
 */
package com.weldaza.fma.feature.book.presentation

import app.model.ClassEntity
import com.weldaza.fma.core.domain.ClassPaymentStatusType

data class ClassDetailsState(
    val classEntity: ClassEntity,
    val paymentStatus: ClassPaymentStatusType
)
