package com.weldaza.fma.feature.video.domain.interactor

import app.analytics.Analytics
import app.analytics.trackInteraction

/** Reports a video played or watched to its end, in the video flow, for the studio location it was watched at. */
class TrackVideoEvents {
    fun videoPlayed(videoId: String, locationId: Int) = track(videoId, locationId, "play")

    fun videoCompleted(videoId: String, locationId: Int) = track(videoId, locationId, "complete")

    /**
     * Both events share the flow and "video-player"; only the action differs. The location id is
     * sent as its decimal string.
     */
    private fun track(videoId: String, locationId: Int, action: String) =
        trackInteraction(videoId, Analytics.FlowNames.videoFlow, locationId.toString(), "video-player", action)
}
