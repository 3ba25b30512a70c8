/*
 * Records whether the pick-a-spot field is ValidatedField.Enabled, then sets the mediator to
 * computeShouldShowActions over the five flags, reading the other four as they stand.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.mindbodyonline.pickaspot.domain.ValidatedField
import java.util.concurrent.atomic.AtomicReference

internal class ClassDetailViewModelShouldShowActionsClosure1x4(
    private val pickASpot: AtomicReference<Boolean?>,
    private val thisApply: MediatorLiveData<Boolean>,
    private val enrollment: AtomicReference<Boolean?>,
    private val enrollmentActionsAllowed: AtomicReference<Boolean?>,
    private val settingsAllowActions: AtomicReference<Boolean?>,
    private val classActionsAllowed: AtomicReference<Boolean?>
) : (ValidatedField) -> Unit {
    override fun invoke(field: ValidatedField) {
        // Disabled or any other field stores false rather than leaving the reference null.
        pickASpot.set(field is ValidatedField.Enabled)
        thisApply.value = ClassDetailViewModel.computeShouldShowActions(settingsAllowActions, enrollment, enrollmentActionsAllowed, classActionsAllowed, pickASpot)
    }
}
