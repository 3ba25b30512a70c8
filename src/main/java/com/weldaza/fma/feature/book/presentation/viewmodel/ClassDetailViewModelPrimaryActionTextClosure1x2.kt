package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.mindbodyonline.pickaspot.domain.SpotStatus
import java.util.concurrent.atomic.AtomicReference
import app.model.ClassEntity

internal class ClassDetailViewModelPrimaryActionTextClosure1x2(
    private val pickASpot: AtomicReference<Boolean?>,
    private val viewModel: ClassDetailViewModel,
    private val thisApply: MediatorLiveData<Int>,
    private val data: AtomicReference<ClassEntity?>,
    private val allowedToCheckIn: AtomicReference<Boolean?>,
    private val isFitmetrix: AtomicReference<Boolean?>
) : (SpotStatus) -> Unit {
    override fun invoke(spotStatus: SpotStatus) {
        pickASpot.set(viewModel.isSpotAvailable(spotStatus) && viewModel.isCalendarEnabled)
        updatePrimaryActionText(
            thisApply = thisApply,
            data = data,
            viewModel = viewModel,
            pickASpot = pickASpot,
            allowedToCheckIn = allowedToCheckIn,
            isFitmetrix = isFitmetrix
        )
    }
}
