/*
 * Holds the state for a booking-confirmed dialog. It derives the class name from a booked-class
 * argument, keeps a loading flag, and reports how the dialog closed as an integer posted to a
 * result stream. Each closing path posts its own code, so one observer can tell a dismissal from a
 * confirmation.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.weldaza.fma.core.functional.SingleLiveEvent2
import com.weldaza.fma.feature.book.domain.interactor.AddClassesToCalendar
import com.weldaza.fma.feature.book.domain.interactor.GetClassesInteractor
import com.weldaza.fma.feature.book.presentation.BookedClassDialogArgument
import com.weldaza.fma.feature.familyaccounts.domain.interactor.HasRelatedUsers
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityName

@StabilityInferred(parameters = 0)
class BookingConfirmedDialogViewModel(
    private val getUserCalendars: GetClassesInteractor,
    private val addClassesToCalendar: AddClassesToCalendar,
    private val hasRelatedUsers: HasRelatedUsers,
    private val getIdentityUserFirstName: GetSelectedUserIdentityName
) : ViewModel() {

    private val classInfo = MutableLiveData<BookedClassDialogArgument>()
    /**
     * Emits nothing until classInfo has a value, and derives the name again for each new argument.
     */
    val className: LiveData<String> = classInfo.map { it.className }

    /**
     * Starts as true, so an observer sees loading before any data arrives.
     */
    private val loadingState = MutableLiveData(true)
    val loading: LiveData<Boolean> = loadingState

    private val dismissResult = SingleLiveEvent2<Int>()
    private val dismissResults: LiveData<Int> = dismissResult

    fun dismissDialog() {
        // -1 marks a plain dismissal, and confirmDialog posts -2 instead.
        dismissResult.postValue(-1)
    }

    fun confirmDialog() {
        dismissResult.postValue(-2)
    }
}
