/*
 * Records a new review-setting flag in shared state and recomputes the rating-bar mediator's value
 * from it and hasReviewedBefore.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.atomic.AtomicReference

internal class LastVisitViewModelShouldShowRatingBarClosure1x1(
    private val isReviewSettingEnabled: AtomicReference<Boolean?>,
    private val thisApply: MediatorLiveData<Boolean>,
    private val hasReviewedBefore: AtomicReference<Boolean?>
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        // Set first, so isRatingBarShown reads this value rather than the previous one.
        isReviewSettingEnabled.set(enabled)
        thisApply.value = LastVisitViewModel.isRatingBarShown(isReviewSettingEnabled, hasReviewedBefore)
    }
}
