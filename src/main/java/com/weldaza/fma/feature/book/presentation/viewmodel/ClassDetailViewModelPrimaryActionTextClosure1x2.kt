/*
 * Observes spot status for the primary action text: it reduces the ValidatedField to whether spots
 * are available, stores that in pickASpot and recomputes the text.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.mindbodyonline.pickaspot.domain.ValidatedField
import java.util.concurrent.atomic.AtomicReference
import app.model.ClassEntity

internal class ClassDetailViewModelPrimaryActionTextClosure1x2(
    private val pickASpot: AtomicReference<Boolean?>,
    private val viewModel: ClassDetailViewModel,
    private val thisApply: MediatorLiveData<Int>,
    private val data: AtomicReference<ClassEntity?>,
    private val allowedToCheckIn: AtomicReference<Boolean?>,
    private val isFitmetrix: AtomicReference<Boolean?>
) : (ValidatedField) -> Unit {
    override fun invoke(spotStatus: ValidatedField) {
        // hasAvailableSpots is called inside with(viewModel), so it resolves in the view model's
        // scope; only its Boolean result is kept.
        pickASpot.set(with(viewModel) { spotStatus.hasAvailableSpots() })
        ClassDetailViewModel.updatePrimaryActionText(thisApply, data, viewModel, pickASpot, allowedToCheckIn, isFitmetrix)
    }
}
