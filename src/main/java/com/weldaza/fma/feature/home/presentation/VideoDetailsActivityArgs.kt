/*
 * Moves the optional video ID for the video-details screen into and out of a Bundle under the key
 * "video_id".
 */
package com.weldaza.fma.feature.home.presentation

import android.os.Bundle
import androidx.navigation.NavArgs

data class VideoDetailsActivityArgs(
    val videoId: String?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The key is written even when the ID is null, so a bundle built here always passes the
        // presence check in fromBundle.
        result.putString("video_id", this.videoId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoDetailsActivityArgs {
            bundle.classLoader = VideoDetailsActivityArgs::class.java.classLoader
            val videoId : String?
            if (bundle.containsKey("video_id")) {
                videoId = bundle.getString("video_id")
            } else {
                throw IllegalArgumentException("Required argument \"video_id\" is missing and does not have an android:defaultValue")
            }
            return VideoDetailsActivityArgs(videoId)
        }
    }
}
