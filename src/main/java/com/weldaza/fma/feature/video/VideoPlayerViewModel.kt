/*
 * Ties one ExoPlayer to the player screen. initialize publishes the saved state and starts
 * collecting the state and position flows, and loadVideo then attaches the media and starts
 * playing. While the player is ready, its position is saved as Resume each interval. Reaching the
 * end saves Completed and reports it, and after that the position flow goes quiet, so Completed is
 * not overwritten. Analytics events first fetch the selected location id.
 */
package com.weldaza.fma.feature.video

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.mindbodyonline.videoplayer.domain.interactor.GetLastKnownVideoState
import com.mindbodyonline.videoplayer.domain.interactor.UpdateLastKnownVideoState
import com.weldaza.fma.core.functional.DispatcherProvider
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.video.domain.interactor.GetVideoPlayerPositionFlow
import com.weldaza.fma.feature.video.domain.interactor.GetVideoPlayerStateFlow
import com.weldaza.fma.feature.video.domain.interactor.TrackVideoEvents
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import playback.InitialState
import playback.PlayerState

/** Whether the player has a video loaded and ready to play. */
fun Player.isPlayerReady(): Boolean = playbackState == Player.STATE_READY

/**
 * The player screen's video [videoId]: where it was left off, playing it from its address through the app's player
 * (downloads cached), the player's state, and where it is left off as it plays or ends.
 */
class VideoPlayerViewModel(
    private val videoId: String,
    exoPlayer: ExoPlayer,
    private val updateLastKnownVideoState: UpdateLastKnownVideoState,
    private val getLastKnownVideoState: GetLastKnownVideoState,
    private val getSelectedGymInfo: GetSelectedGymInfo,
    private val cacheDataSourceFactory: CacheDataSource.Factory,
    private val getVideoPlayerStateFlow: GetVideoPlayerStateFlow,
    private val getVideoPlayerPositionFlow: GetVideoPlayerPositionFlow,
    private val trackVideoEvents: TrackVideoEvents,
    private val dispatcherProvider: DispatcherProvider,
) : ViewModel() {

    /**
     * Injected from outside; onCleared stops it but does not release it.
     */
    val player: ExoPlayer = exoPlayer

    private val _playerState = MutableLiveData<PlayerState>()
    val playerState: LiveData<PlayerState> = _playerState

    private val _initialState = MutableLiveData<InitialState?>()
    val initialState: LiveData<InitialState?> = _initialState

    /**
     * True until loadVideo starts playback.
     */
    private val _showThumbnail = MutableLiveData(true)
    val showThumbnail: LiveData<Boolean> = _showThumbnail

    fun initialize(videoId: String) {
        // Set synchronously, so the screen can read where to resume before playback starts.
        _initialState.value = getLastKnownVideoState(videoId)
        viewModelScope.launch {
            // Runs until viewModelScope is cancelled when the ViewModel is cleared.
            getVideoPlayerStateFlow().collect { state ->
                _playerState.value = state
                // Save and track here use this method's videoId argument.
                if (state == PlayerState.Ended) {
                    updateLastKnownVideoState(videoId, InitialState.Completed)
                    track { trackVideoEvents.videoCompleted(videoId, it) }
                }
            }
        }
        viewModelScope.launch {
            // Emits only while the state is Ready, so a paused or buffering video saves no new
            // position.
            getVideoPlayerPositionFlow().collect { position ->
                updateLastKnownVideoState(videoId, InitialState.Resume(position))
            }
        }
    }

    fun loadVideo(url: String) {
        // Builds the media through the cache data source factory, so the bytes go through its
        // cache.
        val mediaSource = ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(MediaItem.fromUri(url))
        player.setMediaSource(mediaSource)
        player.prepare()
        // Playback starts as soon as enough has buffered.
        player.playWhenReady = true
        _showThumbnail.value = false
        // Counted as a play each time loadVideo is called.
        track { trackVideoEvents.videoPlayed(videoId, it) }
    }

    fun setPlaybackEnabled(enabled: Boolean) {
        // Toggles playWhenReady, so playback resumes by itself once enabled again.
        player.playWhenReady = enabled
    }

    fun stopPlayback() {
        player.pause()
    }

    /** A chooser sharing the video's title and instructor. */
    @Suppress("UNUSED_PARAMETER")
    fun createShareIntent(context: Context, title: String, instructor: String, thumbnail: Drawable?): Intent? {
        // Blank parts are dropped, for example "Yoga" and "" gives "Yoga", and two blanks give an
        // empty text.
        val text = listOf(title, instructor).filter { it.isNotEmpty() }.joinToString(" – ")
        if (text.isEmpty()) return null
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // The chooser has no title.
        return Intent.createChooser(send, null)
    }

    private fun track(event: (locationId: Int) -> Unit) {
        viewModelScope.launch {
            // The location is fetched on the IO dispatcher, and a failure drops the event without
            // reporting anything.
            runCatching { withContext(dispatcherProvider.ioDispatcher) { getSelectedGymInfo.fetchSelectedGymInfo().locationId } }
                .onSuccess(event)
        }
    }

    override fun onCleared() {
        // Stops the player when the screen's ViewModel goes away.
        player.stop()
    }
}
