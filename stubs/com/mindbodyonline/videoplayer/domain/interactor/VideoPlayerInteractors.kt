// Stand-in for the maker's video player library's player parts (com.mindbodyonline.videoplayer), not served by Maven
// Central: one video's details from the video service, and where each video was left off, kept on the device.
package com.mindbodyonline.videoplayer.domain.interactor

import android.content.SharedPreferences
import com.mindbodyonline.videoplayer.data.VideoApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import playback.InitialState
import video.entities.Video

class GetVideoDetails(private val videoApi: VideoApi) {
    suspend operator fun invoke(videoId: String): Video = withContext(Dispatchers.IO) { videoApi.getVideo(videoId) }
}

/** Where [videoId] was left off: not started, at a position, or watched to its end. */
class GetLastKnownVideoState(private val preferences: SharedPreferences) {
    operator fun invoke(videoId: String): InitialState = when (val position = preferences.getLong(videoId, -1L)) {
        -1L -> InitialState.NotStarted
        COMPLETED -> InitialState.Completed
        else -> InitialState.Resume(position)
    }
}

class UpdateLastKnownVideoState(private val preferences: SharedPreferences) {
    operator fun invoke(videoId: String, state: InitialState) {
        val position = when (state) {
            InitialState.NotStarted -> -1L
            InitialState.Completed -> COMPLETED
            is InitialState.Resume -> state.positionMilliseconds
        }
        preferences.edit().putLong(videoId, position).apply()
    }
}

private const val COMPLETED = -2L
