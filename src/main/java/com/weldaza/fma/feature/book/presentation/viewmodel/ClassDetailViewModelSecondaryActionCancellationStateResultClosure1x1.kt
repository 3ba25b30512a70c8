/*
 * A suspend action that asks getVisitCancellationState for the cancellation state of the visit
 * booked in the given class.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import cancellation.CancellationRequest
import com.weldaza.fma.feature.book.presentation.result.VisitCancellationState
import app.model.BookingStatus
import app.model.ClassEntity

internal class ClassDetailViewModelSecondaryActionCancellationStateResultClosure1x1(
    private val viewModel: ClassDetailViewModel,
    private val data: ClassEntity
) : suspend () -> VisitCancellationState {
    override suspend fun invoke() : VisitCancellationState {
        // data must be in BookingStatus.Booked when this runs. Otherwise the unchecked as cast
        // throws ClassCastException before any request is built.
        return viewModel.getVisitCancellationState.invoke(
            CancellationRequest(
                visitId = (data.bookabilityState as BookingStatus.Booked).visitId
            )
        )
    }
}
