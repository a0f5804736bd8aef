/*
 * Bottom navigation for the main screen with four tabs, plus a floating button that creates
 * playlists. MusicTabsBar only reports clicks through onTabSelected; the caller owns the selection
 * and passes it back as selectedTab. NewPlaylistFab keeps a local flag that shows
 * CreatePlaylistDialog. On confirm it launches an upsert of an empty Playlist through the view
 * model's playlist dao and then hides the dialog.
 */
package com.calrivik.music.ui.components

import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewModelScope
import com.calrivik.library.util.BottomNavBar
import com.calrivik.library.util.DatabaseViewModel
import com.calrivik.music.R
import com.calrivik.music.data.Playlist
import com.calrivik.music.data.PlaylistDao
import com.calrivik.music.ui.dialogs.CreatePlaylistDialog
import kotlinx.coroutines.launch

/**
 * The tab icons are top-level values, so every recomposition passes the same lambda instances.
 * They have no content description, so the text labels carry the meaning.
 */
private val homeTabIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.home), null)
}

private val albumsTabIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.album), null)
}

private val artistsTabIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.person), null)
}

private val playlistsTabIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.queue_music), null)
}

private val newPlaylistFabIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.add), null)
}

@Composable
fun MusicTabsBar(selectedTab: Int, onTabSelected: (Int) -> Unit) {
    // The third value is the tab index compared with selectedTab; an index outside 0..3 leaves no
    // item selected.
    val items = listOf(
        Triple(stringResource(R.string.nav_home), homeTabIcon, 0),
        Triple(stringResource(R.string.nav_albums), albumsTabIcon, 1),
        Triple(stringResource(R.string.nav_artists), artistsTabIcon, 2),
        Triple(stringResource(R.string.nav_playlists), playlistsTabIcon, 3),
    )

    BottomNavBar {
        // A click only reports the item's fixed index; the highlight moves only once the caller
        // passes the new index back as selectedTab.
        items.forEach { (label, icon, index) ->
            NavigationBarItem(
                selected = selectedTab == index,
                onClick = { onTabSelected(index) },
                icon = icon,
                label = { Text(label) }
            )
        }
    }
}

@Composable
fun NewPlaylistFab(model: DatabaseViewModel) {
    // Held with plain remember, so it resets when this composable leaves composition.
    var showCreatePlaylist by remember { mutableStateOf(false) }

    // Remembered without keys, so one onClick instance lasts as long as this composable; it only
    // sets the local flag.
    FloatingActionButton(
        onClick = remember { { showCreatePlaylist = true } },
        content = newPlaylistFabIcon
    )

    if (showCreatePlaylist) {
        // The dialog is composed only while the flag is true, so its name field starts over each
        // time it opens.
        CreatePlaylistDialog(
            onDismiss = remember { { showCreatePlaylist = false } },
            onConfirm = remember(model) {
                { name ->
                    model.createPlaylist(name)
                    // The dialog closes only after createPlaylist returns; dismissing never
                    // creates a playlist.
                    showCreatePlaylist = false
                }
            }
        )
    }
}

/** Stores a new, empty playlist named [name]. */
private fun DatabaseViewModel.createPlaylist(name: String) {
    // createPlaylist returns as soon as the launch is queued, so the dialog can close before the
    // row is written. The write runs in viewModelScope, so it still finishes after the FAB leaves
    // composition. The cast throws if daos holds no PlaylistDao under Playlist.
    viewModelScope.launch { (daos[Playlist::class] as PlaylistDao).upsert(Playlist(name = name)) }
}
