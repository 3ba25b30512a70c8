/*
 * Plays one video described by the navigation arguments, switching between a thumbnail overlay,
 * the player surface and a completed-actions panel that offers replay, resume or share.
 * onViewCreated binds the views, attaches the view model's player, wires the click handlers and
 * observes three streams: player state for the end of playback, the first initial state, and
 * thumbnail visibility. Only after that does it call initialize with the video id. Fullscreen
 * follows the screen orientation and is undone when the view is destroyed, and the shared
 * NavigationRouter hides or shows app navigation.
 */
package com.weldaza.fma.feature.video

import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.weldaza.bsma.R
import com.weldaza.fma.feature.common.view.setOnClickAction
import com.weldaza.fma.feature.navigation.NavigationRouter
import com.weldaza.fma.feature.video.presentation.VideoPlayerView
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import app.ui.binding.VideoPlayerBinding
import kotlin.math.roundToInt
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import playback.InitialState
import playback.PlayerState
import thumbnail.loadThumbnail

class VideoPlayerFragment : Fragment(R.layout.fragment_video_player) {

    /**
     * Assigned only at the end of onViewCreated and cleared in onDestroyView, so every helper uses
     * binding?.let and does nothing while it is null.
     */
    private var binding: VideoPlayerBinding? = null
    /**
     * The view model is keyed by the video id from the navigation arguments, which are read when
     * the view model is first created.
     */
    private val viewModel: VideoPlayerViewModel by viewModel { parametersOf(videoPlayerView.videoId) }
    private val sharedViewModel: NavigationRouter by sharedViewModel()

    private val navArgs: VideoPlayerArgs by navArgs()
    private val videoPlayerView: VideoPlayerView
        get() = navArgs.videoPlayerView

    /**
     * Hides app navigation, then hides the system bars, which reappear briefly on swipe on API
     * 30+, or uses the legacy fullscreen flag on older versions. All versions add
     * FLAG_LAYOUT_NO_LIMITS.
     */
    private fun enterFullscreen() {
        sharedViewModel.setNavigationVisible(false)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity?.window?.let { window ->
                window.insetsController?.apply {
                    hide(WindowInsets.Type.systemBars())
                    systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            }
        } else {
            @Suppress("DEPRECATION")
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    /**
     * Reverses enterFullscreen, clearing FLAG_LAYOUT_NO_LIMITS before the system bars are shown
     * again.
     */
    private fun exitFullscreen() {
        sharedViewModel.setNavigationVisible(true)

        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity?.window?.insetsController?.show(WindowInsets.Type.systemBars())
        } else {
            @Suppress("DEPRECATION")
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /**
     * Returns silently if the fragment has no context or the view model yields no intent. The
     * current thumbnail drawable is passed in for the share content.
     */
    private fun shareVideo() {
        binding?.let {
            val shareIntent = viewModel.createShareIntent(
                context ?: return,
                videoPlayerView.videoTitle,
                videoPlayerView.instructor,
                it.videoThumbnail.drawable,
            ) ?: return

            startActivity(shareIntent)
        }
    }

    /**
     * In both cases the thumbnail's play icon is hidden. The dark overlay is applied only when
     * showing the panel and is never cleared here.
     */
    private fun setCompletedActionsVisible(isVisible: Boolean) {
        binding?.let {
            // The thumbnail is disabled, so taps fall to the panel buttons. With isVisible false
            // this shows the player and enables playback.
            updateThumbnail(showThumbnail = isVisible, enableThumbnail = false)
            it.videoCompletedActions.videoCompletedActions.isVisible = isVisible
            it.videoThumbnailPlay.isVisible = false
            if (isVisible) {
                it.videoThumbnail.setColorFilter(
                    ContextCompat.getColor(
                        it.videoThumbnail.context,
                        R.color.videoDarkOverlay,
                    ),
                    PorterDuff.Mode.DARKEN,
                )
            }
        }
    }

    /**
     * Rebinds the shared resume/share button to sharing and fills the progress bar.
     */
    private fun showVideoEnded() {
        binding?.videoCompletedActions?.let {
            it.resumeOrShareButton.setOnClickAction { shareVideo() }
            setCompletedActionsVisible(true)
            it.resumeOrShareButton.text = getString(R.string.video_button_label_share)
            it.progress.setProgress(100)
        }
    }

    /**
     * Shows the panel in resume mode. For example, 30000 ms into a 120-second video gives 30 / 120
     * * 100 = 25 percent.
     */
    private fun onPlaybackPositionChanged(positionMilliseconds: Long) {
        setCompletedActionsVisible(true)
        val progress =
            (positionMilliseconds / 1000.0) / videoPlayerView.durationSeconds * 100
        binding?.videoCompletedActions?.let {
            it.resumeOrShareButton.text = getString(R.string.video_button_label_resume)
            it.progress.setProgress(progress.roundToInt())
        }
    }

    /**
     * Portrait video, such as 9:16 = 0.5625, is zoomed to fill the frame. A ratio of 1 or more is
     * fitted whole.
     */
    private fun applyAspectRatio(aspectRatio: Float) {
        binding?.videoPlayerView?.resizeMode = if (aspectRatio < 1F) {
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        } else {
            AspectRatioFrameLayout.RESIZE_MODE_FIT
        }
    }

    /**
     * The thumbnail and the player are never visible together, and playback is enabled only while
     * the player is visible. The thumbnail image is reloaded on each call.
     */
    private fun updateThumbnail(
        showThumbnail: Boolean,
        enableThumbnail: Boolean = true,
    ) {
        binding?.let {
            it.videoThumbnailContainer.isVisible = showThumbnail
            it.videoThumbnailContainer.isEnabled = enableThumbnail
            it.videoPlayerView.isVisible = !showThumbnail
            loadThumbnail(videoPlayerView, it.videoThumbnail)
            viewModel.setPlaybackEnabled(!showThumbnail)
        }
    }

    /**
     * Detaches the player before dropping the binding. exitFullscreen restores the window and
     * navigation, which outlive this view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding?.videoPlayerView?.player = null
        binding = null

        exitFullscreen()
    }

    override fun onStart() {
        super.onStart()

    }

    override fun onStop() {
        super.onStop()
        // Playback stops whenever the fragment leaves the screen.
        viewModel.stopPlayback()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        VideoPlayerBinding.bind(view).also { b ->
            if (resources.configuration.orientation == ORIENTATION_LANDSCAPE) {
                enterFullscreen()
            } else {
                exitFullscreen()
            }
            b.videoPlayerView.player = viewModel.player
            applyAspectRatio(videoPlayerView.aspectRatio)
            // Tapping the thumbnail starts playback from the navigation URL.
            b.videoThumbnailContainer.setOnClickAction {
                viewModel.loadVideo(videoPlayerView.videoPlaybackUrl)
            }
            // Replay reloads the video from the start and hides the panel, which brings the player
            // back.
            b.videoCompletedActions.replayButton.setOnClickAction {
                viewModel.loadVideo(videoPlayerView.videoPlaybackUrl)
                setCompletedActionsVisible(false)
            }

            viewModel.playerState.observe(
                viewLifecycleOwner,
                { state ->
                    Logger.tag("PlayerState").d(state.toString())

                    // On end, playback is disabled before the share panel is shown.
                    if (state is PlayerState.Ended) {
                        viewModel.also {
                            it.setPlaybackEnabled(false)
                            showVideoEnded()
                        }
                    }
                },
            )
            viewModel.initialState.observe(
                viewLifecycleOwner,
                { state ->
                    Logger.tag("InitialState").d("State Ready = $state")
                    // The saved state is applied only if the player is not already ready.
                    if (!viewModel.player.isPlayerReady()) {

                        when (state) {
                            is InitialState.Resume -> {
                                onPlaybackPositionChanged(state.positionMilliseconds)
                                // Rebinds the resume/share button so that resuming loads the
                                // video, seeks to the saved position and hides the panel.
                                b.videoCompletedActions.resumeOrShareButton.setOnClickAction {
                                    viewModel.loadVideo(videoPlayerView.videoPlaybackUrl)

                                    b.videoPlayerView.player?.seekTo(state.positionMilliseconds)
                                    setCompletedActionsVisible(false)
                                }
                            }

                            is InitialState.NotStarted -> Unit
                            is InitialState.Completed -> showVideoEnded()
                            null -> Unit
                        }
                    }

                    // Only the first initial state is handled.
                    viewModel.initialState.removeObservers(viewLifecycleOwner)
                },
            )
            // Uses updateThumbnail's default, so a shown thumbnail stays tappable.
            viewModel.showThumbnail.observe(viewLifecycleOwner) { isVisible ->
                updateThumbnail(isVisible)
            }

            // Called after all observers are registered.
            viewModel.initialize(videoPlayerView.videoId)
            binding = b
        }
    }

}
