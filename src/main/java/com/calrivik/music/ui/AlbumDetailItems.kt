/*
 * Builds the lazy-list content of an album page as a reusable function object. It adds a header
 * with the album info, a Play/Shuffle row, a divider and one MusicItemContent row per song.
 * AlbumDetailList wraps it in remember, so LazyColumn gets the same instance until one of the
 * inputs changes.
 */
package com.calrivik.music.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import com.calrivik.library.util.DatabaseViewModel
import com.calrivik.library.util.NavBackStack
import com.calrivik.music.data.Album
import com.calrivik.music.data.Music
import com.calrivik.music.util.PlaybackManager

/**
 * Implements (LazyListScope) -> Unit so an instance can be handed directly to LazyColumn as its
 * content.
 */
class AlbumDetailItems(
    private val durationMs: Long,
    private val state: State<Album>,
    private val model: DatabaseViewModel,
    private val name: String,
    private val songs: List<Music>,
    private val manager: PlaybackManager,
    private val stack: NavBackStack,
) : (LazyListScope) -> Unit {
    /**
     * Fixed order: header, play buttons, divider, then one row per song. With no songs only the
     * three fixed items are shown.
     */
    override fun invoke(content: LazyListScope) {
        content.item {
            // AlbumHeaderItem returns a function object that is invoked at once with the item
            // scope. It gets the album state, the songs and the summed duration it needs for its
            // info line.
            AlbumHeaderItem(
                state = state,
                model = model,
                name = name,
                songs = songs,
                durationMs = durationMs,
            )(this)
        }

        content.item {
            // Gets the same songs list as the rows below, so the buttons act on exactly the tracks
            // listed.
            PlayButtonsRowItem(
                manager = manager,
                songs = songs,
            )(this)
        }

        content.item {
            DetailDivider()
        }

        // Song rows receive their 0-based song index, not their list position. songs is passed as
        // both lists so a row's index also picks the starting song.
        content.items(
            count = songs.size,
        ) { index ->
            MusicItemContent(
                songs,
                manager,
                songs,
                stack,
            )(this, index)
        }
    }
}
