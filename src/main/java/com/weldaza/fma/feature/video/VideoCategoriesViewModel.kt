/*
 * Drives the video tab from one call to load(). It checks the owner's video tab setting, stores
 * the answer in enabled, and sets videosResult to Loading, then to Error, Empty or Success. The
 * categories list is derived from enabled through switchMap, so no paged list is built until load
 * has decided the videos are on. Paging reports its state through callbacks into
 * categoriesLoadState, and reload() runs the collection reload before calling load again.
 */
package com.weldaza.fma.feature.video

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import app.model.SiteSelection
import app.video.VideoCategory2
import com.mindbodyonline.videoplayer.domain.exception.VideoDisabledException
import com.mindbodyonline.videoplayer.domain.interactor.GetNewVideosCollection
import com.mindbodyonline.videoplayer.domain.interactor.GetVideoCollectionPagedList
import com.mindbodyonline.videoplayer.domain.interactor.ReloadVideoCollection
import com.weldaza.fma.feature.common.widget.recyclerview.LoadState
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.location.domain.interactor.GetWapGlobalSettings
import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationMode
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import video.model.VideosResult
import video.paging.GetVideoCollectionPagedListParam

/**
 * The video tab: whether the studio's videos are on for the chosen location (the owner's video tab setting), its
 * newest videos and its video categories (paged); the location picker shows when the owner has several locations.
 */
class VideoCategoriesViewModel(
    private val reloadVideoCollection: ReloadVideoCollection,
    private val getNewVideosCollection: GetNewVideosCollection,
    private val getVideoCollectionPagedList: GetVideoCollectionPagedList,
    private val getWapGlobalSettings: GetWapGlobalSettings,
    getLocationMode: GetLocationMode,
    private val getSelectedLocation: GetSelectedLocation,
) : ViewModel() {

    /**
     * Starts as Idle so observers have a value before load runs.
     */
    private val videosResultSource = MutableLiveData<VideosResult>(VideosResult.Idle)
    val videosResult: LiveData<VideosResult> = videosResultSource

    /**
     * Has no initial value, so switchMap produces nothing and categories stays empty until load
     * sets it.
     */
    private val enabled = MutableLiveData<Boolean>()

    private val categoriesLoadStateSource = MutableLiveData<LoadState>(LoadState.Idle)
    val categoriesLoadState: LiveData<LoadState> = categoriesLoadStateSource

    /** The categories, once the videos are known to be on. */
    val categories: LiveData<PagedList<VideoCategory2>> = enabled.switchMap { videosOn ->
        if (videosOn) {
            // Both paging callbacks write to the same state, and postValue lets them be called off
            // the main thread.
            getVideoCollectionPagedList(
                GetVideoCollectionPagedListParam(
                    viewModelScope,
                    { categoriesLoadStateSource.postValue(it) },
                    { categoriesLoadStateSource.postValue(it) },
                )
            )
        } else {
            // A LiveData with no value, so observers get no category list while videos are off.
            MutableLiveData()
        }
    }

    val locationMenuVisible: LiveData<Boolean> = getLocationMode().asLiveData().map { it.isEnabled }

    fun load() {
        // Set before launching so the screen shows Loading at once, ahead of any network work.
        videosResultSource.value = VideosResult.Loading
        viewModelScope.launch {
            videosResultSource.value = try {
                if (!videosOn()) {
                    enabled.value = false
                    VideosResult.Error(VideoDisabledException("The studio's videos are turned off for this location"))
                } else {
                    // Setting true again would make switchMap call getVideoCollectionPagedList
                    // once more and replace the category list, so it is set only on a change.
                    if (enabled.value != true) enabled.value = true
                    val videos = getNewVideosCollection()
                    if (videos.isEmpty()) VideosResult.Empty else VideosResult.Success(videos)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                VideosResult.Error(e)
            }
        }
    }

    /**
     * reloadVideoCollection runs before load, so the new load follows it.
     */
    fun reload() {
        reloadVideoCollection()
        load()
    }

    /**
     * Errors from either fetch propagate to load's catch and become an Error result. For example,
     * with SingleSite(siteId 5), a selected location with siteId 5 gives true and one with siteId
     * 7 gives false.
     */
    private suspend fun videosOn(): Boolean = when (val videoTab = getWapGlobalSettings.fetch().videoTab) {
        SiteSelection.AllSites -> true
        SiteSelection.NoSites -> false
        is SiteSelection.SingleSite -> getSelectedLocation.fetchSelectedLocation().siteId == videoTab.siteId
    }
}
