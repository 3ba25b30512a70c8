/*
 * Records a new review-setting flag and recomputes the review-button mediator from it and the
 * shared isVisitReviewable state.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.atomic.AtomicReference

internal class LastVisitViewModelShowReviewButtonClosure1x1(
    private val isReviewSettingEnabled: AtomicReference<Boolean?>,
    private val thisApply: MediatorLiveData<Boolean>,
    private val isVisitReviewable: AtomicReference<Boolean?>
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        // Stored before the recompute so isReviewButtonShown uses the new flag.
        isReviewSettingEnabled.set(enabled)
        thisApply.value = LastVisitViewModel.isReviewButtonShown(isReviewSettingEnabled, isVisitReviewable)
    }
}
