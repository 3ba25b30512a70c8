package com.weldaza.fma.feature.book.presentation.viewmodel

import com.android.volley.NoConnectionError
import com.weldaza.bsma.R
import com.weldaza.fma.core.data.remote.exception.NoNetworkException
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.book.presentation.ClassDetailsState
import app.model.BookingStatus
import app.model.ClassEntity
import snackbar.SnackbarMessage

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
                        viewModel.snackbar.postClear()
                    }
                    else -> {
                        viewModel.snackbar.postMessage(
                            SnackbarMessage(messageId = R.string.class_detail_loading_error, isError = true)
                        )
                    }
                }
                viewModel.loading.postValue(true)
                viewModel.finishLoading()
            }
            is Result2.SuccessResult -> {
                val classState = result.value
                val klass = classState.classEntity
                viewModel.classEntity.value = klass
                viewModel.classHeaderViewModel.bind(klass)
                viewModel.pickASpotViewModel.update(klass)
                viewModel.instructorViewModel.setInstructor(klass.instructor)
                viewModel.locationViewModel.bind(klass.location)
                viewModel.classDescriptionViewModel.bind(klass)
                if (klass.bookabilityState is BookingStatus.Booked && viewModel.isCheckedIn != null) {
                    viewModel.checkInIfNeeded(klass)
                }
                viewModel.classSettings.value?.let {
                    if (it.isBookable()) {
                        viewModel.loadEvents.postValue(klass)
                    }
                }
                onLoaded?.invoke(klass)
                viewModel.finishLoading()
            }
            else -> {
                viewModel.finishLoading()
            }
        }
    }
}
