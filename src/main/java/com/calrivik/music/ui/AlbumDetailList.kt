/*
 * Composable function object that lays out an album page. It puts the scaffold's inner padding
 * plus a 16 dp horizontal margin on a full-size LazyColumn and supplies an AlbumDetailItems
 * instance as the list content. AlbumDetailContent in HomeScreenParts creates it, with the album
 * wrapped in rememberUpdatedState, and calls it with the scaffold padding.
 */
package com.calrivik.music.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calrivik.library.util.DatabaseViewModel
import com.calrivik.library.util.NavBackStack
import com.calrivik.music.data.Album
import com.calrivik.music.data.Music
import com.calrivik.music.util.PlaybackManager

/**
 * Scaffold-style content for an album page: a full-size lazy list of the album's header, play
 * buttons and tracks.
 */
class AlbumDetailList(
    private val state: State<Album>,
    private val model: DatabaseViewModel,
    private val name: String,
    private val songs: List<Music>,
    private val durationMs: Long,
    private val manager: PlaybackManager,
    private val stack: NavBackStack,
) : @Composable ((PaddingValues) -> Unit) {
    @Composable
    override fun invoke(values: PaddingValues) {
        // The scaffold padding is applied first, so the 16 dp margin is added inside the insets.
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(values).padding(horizontal = 16.dp),
            content = remember(
                state,
                model,
                name,
                songs,
                durationMs,
                manager,
                stack,
            ) {
                // remember keys on all seven inputs and compares them with equals, so a new but
                // equal song list reuses the old content. Arguments are reordered here because
                // AlbumDetailItems takes durationMs first.
                AlbumDetailItems(
                    durationMs,
                    state,
                    model,
                    name,
                    songs,
                    manager,
                    stack,
                )
            },
        )
    }
}
