package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weldaza.fma.core.functional.SingleLiveEvent
import app.model.VisitEntity2

/** The home card listing the next classes, with its "see all" and class-details events. */
class UpcomingClassesViewModel : ViewModel() {
    val classesState = MutableLiveData<VisitEntity2.UpcomingClassesEntity?>()

    private val seeAllClicks = SingleLiveEvent<Boolean>()
    private val classClicks = SingleLiveEvent<HomeNavigationEvent>()

    fun setClasses(entity: VisitEntity2.UpcomingClassesEntity) {
        classesState.postValue(entity)
    }

    fun seeAllClassesEvent(): LiveData<Boolean> = seeAllClicks

    fun classDetailsEvent(): LiveData<HomeNavigationEvent> = classClicks
}
