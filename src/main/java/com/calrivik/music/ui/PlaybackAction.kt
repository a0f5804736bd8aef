/*
 * Starts playback of the whole list: modes 0 and 2 play from the first song, and any other mode
 * shuffles.
 */
package com.calrivik.music.ui

import com.calrivik.music.data.Music
import com.calrivik.music.util.PlaybackManager

class PlaybackAction(
    private val manager: PlaybackManager,
    private val songs: List<Music>,
    private val mode: Int,
) : (() -> Unit) {
    override fun invoke() {
        when (mode) {
            0, 2 -> manager.playSong(0, songs)
            else -> manager.playShuffled(songs)
        }
    }
}
