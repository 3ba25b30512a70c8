/*
 * States of a video load; Paywall wraps a VideoPaywallError separately from Error, which holds any
 * Throwable.
 */
package video.model

import com.weldaza.fma.feature.video.domain.interactor.error.VideoPaywallError
import video.entities.Video

sealed class VideosResult {
    data class Error(val error: Throwable) : VideosResult()
    object Loading : VideosResult()
    object Empty : VideosResult()
    object Idle : VideosResult()
    /**
     * Kept apart from Error so that paywall cases can be matched on their own.
     */
    data class Paywall(val error: VideoPaywallError) : VideosResult()
    data class Success(val videos: List<Video>) : VideosResult()
}
