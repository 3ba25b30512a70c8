/*
 * Observes check-in permission: it stores the latest allowed flag and recomputes the primary
 * action text together with the other stored values.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.atomic.AtomicReference
import app.model.ClassEntity

internal class ClassDetailViewModelPrimaryActionTextClosure1x3(
    private val allowedToCheckIn: AtomicReference<Boolean?>,
    private val thisApply: MediatorLiveData<Int>,
    private val data: AtomicReference<ClassEntity?>,
    private val viewModel: ClassDetailViewModel,
    private val pickASpot: AtomicReference<Boolean?>,
    private val isFitmetrix: AtomicReference<Boolean?>
) : (Boolean) -> Unit {
    override fun invoke(isAllowed: Boolean) {
        allowedToCheckIn.set(isAllowed)
        // Any of the other references may still be null if their source has not emitted yet; they
        // are passed on unchanged.
        ClassDetailViewModel.updatePrimaryActionText(thisApply, data, viewModel, pickASpot, allowedToCheckIn, isFitmetrix)
    }
}
