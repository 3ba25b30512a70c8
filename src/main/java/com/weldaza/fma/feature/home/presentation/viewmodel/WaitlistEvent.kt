package com.weldaza.fma.feature.home.presentation.viewmodel

/** Steps of leaving the waitlist of the next visit from its card. */
sealed class WaitlistEvent {
    object Confirm : WaitlistEvent()
    /**
     * NextVisitViewModel.reset posts Left or Error; Confirm is never posted there.
     */
    object Left : WaitlistEvent()
    object Error : WaitlistEvent()
}
