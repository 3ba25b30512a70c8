/*
 * Turns the ExoPlayer's callbacks into coroutine flows. GetVideoPlayerStateFlow emits the current
 * playback state and then each change, and GetVideoPlayerPositionFlow uses it to read the position
 * only while the player is Ready. Each collector adds its own player listener and removes it when
 * collection stops.
 */
package com.weldaza.fma.feature.video.domain.interactor

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import playback.PlayerState

/** How often a playing video's position is read. */
class VideoPlaybackPosition {
    /**
     * One second between position reads.
     */
    val intervalMilliseconds: Long = 1_000L
}

/** The player's playback state, now and as it changes. */
class GetVideoPlayerStateFlow(private val exoPlayer: ExoPlayer) {
    /**
     * Each collection registers a separate listener.
     */
    operator fun invoke(): Flow<PlayerState> = callbackFlow {
        // STATE_IDLE and any other value map to Idle.
        fun state(playbackState: Int) = when (playbackState) {
            Player.STATE_BUFFERING -> PlayerState.Buffering
            Player.STATE_READY -> PlayerState.Ready
            Player.STATE_ENDED -> PlayerState.Ended
            else -> PlayerState.Idle
        }
        val listener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                trySend(state(playbackState))
            }
        }
        // Sends the current state first, so a collector does not wait for the next change.
        trySend(state(exoPlayer.playbackState))
        exoPlayer.addListener(listener)
        // Keeps the flow open and removes the listener once the collector is cancelled.
        awaitClose { exoPlayer.removeListener(listener) }
    }
}

/** The position of the video while the player is ready to play it, read every [VideoPlaybackPosition] interval. */
class GetVideoPlayerPositionFlow(
    private val exoPlayer: ExoPlayer,
    private val getVideoPlayerStateFlow: GetVideoPlayerStateFlow,
    private val videoPlaybackPosition: VideoPlaybackPosition,
) {
    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    operator fun invoke(): Flow<Long> = getVideoPlayerStateFlow().flatMapLatest { state ->
        if (state != PlayerState.Ready) emptyFlow() else flow {
            // Ends only through cancellation at delay. For example, Ready at 0 ms emits positions
            // at about 0, 1000 and 2000 ms, until a Buffering state stops the loop.
            while (true) {
                emit(exoPlayer.currentPosition)
                delay(videoPlaybackPosition.intervalMilliseconds)
            }
        }
    }
}
