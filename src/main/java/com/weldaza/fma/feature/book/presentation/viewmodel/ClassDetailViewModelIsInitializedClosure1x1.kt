/*
 * On each class value, sets the mediator to whether the view model's classEntity LiveData
 * currently holds a non-null value.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import app.model.ClassEntity

internal class ClassDetailViewModelIsInitializedClosure1x1(
    private val thisApply: MediatorLiveData<Boolean>,
    private val viewModel: ClassDetailViewModel
) : (ClassEntity) -> Unit {
    override fun invoke(klass: ClassEntity) {
        thisApply.value = viewModel.classEntity.value != null
    }
}
