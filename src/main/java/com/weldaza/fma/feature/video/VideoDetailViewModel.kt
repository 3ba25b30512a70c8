package com.weldaza.fma.feature.video

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mindbodyonline.videoplayer.domain.interactor.GetVideoDetails
import com.weldaza.fma.feature.video.presentation.VideoPlayerView
import kotlinx.coroutines.launch

/** A video opened by its id: its details as the player screen shows them, or null when it can't be had. */
class VideoDetailViewModel(private val getVideoDetails: GetVideoDetails) : ViewModel() {

    private val _video = MutableLiveData<VideoPlayerView?>()
    val video: LiveData<VideoPlayerView?> = _video

    fun load(videoId: String) {
        viewModelScope.launch {
            // Any failure gives null, which closes the player screen.
            _video.value = runCatching { VideoPlayerView(getVideoDetails(videoId)) }.getOrNull()
        }
    }
}
