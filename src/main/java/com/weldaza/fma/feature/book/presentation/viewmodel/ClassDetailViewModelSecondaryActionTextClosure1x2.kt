/*
 * Observes spot status for the secondary action text: it stores in pickASpot whether the
 * ValidatedField reports available spots, then recomputes the text.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.mindbodyonline.pickaspot.domain.ValidatedField
import java.util.concurrent.atomic.AtomicReference
import app.model.ClassEntity

internal class ClassDetailViewModelSecondaryActionTextClosure1x2(
    private val pickASpot: AtomicReference<Boolean?>,
    private val viewModel: ClassDetailViewModel,
    private val thisApply: MediatorLiveData<Int>,
    private val data: AtomicReference<ClassEntity?>
) : (ValidatedField) -> Unit {
    override fun invoke(spotStatus: ValidatedField) {
        pickASpot.set(with(viewModel) { spotStatus.hasAvailableSpots() })
        // The text is recomputed even while data is still null because no class has been emitted
        // yet.
        ClassDetailViewModel.updateSecondaryActionText(thisApply, data, viewModel, pickASpot)
    }
}
