package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.weldaza.fma.core.functional.SingleLiveEvent

/** The home card shown when no visit is booked: its button leads to booking. */
class NoUpcomingVisitViewModel : ViewModel() {
    private val bookClicks = SingleLiveEvent<Boolean>()

    fun bookEvent(): LiveData<Boolean> = bookClicks

    fun onBookClicked() {
        // The value is always true; observers act on the event arriving.
        bookClicks.postValue(true)
    }
}
