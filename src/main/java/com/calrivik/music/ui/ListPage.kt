/*
 * Builds the app's searchable list screens for songs, albums, artists and playlists on one shared
 * scaffold. ListPage collects a StateFlow of items, keeps the search text, and derives a sorted,
 * filtered State. It hands that State, a list state, a coroutine scope and the Scaffold padding to
 * a page lambda. The song page draws its own rows, while the other three pass the same values into
 * ListPageContent and pick row art through AlbumArt or MatchedArt. Rows take their text from
 * ListPageItemHead and ListPageItemSupporting, and a tap on a non-song row goes through
 * openListPageItem, which pushes a detail route onto the back stack.
 */
package com.calrivik.music.ui

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calrivik.library.util.DatabaseItem
import com.calrivik.library.util.DatabaseViewModel
import com.calrivik.library.util.NavBackStack
import com.calrivik.music.R
import com.calrivik.music.Route
import com.calrivik.music.data.Album
import com.calrivik.music.data.Artist
import com.calrivik.music.data.Music
import com.calrivik.music.data.Playlist
import com.calrivik.music.ui.components.NewPlaylistFab
import com.calrivik.music.util.AlbumArt
import com.calrivik.music.util.PlaybackManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * A list page: its title, the rows of [list] sorted by [sortKey] and narrowed to those whose label
 * holds the search query, the playing bar and [fab]. [page] lays out the search field and rows.
 */
@Composable
internal fun <T : DatabaseItem> ListPage(
    list: StateFlow<List<T>>,
    sortKey: MediaLabelSelector,
    backStack: NavBackStack,
    playbackManager: PlaybackManager,
    innerPadding: PaddingValues,
    fab: @Composable () -> Unit,
    page: @Composable (LazyListState, MutableState<String>, State<List<T>>, CoroutineScope, PaddingValues) -> Unit,
) {
    // Pads by the outer insets and marks them consumed, so the inner Scaffold does not apply the
    // same insets a second time.
    Box(Modifier.padding(innerPadding).consumeWindowInsets(innerPadding), contentAlignment = Alignment.TopStart) {
        // All four list pages show this one title.
        val title = stringResource(R.string.page_title_music)
        // Subscribes to the flow, so each new list recomposes this page and reruns the derived
        // rows.
        val items = list.collectAsState()
        // Lives only while the page is in composition; the page lambda both shows it in the search
        // field and writes it.
        val searchQuery = remember { mutableStateOf("") }
        // Reads items and searchQuery inside derivedStateOf, so the rows are recomputed only when
        // the list or the query changes.
        val shown = remember {
            derivedStateOf {
                // Sorting compares the label Strings case-sensitively, while the filter ignores
                // case. Labels "apple" and "Banana" sort as Banana, apple because 'B' comes before
                // 'a', and the query "AN" then keeps only Banana. An empty query matches every
                // label, and a label that is not a String throws ClassCastException.
                items.value.sortedWith(compareBy { sortKey.apply(it) as String })
                    .filter { (sortKey.apply(it) as String).contains(searchQuery.value, ignoreCase = true) }
            }
        }
        // Remembered here rather than in page, so the scroll position and the scope outlive
        // recompositions of the page body.
        val listState = rememberLazyListState()
        val scope = rememberCoroutineScope()
        // The Scaffold's content padding goes to page, which splits it between the search column
        // and the list.
        Scaffold(
            topBar = { ListPageTopBar(title)() },
            bottomBar = { PlayingBottomBar(playbackManager, backStack) },
            floatingActionButton = { ListPageFab(fab)() },
        ) { padding -> page(listState, searchQuery, shown, scope, padding) }
    }
}

/** Songs by title; a row plays the library from that song. */
@Composable
internal fun HomeContent(backStack: NavBackStack, viewModel: DatabaseViewModel, playbackManager: PlaybackManager, innerPadding: PaddingValues) =
    ListPage(viewModel.data<Music>(), MediaLabelSelector(0), backStack, playbackManager, innerPadding, { ShufflePlayFab(viewModel, playbackManager) }) { listState, searchQuery, shown, scope, padding ->
        Column(modifier = Modifier.fillMaxSize().padding(top = padding.calculateTopPadding())) {
            OutlinedTextField(
                value = searchQuery.value,
                onValueChange = { searchQuery.value = it },
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
                singleLine = true
            )
            // weight gives the list the height under the search field, and the bottom content
            // padding lets the last song scroll clear of the bottom bar.
            LazyColumn(Modifier.weight(1f, true), listState, PaddingValues(bottom = padding.calculateBottomPadding())) {
                // Read once so the count, the keys and the row lookups all use the same snapshot
                // of the filtered songs.
                val songs = shown.value
                // Song ids are the row keys, so they must be unique across the shown list.
                items(songs.size, key = { songs[it].id }) { index ->
                    val music = songs[index]
                    ListItem(
                        headlineContent = { ListPageItemHead(music) },
                        modifier = Modifier.clickable(onClick = HomeListItemClick(scope, backStack, music, viewModel, playbackManager)),
                        supportingContent = { ListPageItemSupporting(music) },
                        leadingContent = { AlbumArt(Uri.parse(music.uri), Modifier.size(40.dp)) },
                    )
                }
            }
        }
    }

/** Albums by name, with their art; a row opens the album. */
@Composable
internal fun AlbumListContent(backStack: NavBackStack, viewModel: DatabaseViewModel, playbackManager: PlaybackManager, innerPadding: PaddingValues) =
    ListPage(viewModel.data<Album>(), MediaLabelSelector(2), backStack, playbackManager, innerPadding, { ShufflePlayFab(viewModel, playbackManager) }) { listState, searchQuery, shown, scope, padding ->
        ListPageContent(listState, searchQuery, shown, scope, backStack, { AlbumArt(Uri.parse((it as Album).uri), Modifier.size(40.dp)) }, 0)(padding)
    }

/** Artists by name, with the art of their albums; a row opens the artist. */
@Composable
internal fun ArtistListContent(backStack: NavBackStack, viewModel: DatabaseViewModel, playbackManager: PlaybackManager, innerPadding: PaddingValues) =
    ListPage(viewModel.data<Artist>(), MediaLabelSelector(3), backStack, playbackManager, innerPadding, { ShufflePlayFab(viewModel, playbackManager) }) { listState, searchQuery, shown, scope, padding ->
        ListPageContent(listState, searchQuery, shown, scope, backStack, { MatchedArt(viewModel, 0)(it) }, 0)(padding)
    }

/** Playlists by name, with the art of their songs; a row opens the playlist, the button makes one. */
@Composable
internal fun PlaylistListContent(backStack: NavBackStack, viewModel: DatabaseViewModel, scope: CoroutineScope, context: Context, playbackManager: PlaybackManager, innerPadding: PaddingValues) =
    ListPage(viewModel.data<Playlist>(), MediaLabelSelector(4), backStack, playbackManager, innerPadding, { NewPlaylistFab(viewModel) }) { listState, searchQuery, shown, pageScope, padding ->
        ListPageContent(listState, searchQuery, shown, pageScope, backStack, { MatchedArt(viewModel, 1)(it) }, 1)(padding)
    }

/**
 * Music rows show the title and albums and artists show their name; anything else is cast to
 * Playlist and throws ClassCastException if it is not one.
 */
@Composable
internal fun ListPageItemHead(item: DatabaseItem) = when (item) {
    is Music -> Text(item.title)
    is Album -> Text(item.name)
    is Artist -> Text(item.name)
    else -> Text((item as Playlist).name)
}

/** Songs show their artist; the other rows have no second line. */
@Composable
internal fun ListPageItemSupporting(item: DatabaseItem) {
    // For other types the slot is left empty.
    if (item is Music) Text(item.artist)
}

/** Opens the album, artist or playlist of the row. */
internal fun openListPageItem(scope: CoroutineScope, backStack: NavBackStack, item: DatabaseItem) {
    // Any item that is not an Album or Artist is routed as a playlist by its id.
    backStack.add(
        when (item) {
            is Album -> Route.AlbumDetail(item.id)
            is Artist -> Route.ArtistDetail(item.id)
            else -> Route.PlaylistDetail(item.id)
        }
    )
}

/**
 * Fills the title slot of ListPageTopBar.
 */
@Composable
internal fun ListPageTitle(title: String) = Text(title)
