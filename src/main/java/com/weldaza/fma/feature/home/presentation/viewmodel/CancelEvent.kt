package com.weldaza.fma.feature.home.presentation.viewmodel

/** Steps of cancelling the next visit from its card. */
sealed class CancelEvent {
    data class LateCancelRequired(val isLateCancel: Boolean) : CancelEvent()
    data class BookingCancelled(val visitId: Long?, val siteId: Long?) : CancelEvent()
    /**
     * Posted both when the cancel call throws and when it reports false.
     */
    object CancelFailed : CancelEvent()
}
