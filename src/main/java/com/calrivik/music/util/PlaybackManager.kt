/*
 * Wraps one ExoPlayer and mirrors its state in StateFlows for the UI. Every player event copies
 * the current item, play state, position, duration, shuffle and repeat mode into the flows. While
 * the player plays, a coroutine on the main scope also refreshes the position every 500 ms.
 * Playing a list replaces the whole queue and starts at once, and the transport methods forward
 * straight to the player, whose listener then updates the flows. getInstance creates the manager
 * on its first call and returns the same one after that.
 */
package com.calrivik.music.util

import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.calrivik.music.data.Music
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The process's one player, and its state as flows. Each queued item carries its song's title,
 * artist and album, and the song's own URI as artwork URI: the art and lyrics are read from the
 * audio file.
 */
class PlaybackManager private constructor(context: Context) : MusicActions, Player.Listener {
    /**
     * Built from the application context, so the player holds no reference to the context passed
     * in.
     */
    val controller: ExoPlayer = ExoPlayer.Builder(context.applicationContext).build()

    private val _currentMediaItem = MutableStateFlow<MediaItem?>(null)
    val currentMediaItem: StateFlow<MediaItem?> = _currentMediaItem
    private val _isPlaying = MutableStateFlow(false)
    val isPlaying: StateFlow<Boolean> = _isPlaying
    private val _currentPosition = MutableStateFlow(0L)
    val currentPosition: StateFlow<Long> = _currentPosition
    private val _duration = MutableStateFlow(0L)
    val duration: StateFlow<Long> = _duration
    /**
     * These flows are nullable, but the listener only ever writes non-null values to them.
     */
    private val _shuffleMode = MutableStateFlow<Boolean?>(false)
    val shuffleMode: StateFlow<Boolean?> = _shuffleMode
    private val _repeatMode = MutableStateFlow<Int?>(Player.REPEAT_MODE_OFF)
    val repeatMode: StateFlow<Int?> = _repeatMode

    private val scope = MainScope()
    /**
     * Holds the position loop. There is at most one loop, because each play-state change cancels
     * the previous one first.
     */
    private var ticker: Job? = null

    init {
        controller.addListener(this)
    }

    override fun onEvents(player: Player, events: Player.Events) {
        _currentMediaItem.value = player.currentMediaItem
        _isPlaying.value = player.isPlaying
        _currentPosition.value = player.currentPosition
        // The player reports a negative unset value while the duration is unknown, so the flow
        // shows 0 until it is known.
        _duration.value = player.duration.coerceAtLeast(0)
        _shuffleMode.value = player.shuffleModeEnabled
        _repeatMode.value = player.repeatMode
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // The position moves on its own while playing, so it is read twice a second.
        ticker?.cancel()
        // While paused no loop runs, so the position changes only through onEvents, for example
        // after a seek.
        if (isPlaying) ticker = scope.launch {
            while (true) {
                _currentPosition.value = controller.currentPosition
                delay(500)
            }
        }
    }

    /** Queues [songs] and plays from [startIndex], or from a random song in shuffled order. */
    fun playSongsInternal(songs: List<Music>, startIndex: Int, shuffle: Boolean) {
        controller.shuffleModeEnabled = shuffle
        // The start position is always 0 ms. With shuffle on and 3 songs, the start index is
        // picked at random from 0..2 and startIndex is ignored. An empty list with shuffle on
        // throws from random().
        controller.setMediaItems(songs.map(::mediaItem), if (shuffle) songs.indices.random() else startIndex, 0)
        controller.prepare()
        controller.play()
    }

    fun playSong(index: Int, songs: List<Music>) = playSongsInternal(songs, index, false)

    /**
     * The start index passed here is ignored, because shuffle is on. shuffleAndPlay below does the
     * same thing.
     */
    fun playShuffled(songs: List<Music>) = playSongsInternal(songs, 0, true)

    fun shuffleAndPlay(songs: List<Music>) = playShuffled(songs)

    /**
     * Checks playWhenReady rather than isPlaying, so a player that is buffering but meant to play
     * is paused, not started again.
     */
    override fun togglePlayPause() = if (controller.playWhenReady) controller.pause() else controller.play()

    override fun skipNext() = controller.seekToNext()

    override fun skipPrevious() = controller.seekToPrevious()

    override fun seekTo(positionMs: Long) = controller.seekTo(positionMs)

    override fun toggleShuffle() {
        controller.shuffleModeEnabled = !controller.shuffleModeEnabled
    }

    /** Off, then the whole queue, then the one song. */
    override fun toggleRepeat() {
        // Each call moves one step around the cycle. From REPEAT_MODE_ONE, or any other value, it
        // goes back to off.
        controller.repeatMode = when (controller.repeatMode) {
            Player.REPEAT_MODE_OFF -> Player.REPEAT_MODE_ALL
            Player.REPEAT_MODE_ALL -> Player.REPEAT_MODE_ONE
            else -> Player.REPEAT_MODE_OFF
        }
    }

    /**
     * The media id is the song id as text, so a queued item can be matched back to its Music row.
     */
    private fun mediaItem(music: Music) = MediaItem.Builder()
        .setMediaId(music.id.toString())
        .setUri(music.uri)
        .setMediaMetadata(
            MediaMetadata.Builder()
                .setTitle(music.title)
                .setArtist(music.artist)
                .setAlbumTitle(music.album)
                .setArtworkUri(Uri.parse(music.uri))
                .build()
        )
        .build()

    companion object {
        private var instance: PlaybackManager? = null

        // Synchronized on the companion, so concurrent first calls still create only one manager.
        // Later calls ignore their context and return the existing one.
        @Synchronized
        fun getInstance(context: Context): PlaybackManager = instance ?: PlaybackManager(context).also { instance = it }
    }
}
