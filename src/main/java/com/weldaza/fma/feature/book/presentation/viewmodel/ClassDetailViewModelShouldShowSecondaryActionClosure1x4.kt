/*
 * Records whether the pick-a-spot field is ValidatedField.Enabled, then recomputes whether the
 * secondary action shows; it stays false until a class has loaded.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.mindbodyonline.pickaspot.domain.ValidatedField
import java.util.concurrent.atomic.AtomicReference

internal class ClassDetailViewModelShouldShowSecondaryActionClosure1x4(
    private val pickASpot: AtomicReference<Boolean?>,
    private val thisApply: MediatorLiveData<Boolean>,
    private val hasSecondaryAction: AtomicReference<Boolean?>,
    private val classLoaded: AtomicReference<Boolean?>,
    private val secondaryEnabled: AtomicReference<Boolean?>,
    private val viewModel: ClassDetailViewModel,
    private val isPastClass: AtomicReference<Boolean?>
) : (ValidatedField) -> Unit {
    override fun invoke(field: ValidatedField) {
        pickASpot.set(field is ValidatedField.Enabled)
        // The enrollment input is a new reference around the view model's current isEnrollment
        // value, not a stored flag, and is null when that LiveData holds nothing.
        thisApply.value = classLoaded.get() == true && ClassDetailViewModel.computeShouldShowSecondaryAction(secondaryEnabled, hasSecondaryAction, AtomicReference(viewModel.isEnrollment.value), isPastClass, viewModel, pickASpot)
    }
}
