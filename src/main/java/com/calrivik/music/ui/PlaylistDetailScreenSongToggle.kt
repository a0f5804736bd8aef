/*
 * Click handler that hands the view model, playlist id, song and both song-list states to a
 * coroutine block and launches it in the given scope. The block does the membership change, so
 * this class only carries the values to it.
 */
package com.calrivik.music.ui

import androidx.compose.foundation.gestures.`ContentInViewNode$launchAnimation$2`
import androidx.compose.runtime.MutableState

import com.calrivik.library.util.DatabaseViewModel
import com.calrivik.music.data.Music

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.JobKt

// Click handler that toggles a song's membership in the playlist
class PlaylistDetailScreenSongToggle(
    val scope: CoroutineScope,
    val viewModel: DatabaseViewModel,
    val playlistId: Long,
    val music: Music,
    val allMusic: MutableState<Any?>,
    val musicInPlaylist: MutableState<Any?>
) : Function0<Any?> {

    /**
     * Returns at once; the toggle runs in a coroutine in scope, so a click after scope is
     * cancelled has no effect.
     */
    override fun invoke(): Any? {
        val block = `ContentInViewNode$launchAnimation$2`(viewModel, playlistId, music, allMusic, musicInPlaylist, null)
        // The two nulls with mask 3 leave context and start at their defaults. The block therefore
        // runs on the scope's own context and starts at once.
        JobKt.`launch$default`(scope, null, null, block, 3)
        return Unit
    }
}
