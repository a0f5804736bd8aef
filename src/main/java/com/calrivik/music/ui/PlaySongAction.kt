package com.calrivik.music.ui

import androidx.compose.runtime.MutableState
import com.calrivik.music.data.Music
import com.calrivik.music.util.PlaybackManager

// For modes 0 and 1 songs is the song list itself; otherwise it is a state holding the list.
class PlaySongAction(
    private val index: Int,
    private val manager: PlaybackManager,
    private val songs: Any,
    private val mode: Int,
) : (() -> Unit) {
    override fun invoke() {
        // The runtime checks only the List or MutableState type; element types are not checked.
        when (mode) {
            0, 1 -> manager.playSong(
                index,
                songs as List<Music>,
            )

            else -> manager.playSong(
                index,
                (songs as MutableState<List<Music>>).value,
            )
        }
    }
}
