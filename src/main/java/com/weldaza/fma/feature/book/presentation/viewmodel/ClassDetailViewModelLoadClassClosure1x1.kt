/*
 * Handles the result of loading a class for the detail screen. An error shows a network or loading
 * message and clears isLoading. A success pushes the ClassEntity into the view model and each
 * child view model, then calls the optional onLoaded callback. Each branch calls decrementPending
 * exactly once.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import com.android.volley.NoConnectionError
import com.weldaza.bsma.R
import com.weldaza.fma.core.data.remote.exception.NoNetworkException
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.book.presentation.ClassDetailsState
import app.model.BookingStatus
import app.model.ClassEntity
import emptyscreen.SnackbarMessage

internal class ClassDetailViewModelLoadClassClosure1x1(
    private val viewModel: ClassDetailViewModel,
    private val onLoaded: ((ClassEntity) -> Unit)?
) : suspend (Result2<ClassDetailsState>) -> Unit {
    override suspend fun invoke(result: Result2<ClassDetailsState>) {
        when (result) {
            is Result2.ErrorResult -> {
                // error loading the class
                when (result.error) {
                    is NoNetworkException, is NoConnectionError -> {
                        // Both NoNetworkException and Volley's NoConnectionError count as being
                        // offline, so they get the network error screen instead of the generic
                        // loading-error snackbar.
                        viewModel.emptyScreenViewModel.showNetworkError()
                    }
                    else -> {
                        viewModel.emptyScreenViewModel.showMessage(SnackbarMessage(header = R.string.class_detail_loading_error))
                    }
                }
                // isLoading is cleared only on this error path; the success branch leaves it
                // unchanged.
                viewModel.isLoading.postValue(false)
                viewModel.decrementPending()
            }
            is Result2.SuccessResult -> {
                val classState = result.value
                val klass = classState.classEntity
                viewModel.classEntity.value = klass
                viewModel.classHeaderViewModel.updateClass(klass)
                viewModel.classStaffViewModel.setStaffEntity(klass.instructor)
                viewModel.classLocationViewModel.setEntityData(klass.location)
                viewModel.classUserViewModel.setEntityData(klass)
                viewModel.classDescriptionViewModel.setClassEntity(klass)
                (klass.bookabilityState as? BookingStatus.Booked)?.let { booked ->
                    viewModel.setIsCheckedIn(booked.checkedIn)
                }
                // The class is posted to the calendar flow only when settings are already loaded
                // and allow calendar display; a null classSettings skips this step.
                viewModel.classSettings.value?.let {
                    if (it.displaysClassInClassCalendar) {
                        viewModel._classEntityFlow.postValue(klass)
                    }
                }
                // onLoaded runs only after every child view model above has the new class.
                onLoaded?.invoke(klass)
                viewModel.decrementPending()
            }
            else -> {
                // Result variants other than error and success only balance the pending count.
                viewModel.decrementPending()
            }
        }
    }
}
