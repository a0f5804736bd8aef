/*
 * Maps each route type to its screen inside MainNavigation, with one back stack that starts at
 * Home. The three detail routes and the add-to-playlist route all go through DetailRouteContent,
 * with the route's id and a number from 0 to 3. The trailing () calls what DetailRouteContent
 * returns.
 */
package com.calrivik.music

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation3.scene.DialogSceneStrategy
import com.calrivik.library.util.DatabaseViewModel
import com.calrivik.library.util.MainNavigation
import com.calrivik.library.util.NavBackStack
import com.calrivik.music.ui.AlbumScreen
import com.calrivik.music.ui.ArtistScreen
import com.calrivik.music.ui.DetailRouteContent
import com.calrivik.music.ui.HomeScreen
import com.calrivik.music.ui.PlaylistScreen
import com.calrivik.music.ui.SongScreen

/** The app's screens, starting at Home; the add-to-playlist route shows as a dialog. */
@Composable
fun Navigation(viewModel: DatabaseViewModel) {
    // remember keeps the same back stack across recompositions, so pushed routes are not lost.
    val backStack = remember { NavBackStack(Route.Home) }
    MainNavigation(backStack) {
        entry<Route.Home> { HomeScreen(backStack, viewModel) }
        entry<Route.Song> { SongScreen(backStack) }
        entry<Route.Albums> { AlbumScreen(backStack, viewModel) }
        entry<Route.Artists> { ArtistScreen(backStack, viewModel) }
        entry<Route.Playlists> { PlaylistScreen(backStack, viewModel) }
        entry<Route.AlbumDetail> { DetailRouteContent(backStack, viewModel, it.albumId, 0)() }
        entry<Route.ArtistDetail> { DetailRouteContent(backStack, viewModel, it.artistId, 1)() }
        entry<Route.PlaylistDetail> { DetailRouteContent(backStack, viewModel, it.playlistId, 2)() }
        // The dialog metadata makes MainNavigation's DialogSceneStrategy show this entry over the
        // screen beneath it.
        entry<Route.AddToPlaylistDialog>(metadata = DialogSceneStrategy.dialog()) {
            DetailRouteContent(backStack, viewModel, it.musicId, 3)()
        }
    }
}
