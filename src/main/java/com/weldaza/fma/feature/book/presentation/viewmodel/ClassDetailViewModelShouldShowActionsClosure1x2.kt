/*
 * On each class value, derives two flags from isEnded and recomputes whether actions show through
 * computeShouldShowActions.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import app.model.ClassEntity
import java.util.concurrent.atomic.AtomicReference

internal class ClassDetailViewModelShouldShowActionsClosure1x2(
    private val classActionsAllowed: AtomicReference<Boolean?>,
    private val viewModel: ClassDetailViewModel,
    private val hideActions: AtomicReference<Boolean?>,
    private val thisApply: MediatorLiveData<Boolean>,
    private val pickASpot: AtomicReference<Boolean?>,
    private val enrollment: AtomicReference<Boolean?>,
    private val enrollmentActionsAllowed: AtomicReference<Boolean?>,
    private val settingsAllowActions: AtomicReference<Boolean?>
) : (ClassEntity) -> Unit {
    override fun invoke(klass: ClassEntity) {
        // an ended class offers no actions
        hideActions.set(klass.isEnded)
        // Only classActionsAllowed reaches computeShouldShowActions here; hideActions, set just
        // above, is not among its inputs. So an ended class counts through this flag: isEnded true
        // stores false.
        classActionsAllowed.set(!klass.isEnded)
        thisApply.value = ClassDetailViewModel.computeShouldShowActions(settingsAllowActions, enrollment, enrollmentActionsAllowed, classActionsAllowed, pickASpot)
    }
}
