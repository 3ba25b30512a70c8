/*
 * Observes the class for the primary action text: it stores the class and then recomputes the text
 * from it and the stored spot, check-in and isFitmetrix flags.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.atomic.AtomicReference
import app.model.ClassEntity

internal class ClassDetailViewModelPrimaryActionTextClosure1x1(
    private val data: AtomicReference<ClassEntity?>,
    private val thisApply: MediatorLiveData<Int>,
    private val viewModel: ClassDetailViewModel,
    private val pickASpot: AtomicReference<Boolean?>,
    private val allowedToCheckIn: AtomicReference<Boolean?>,
    private val isFitmetrix: AtomicReference<Boolean?>
) : (ClassEntity) -> Unit {
    override fun invoke(klass: ClassEntity) {
        data.set(klass)
        // The class must be stored first, because updatePrimaryActionText reads it from data and
        // not from klass.
        ClassDetailViewModel.updatePrimaryActionText(thisApply, data, viewModel, pickASpot, allowedToCheckIn, isFitmetrix)
    }
}
