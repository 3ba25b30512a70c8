package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.weldaza.fma.feature.book.presentation.BookState
import reservation.SpotReservationState

/** The class detail's spot row (`BookViewBinding`): the member's reserved spot, which opens the spot picker. */
class BookViewModel2 : ViewModel() {

    /**
     * Starts with no spot, so label is "" and hasSpot false until a state is posted.
     */
    private val bookingState = MutableLiveData<SpotReservationState>(SpotReservationState.NoSpot)

    /** The reserved spot's number, empty without one. */
    val label: LiveData<String> = bookingState.map {
        when (it) {
            is SpotReservationState.Reserved -> it.spotId
            is SpotReservationState.Pending -> it.spotId
            SpotReservationState.NoSpot -> ""
        }
    }

    val hasSpot: LiveData<Boolean> = bookingState.map { it !is SpotReservationState.NoSpot }

    /** Where a tap on the row goes: the spot picker of the class. */
    var pickASpotAction: BookState.SpotAction.PickASpot? = null
        private set

    fun postBookingState(state: SpotReservationState, action: BookState.SpotAction.PickASpot?) {
        // The action is set at once while the state arrives later through postValue, so for a
        // moment the action may be newer than the shown state.
        pickASpotAction = action
        bookingState.postValue(state)
    }
}
