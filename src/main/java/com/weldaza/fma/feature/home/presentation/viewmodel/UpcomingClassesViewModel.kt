package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.model.ClassStartTime
import app.model.HomeClassEntity
import com.weldaza.fma.core.functional.SingleLiveEvent
import app.model.VisitEntity2

/** The home card listing the next classes, with its "see all" and class-details events. */
class UpcomingClassesViewModel : ViewModel() {
    /**
     * Null clears the card: an empty class list and no "view all".
     */
    val classesState = MutableLiveData<VisitEntity2.UpcomingClassesEntity?>()

    /** The classes the card lists. */
    val classes: LiveData<List<HomeClassEntity>> = classesState.map { it?.classes.orEmpty() }

    /** Whether the site has more classes than the card lists (its "view all" shows). */
    val hasMoreClasses: LiveData<Boolean> = classesState.map { it?.hasMoreClasses == true }

    private val seeAllClicks = SingleLiveEvent<Boolean>()
    private val classClicks = SingleLiveEvent<HomeNavigationEvent>()

    fun setClasses(entity: VisitEntity2.UpcomingClassesEntity) {
        classesState.postValue(entity)
    }

    fun onSeeAllClicked() {
        // Always true; observers act on the event arriving.
        seeAllClicks.postValue(true)
    }

    fun onClassClicked(item: HomeClassEntity) {
        classClicks.postValue(
            HomeNavigationEvent.ClassDetails(item.classInstanceId, (item.date as? ClassStartTime.StartDateTime)?.startDateTime, item.location.siteId)
        )
    }

    fun seeAllClassesEvent(): LiveData<Boolean> = seeAllClicks

    fun classDetailsEvent(): LiveData<HomeNavigationEvent> = classClicks
}
