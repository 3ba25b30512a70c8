/*
 * Reads the video id from the intent, asks the ViewModel for its details once, and reacts to the
 * result. A null result closes the screen, and a video adds the player fragment as the whole
 * content.
 */
package com.weldaza.fma.feature.video

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.weldaza.fma.feature.home.presentation.VideoDetailsActivityArgs
import org.koin.androidx.viewmodel.ext.android.viewModel

/** A video opened from the video tab or the home's new videos: its player screen, once its details are loaded. */
class VideoDetailsActivity : AppCompatActivity() {

    private val viewModel: VideoDetailViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loaded only on first creation; after recreation the ViewModel still holds the video and
        // observe hands it to the new activity.
        if (savedInstanceState == null) {
            viewModel.load(VideoDetailsActivityArgs.fromBundle(intent.extras ?: Bundle()).videoId.orEmpty())
        }
        viewModel.video.observe(this) { video ->
            when {
                video == null -> finish()
                // A fragment restored after recreation is found here, so it is not replaced and
                // playback does not restart.
                supportFragmentManager.findFragmentById(android.R.id.content) == null ->
                    supportFragmentManager.beginTransaction()
                        .replace(android.R.id.content, VideoPlayerFragment::class.java, VideoPlayerArgs(video).toBundle())
                        .commit()
            }
        }
    }
}
