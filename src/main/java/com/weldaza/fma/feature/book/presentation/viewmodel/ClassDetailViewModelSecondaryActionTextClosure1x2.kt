package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.mindbodyonline.pickaspot.domain.SpotStatus
import java.util.concurrent.atomic.AtomicReference
import app.model.ClassEntity

internal class ClassDetailViewModelSecondaryActionTextClosure1x2(
    private val pickASpot: AtomicReference<Boolean?>,
    private val viewModel: ClassDetailViewModel,
    private val thisApply: MediatorLiveData<Int>,
    private val data: AtomicReference<ClassEntity?>
) : (SpotStatus) -> Unit {
    override fun invoke(spotStatus: SpotStatus) {
        pickASpot.set(spotStatus is SpotStatus.Available && viewModel.isCalendarEnabled)
        updateSecondaryActionText(
            thisApply = thisApply,
            data = data,
            viewModel = viewModel,
            pickASpot = pickASpot
        )
    }
}
