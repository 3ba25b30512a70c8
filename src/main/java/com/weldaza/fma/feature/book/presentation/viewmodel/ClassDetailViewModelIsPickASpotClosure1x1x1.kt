/*
 * Posts the mediator's pick-a-spot state for the captured class: Disabled once it has ended, else
 * isPickASpotClass of the captured configuration.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import app.model.ClassEntity
import com.mindbodyonline.pickaspot.domain.ValidatedField
import com.mindbodyonline.pickaspot.ui.param.ClassConfiguration
import kotlinx.coroutines.CoroutineScope

internal class ClassDetailViewModelIsPickASpotClosure1x1x1(
    private val thisApply: MediatorLiveData<ValidatedField>,
    private val viewModel: ClassDetailViewModel,
    private val classConfiguration: ClassConfiguration,
    private val classEntity: ClassEntity
) : suspend (CoroutineScope) -> Unit {
    /**
     * postValue rather than value, since this suspend block may run off the main thread; observers
     * receive it on the main thread.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // a class that has ended offers no spots
        thisApply.postValue(
            if (classEntity.isEnded) ValidatedField.Disabled else viewModel.isPickASpotClass(classConfiguration)
        )
    }
}
