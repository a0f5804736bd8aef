/*
 * Exposes the player's current media item, metadata, live and ad flags and duration as Compose
 * state that only this class can write. The callback given to PlayerStateObserver re-reads all
 * five values from the player, and observe suspends by delegating to that observer.
 */
package androidx.media3.ui.compose.state

import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player

internal class CurrentMediaItemState(private val player: Player) {
    var mediaItem by mutableStateOf<MediaItem?>(null)
        private set

    var mediaMetadata by mutableStateOf(MediaMetadata.EMPTY)
        private set

    var isLive by mutableStateOf(false)
        private set

    var isAd by mutableStateOf(false)
        private set

    // Starts out as an unset duration
    var durationMs by mutableLongStateOf(Long.MIN_VALUE + 1)
        private set

    private val playerStateObserver =
        PlayerStateObserver(
            player,
            Player.EVENT_POSITION_DISCONTINUITY,
            Player.EVENT_TIMELINE_CHANGED,
            Player.EVENT_MEDIA_METADATA_CHANGED,
            Player.EVENT_METADATA,
            Player.EVENT_AVAILABLE_COMMANDS_CHANGED,
        ) {
            // Each run overwrites all five fields, so an event about one value refreshes the
            // others too.
            mediaItem = player.currentMediaItem
            mediaMetadata = player.mediaMetadata
            isLive = player.isCurrentMediaItemLive
            isAd = player.isPlayingAd
            durationMs = player.duration
        }

    /**
     * Until the observer's callback first runs, the fields keep their initial values.
     */
    suspend fun observe() = playerStateObserver.observe()
}
