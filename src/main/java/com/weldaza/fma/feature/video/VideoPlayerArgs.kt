/*
 * Carries the player screen's video in a Bundle as a Serializable under one key, which toBundle
 * and fromBundle must share.
 */
package com.weldaza.fma.feature.video

import android.os.Bundle
import androidx.navigation.NavArgs
import com.weldaza.fma.feature.video.presentation.VideoPlayerView

/** The player screen's argument: the video it plays. */
data class VideoPlayerArgs(val videoPlayerView: VideoPlayerView) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putSerializable("videoPlayerView", videoPlayerView) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoPlayerArgs {
            // Lets deserialization find the app's VideoPlayerView class.
            bundle.classLoader = VideoPlayerArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            val videoPlayerView = bundle.getSerializable("videoPlayerView") as VideoPlayerView?
                ?: throw IllegalArgumentException("Required argument \"videoPlayerView\" is missing")
            return VideoPlayerArgs(videoPlayerView)
        }
    }
}
