package com.weldaza.fma.feature.book

import androidx.lifecycle.ViewModel
import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationMode
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.distinctUntilChanged
import app.model.SubscriberTabItem
import com.weldaza.fma.feature.book.domain.interactor.GetSubscriberTabs

/** The Book tab's bar: whether it offers the instructor filter and the studio location picker, and its schedule tabs. */
class BookViewModel(
    private val getGymSettings: GetGymSettings,
    private val getLocationMode: GetLocationMode,
    private val getSubscriberTabs: GetSubscriberTabs,
) : ViewModel() {

    /** The schedule tabs the Book tab shows (classes, enrollments and appointments), in order; none when they can't be had. */
    fun scheduleTabs(): Flow<List<SubscriberTabItem>> =
        getSubscriberTabs()
            .map { tabs -> tabs.filter { it !is SubscriberTabItem.Other } }
            .distinctUntilChanged()
            .catch { emit(emptyList()) }

    /** The studio shows the schedule filter and its instructors' names; false when its settings can't be had. */
    fun getScheduleFilterSetting(): Flow<Boolean> =
        flow { getGymSettings().collect(ScheduleFilterSettingMapCollector(this)) }
            .catch(BookViewModelGetScheduleFilterSettingClosure2())

    /** The owner has one studio location only, so there is none to switch to; false when that can't be told. */
    fun isSingleLocation(): Flow<Boolean> =
        flow { getLocationMode().collect(IsSingleLocationMapCollector(this)) }
            .catch(BookViewModelIsSingleLocationClosure3())
}
