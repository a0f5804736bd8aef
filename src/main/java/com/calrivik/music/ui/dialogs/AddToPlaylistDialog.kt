/*
 * Dialog that lists every playlist in the view model. When one is clicked, it records a match
 * between the song and that playlist, then removes the top back stack entry. Both the match type
 * and the order of the pair come from where Music and Playlist sit among the view model's daos,
 * which keeps them in line with getMatches and with the matching rows DatabaseTest stores.
 */
package com.calrivik.music.ui.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ListItem
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calrivik.library.util.DatabaseItem
import com.calrivik.library.util.DatabaseViewModel
import com.calrivik.library.util.NavBackStack
import com.calrivik.music.AddPairsCoroutine
import com.calrivik.music.data.Music
import com.calrivik.music.data.Playlist
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Lists the playlists; choosing one adds the song to it and closes the dialog. */
@Suppress("UNCHECKED_CAST")
@Composable
fun AddToPlaylistDialog(backStack: NavBackStack, viewModel: DatabaseViewModel, musicId: Long) {
    val music by viewModel.getState<Music>(musicId)
    val playlists by viewModel.data<Playlist>().collectAsState()
    val scope = rememberCoroutineScope()
    // The entity of the lower dao index goes on the left, as getMatches reads the matches.
    val musicIndex = viewModel.daos.keys.indexOf(Music::class)
    val playlistIndex = viewModel.daos.keys.indexOf(Playlist::class)
    // With Music at dao index 0 and Playlist at 3, the order getAlbums and DatabaseTest use, the
    // type is 3 * 100 + 0 = 300.
    val type = max(musicIndex, playlistIndex) * 100 + min(musicIndex, playlistIndex)
    Surface(shape = RoundedCornerShape(24.dp)) {
        LazyColumn {
            item { ListItem(headlineContent = { Text("Add to playlist") }) }
            // The title is the first item, so the playlist rows follow it. With no playlists, only
            // the title shows.
            items(playlists.size) { index ->
                val playlist = playlists[index]
                ListItem(
                    headlineContent = { Text(playlist.name) },
                    modifier = Modifier.clickable {
                        // With the indices 0 and 3, the pair is music to playlist, which puts the
                        // song on the left.
                        val pair: Pair<DatabaseItem, DatabaseItem> = if (musicIndex < playlistIndex) music to playlist else playlist to music
                        // The scope comes from rememberCoroutineScope, so it is cancelled if the
                        // dialog leaves composition. If that happens before the add finishes, the
                        // back stack is not popped.
                        scope.launch {
                            (AddPairsCoroutine(type, viewModel, listOf(pair), null) as suspend CoroutineScope.() -> Unit)(this)
                            // Pops the last back stack entry only after AddPairsCoroutine has
                            // returned.
                            backStack.backend.removeAt(backStack.backend.lastIndex)
                        }
                    },
                )
            }
        }
    }
}
