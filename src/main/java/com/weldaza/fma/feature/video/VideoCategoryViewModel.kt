/*
 * Loads one category as a single LiveData chain. The first load() puts a value into loadRequests,
 * and switchMap then asks the interactor for the category and its paged videos. The two paging
 * callbacks feed refreshState and pagingState. reload() goes through reloadVideosInCategory and
 * leaves the chain as it is.
 */
package com.weldaza.fma.feature.video

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.mindbodyonline.videoplayer.domain.interactor.ReloadVideosInCategory
import com.weldaza.fma.core.functional.Result2 as Result
import com.weldaza.fma.feature.common.widget.recyclerview.LoadState
import com.weldaza.fma.feature.video.domain.interactor.GetCategoryInformationAndVideosPagedList
import video.model.CategoryWithPagedVideosList
import video.paging.VideoCategoryInformationAndVideosPagedListParam

/** One video category: its title and its videos, paged, with the state of the first load and of the next pages. */
class VideoCategoryViewModel(
    private val categoryId: String,
    private val getCategoryInformationAndVideosPagedList: GetCategoryInformationAndVideosPagedList,
    private val reloadVideosInCategory: ReloadVideosInCategory,
) : ViewModel() {

    private val refreshState = MutableLiveData<LoadState>()
    private val pagingState = MutableLiveData<LoadState>()
    /**
     * Works only as a trigger: a null value means no load has been asked for yet.
     */
    private val loadRequests = MutableLiveData<Unit>()

    private val categoryResult: LiveData<Result<CategoryWithPagedVideosList>> = loadRequests.switchMap {
        getCategoryInformationAndVideosPagedList(
            VideoCategoryInformationAndVideosPagedListParam(
                categoryId,
                PAGE_SIZE,
                { refreshState.postValue(it) },
                { pagingState.postValue(it) },
                viewModelScope,
            )
        )
    }

    fun refreshState(): LiveData<LoadState> = refreshState

    fun pagingState(): LiveData<LoadState> = pagingState

    fun categoryResult(): LiveData<Result<CategoryWithPagedVideosList>> = categoryResult

    fun load() {
        // Only the first call sets a value, so calling load again after the view is recreated does
        // not rebuild the category and its list.
        if (loadRequests.value == null) loadRequests.value = Unit
    }

    fun reload() {
        // Does not touch loadRequests, so observers keep the same categoryResult chain.
        reloadVideosInCategory()
    }

    companion object {
        /**
         * Passed to paging as the number of videos in each page.
         */
        const val PAGE_SIZE = 10
    }
}
