package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.ViewModel
import com.weldaza.fma.core.functional.SingleLiveEvent

/** One new video's thumbnail on the home card; a tap on it gives the video's id. */
class VideoThumbnailViewModel : ViewModel() {
    var thumbnail: VideoThumbnail? = null

    internal val thumbnailSource = SingleLiveEvent<String>()

    fun onThumbnailClicked() {
        // A tap before thumbnail is set posts nothing.
        thumbnail?.let { thumbnailSource.postValue(it.videoId) }
    }
}

/** What a video thumbnail shows. */
data class VideoThumbnail(
    val videoId: String,
    val imageUrl: String?,
    val title: String,
)
