/*
 * Derives booking UI state for the user from a ClassEntity posted through setEntityData: whether
 * the class can still be booked or waitlisted, and which string resource describes the user's
 * booking status.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.model.BookingStatus
import app.model.ClassEntity
import com.weldaza.bsma.R

/**
 * View model for User entity information relevant to a class
 */
class ClassUserViewModel : ViewModel() {

    //region Public Properties - Entity
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private val entityData = MutableLiveData<ClassEntity>()

    /**
     * True for every state except Waitlisted and Booked, so a Pending class still counts as
     * bookable or waitlistable.
     */
    val bookableOrWaitlistable = entityData.map {
        (it.bookabilityState !is BookingStatus.Waitlisted) && (it.bookabilityState !is BookingStatus.Booked)
    }

    val userTextId = MediatorLiveData<Int>().apply {
        // The empty message is shown until the first entity arrives.
        value = R.string.empty_message
        addSource(entityData) {
            // Any state other than Pending, Waitlisted or Booked falls through to the booking
            // text.
            value = when (it.bookabilityState) {
                is BookingStatus.Pending -> R.string.waitlisting_for_user
                is BookingStatus.Waitlisted -> R.string.waitlisted_for_user
                is BookingStatus.Booked -> R.string.booked_for_user
                else -> R.string.booking_for_user
            }
        }

    }
    //endregion

    //region Public Methods
    ////////////////////////////////////////////////////////////////////////////////////////////////

    fun setEntityData(entity: ClassEntity) {
        entityData.postValue(entity)
    }

    //endregion
}
