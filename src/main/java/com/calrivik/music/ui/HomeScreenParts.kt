/*
 * Composable building blocks for the music screens: the navigation bars, a mini player bar, the
 * album, artist and playlist detail lists, the full-screen player and a lyrics loader. The detail
 * lists share one layout, with a centered art header, a Play/Shuffle row, a divider and per-item
 * rows, and they get all their data as parameters. Playlist edits run through the view model's
 * DAOs in the caller's coroutine scope. Removing a song from a playlist deletes a row of the
 * Music/Playlist match table, whose key is built from the DAO order in the same way as in
 * ArtistDetailHeader.
 */
package com.calrivik.music.ui

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import com.calrivik.library.ui.IconClose
import com.calrivik.library.ui.IconNavigation
import com.calrivik.library.ui.IconPause
import com.calrivik.library.ui.IconPlay
import com.calrivik.library.util.DatabaseViewModel
import com.calrivik.library.util.NavBackStack
import com.calrivik.music.R
import com.calrivik.music.Route
import com.calrivik.music.data.Album
import com.calrivik.music.data.Artist
import com.calrivik.music.data.Music
import com.calrivik.music.data.Playlist
import com.calrivik.music.data.PlaylistDao
import com.calrivik.music.ui.components.MusicTabsBar
import com.calrivik.music.util.AlbumArt
import com.calrivik.music.util.AlbumArtCoroutine
import com.calrivik.music.util.PlaybackManager
import com.calrivik.music.util.formatDuration
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
internal fun BackTopBar(backStack: NavBackStack) {
    // The title is empty, so the only control is the navigation icon, which gets the back stack.
    TopAppBar(title = {}, navigationIcon = { IconNavigation(backStack) })
}

/**
 * A tab's position in this list is both the selected index given to MusicTabsBar and the index its
 * callback hands back.
 */
private val tabs = listOf(Route.Home, Route.Albums, Route.Artists, Route.Playlists)

/** A tab takes the place of the list screen on top, so switching doesn't grow the stack. */
@Composable
internal fun MusicBottomBar(backStack: NavBackStack) {
    // indexOf gives -1 when the top route is not a tab, such as on a detail screen. The callback's
    // index picks from tabs, so it has to be 0 to 3.
    MusicTabsBar(tabs.indexOf(backStack.backend.last())) { backStack.backend[backStack.backend.lastIndex] = tabs[it] }
}

internal fun NavBackStack.navigateToPlaying() {
    // Appends, so the current screen stays below the player in the stack.
    add(Route.Song)
}

/**
 * Mini player: a 2 dp progress line above a transparent list item with the current title, artist,
 * art and a play/pause button.
 */
@Composable
internal fun PlayingBarContent(progress: Float, metadata: MediaMetadata, playbackManager: PlaybackManager, isPlaying: Boolean) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The progress lambda is remembered per value, so a new ConstantFloatLambda is created
        // only when progress changes.
        LinearProgressIndicator(
            progress = remember(progress) { ConstantFloatLambda(0, progress) },
            modifier = Modifier.fillMaxWidth().height(2.dp),
            color = MaterialTheme.colorScheme.primary,
            trackColor = Color.Transparent,
        )
        // A missing title or artist falls back to a string resource, and ellipsis keeps each to
        // one line. With no artwork uri the leading slot is null, so ListItem reserves no space
        // for art.
        ListItem(
            headlineContent = { Text(metadata.title?.toString() ?: stringResource(R.string.unknown_title), overflow = TextOverflow.Ellipsis, maxLines = 1) },
            modifier = Modifier.fillMaxWidth(),
            supportingContent = { Text(metadata.artist?.toString() ?: stringResource(R.string.unknown_artist), overflow = TextOverflow.Ellipsis, maxLines = 1) },
            leadingContent = metadata.artworkUri?.let { uri -> { AlbumArt(artUri = uri, modifier = Modifier.size(48.dp).clip(RoundedCornerShape(8.dp))) } },
            trailingContent = { IconButton(onClick = playbackManager::togglePlayPause) { if (isPlaying) IconPause() else IconPlay() } },
            colors = ListItemDefaults.colors(containerColor = Color.Transparent),
        )
    }
}

/** The Play label sits on a faint button, the Shuffle label on a white one, so each has its own color. */
object DetailLabels {
    /**
     * Fixed English text, not a string resource.
     */
    @Composable
    fun albumOverline() = Text("Album")

    @Composable
    fun play() {
        IconPlay(MaterialTheme.colorScheme.onSurface)
        Spacer(Modifier.width(8.dp))
        Text(stringResource(R.string.action_play), color = MaterialTheme.colorScheme.onSurface)
    }

    @Composable
    fun shuffle() {
        // No content description is given because the label beside the icon names the action, and
        // the end padding spaces the icon from the text.
        Icon(painterResource(R.drawable.shuffle), null, Modifier.padding(end = 8.dp), tint = Color.Black)
        Text(stringResource(R.string.action_shuffle), color = Color.Black)
    }
}

@Composable
internal fun DetailDivider() = HorizontalDivider()

/**
 * Adapts plain values to AlbumDetailList. rememberUpdatedState returns the same State object on
 * each pass with the newest album inside, so the remembered list content is not rebuilt but still
 * reads the current album. yearText fills AlbumDetailList's name parameter.
 */
@Composable
internal fun AlbumDetailContent(album: Album, viewModel: DatabaseViewModel, yearText: String, songs: List<Music>, totalDuration: Long,
                                playbackManager: PlaybackManager, backStack: NavBackStack, innerPadding: PaddingValues) =
    AlbumDetailList(rememberUpdatedState(album), viewModel, yearText, songs, totalDuration, playbackManager, backStack)(innerPadding)

/** Header with the albums' art, Play and Shuffle, the artist's albums, then its songs. */
@Composable
internal fun ArtistDetailContent(totalDuration: Long, songs: List<Music>, artist: Artist, albums: List<Album>, viewModel: DatabaseViewModel,
                                 backStack: NavBackStack, playbackManager: PlaybackManager, songsOfArtist: List<Music>, innerPadding: PaddingValues) {
    // The 16 dp horizontal margin is added inside the scaffold insets, as on the album page.
    LazyColumn(Modifier.fillMaxSize().padding(innerPadding).padding(horizontal = 16.dp)) {
        item {
            Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                // The collage gets one parsed uri per album. The dark gray background shows
                // wherever the art leaves the rounded square uncovered.
                AlbumArt(albums.map { Uri.parse(it.uri) }, Modifier.size(260.dp).clip(RoundedCornerShape(24.dp)).background(Color.DarkGray))
                Spacer(Modifier.height(24.dp))
                ListItem(
                    headlineContent = { Text(artist.name) },
                    overlineContent = { Text("Artist") },
                    supportingContent = { Text(stringResource(R.string.artist_info_format, songsOfArtist.size, formatDuration(totalDuration))) },
                )
            }
        }
        item { PlayButtonsRowItem(playbackManager, songsOfArtist)(this) }
        item { DetailDivider() }
        // One row per album; tapping a row pushes that album's detail route.
        items(albums.size) { index ->
            val album = albums[index]
            // Tracks are filtered from the full songs list by albumId and remembered per songs
            // list and album id, so recompositions of the row reuse the filtered list.
            val tracks = remember(songs, album.id) { songs.filter { it.albumId == album.id } }
            // The year comes from the first matching track. No matching tracks, or a year of 0 or
            // less, shows Unknown.
            val year = tracks.firstOrNull()?.year ?: 0
            // The trailing duration sums the matching tracks, so an album with none shows
            // formatDuration of 0.
            ListItem(
                headlineContent = { Text(album.name) },
                modifier = Modifier.clickable { backStack.add(Route.AlbumDetail(album.id)) },
                supportingContent = { Text(if (year > 0) year.toString() else "Unknown") },
                leadingContent = { AlbumArt(Uri.parse(album.uri), Modifier.size(48.dp)) },
                trailingContent = { Text(formatDuration(tracks.sumOf { it.duration })) },
            )
        }
        item { DetailDivider() }
        // Each row gets its index into songsOfArtist, which is passed as both lists together with
        // a trailing 1.
        items(songsOfArtist.size) { index -> MusicItemContent(songsOfArtist, playbackManager, songsOfArtist, backStack, 1)(this, index) }
    }
}

/** Cover, name with rename, song count, Play and Shuffle, then a row per song with its remove button. */
@Composable
internal fun PlaylistDetailContent(id: Long, songs: List<Music>, songsOfPlaylist: List<Music>, playlist: Playlist, viewModel: DatabaseViewModel,
                                   playbackManager: PlaybackManager, scope: CoroutineScope, innerPadding: PaddingValues) {
    // Example: Music at position 1 and Playlist at 3 in the daos map give a match key of 301, by
    // the same larger-times-100-plus-smaller rule as in ArtistDetailHeader.
    val musicIndex = viewModel.daos.keys.indexOf(Music::class)
    val playlistIndex = viewModel.daos.keys.indexOf(Playlist::class)
    val type = max(musicIndex, playlistIndex) * 100 + min(musicIndex, playlistIndex)
    LazyColumn(Modifier.fillMaxSize().padding(innerPadding).padding(horizontal = 16.dp)) {
        item {
            Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                // The box centers either a placeholder icon or the collage inside the 260 dp
                // rounded square.
                Box(Modifier.size(260.dp).clip(RoundedCornerShape(24.dp)).background(Color.DarkGray), contentAlignment = Alignment.Center) {
                    // An empty playlist shows a 100 dp library icon in place of art.
                    if (songsOfPlaylist.isEmpty()) {
                        Icon(painterResource(R.drawable.baseline_library_music_24), null, Modifier.size(100.dp))
                    } else {
                        // Otherwise the collage gets one art uri per song in playlist order.
                        AlbumArt(songsOfPlaylist.map { Uri.parse(it.uri) }, Modifier.fillMaxSize())
                    }
                }
                Spacer(Modifier.height(24.dp))
                // The headline is the editable name, so renaming happens in place in the header.
                ListItem(
                    headlineContent = { PlaylistName(playlist, viewModel, scope) },
                    overlineContent = { Text("Playlist") },
                    supportingContent = { Text(stringResource(R.string.num_songs_format, songsOfPlaylist.size)) },
                )
            }
        }
        item { PlayButtonsRowItem(playbackManager, songsOfPlaylist)(this) }
        item { DetailDivider() }
        // Each row has its index in songsOfPlaylist, which is the index PlaySongAction plays from
        // when the row is tapped.
        items(songsOfPlaylist.size) { index ->
            val music = songsOfPlaylist[index]
            // The headline and leading slots both come from MusicRowContent, told apart by the
            // numbers 4 and 5.
            ListItem(
                headlineContent = { MusicRowContent(music, 4)() },
                modifier = Modifier.clickable(onClick = PlaySongAction(index, playbackManager, songsOfPlaylist, 1)),
                leadingContent = { MusicRowContent(music, 5)() },
                trailingContent = {
                    IconButton(onClick = {
                        scope.launch {
                            // Argument order follows the same index comparison as the key. The id
                            // of the class with the smaller DAO position goes first, so with Music
                            // at 1 and Playlist at 3 this deletes (301, music.id, id).
                            if (musicIndex < playlistIndex) viewModel.matchingDao.delete(type, music.id, id)
                            else viewModel.matchingDao.delete(type, id, music.id)
                        }
                    }) { IconClose() }
                },
            )
        }
    }
}

/**
 * Inline rename: shows the name with a Rename button, or a text field with Save while editing.
 */
@Composable
private fun PlaylistName(playlist: Playlist, viewModel: DatabaseViewModel, scope: CoroutineScope) {
    // Not keyed on the playlist, so editing mode carries over when a new playlist value arrives.
    val editing = remember { mutableStateOf(false) }
    // The draft resets to the playlist's name whenever a playlist that is not equal to the last
    // one is passed in.
    val name = remember(playlist) { mutableStateOf(playlist.name) }
    Row(verticalAlignment = Alignment.CenterVertically) {
        if (editing.value) {
            TextField(value = name.value, onValueChange = { name.value = it }, modifier = Modifier.weight(1f), singleLine = true)
            // Save upserts a copy that keeps the playlist's id, so by PlaylistDao's rule the write
            // targets the existing row unless the id is 0.
            TextButton(onClick = {
                scope.launch {
                    (viewModel.daos[Playlist::class] as PlaylistDao).upsert(playlist.copy(name = name.value))
                    // Editing ends only after upsert has returned, so the field stays open while
                    // the write is in progress.
                    editing.value = false
                }
            }) { Text("Save") }
        } else {
            // Shows the stored name rather than the draft, so an unsaved edit does not appear once
            // editing is closed.
            Text(playlist.name, Modifier.weight(1f))
            TextButton(onClick = { editing.value = true }) { Text("Rename") }
        }
    }
}

/** Art or lyrics, title and artist, the seek slider with its times, and the player's controls. */
@Composable
internal fun SongContent(showingLyrics: MutableState<Boolean>, lines: List<LyricLine>, currentIndex: Int, item: MediaItem, playbackManager: PlaybackManager,
                         duration: Long, position: Long, repeatMode: Int?, isPlaying: Boolean, shuffleMode: Boolean?, innerPadding: PaddingValues) {
    val metadata = item.mediaMetadata
    // White text buttons, matching the white content color provided below.
    val buttonColors = ButtonDefaults.textButtonColors(contentColor = Color.White)
    // Everything inside defaults to white content, so icons and untinted text are white on the
    // player.
    CompositionLocalProvider(LocalContentColor provides Color.White) {
        Column(Modifier.fillMaxSize().padding(innerPadding).padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // weight(1f) gives the art or lyrics box all the height the text and controls leave
            // over.
            Box(Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
                // showingLyrics belongs to the caller and is flipped by the last button in this
                // column.
                if (showingLyrics.value) {
                    LyricsView(lines, currentIndex)
                } else {
                    // Without an artwork uri the box stays empty.
                    metadata.artworkUri?.let { AlbumArt(artUri = it, modifier = Modifier.fillMaxWidth().aspectRatio(1f).clip(RoundedCornerShape(24.dp))) }
                }
            }
            Text(metadata.title?.toString() ?: stringResource(R.string.unknown_title), style = MaterialTheme.typography.titleLarge)
            Text(metadata.artist?.toString() ?: stringResource(R.string.unknown_artist), color = Color.Gray)
            // The slider fraction is position over duration, or 0 when duration is not positive,
            // so there is no division by zero. Example: 30000 of 120000 ms gives 0.25, and
            // dragging to 0.5 seeks to 60000.
            Slider(
                value = if (duration > 0) position.toFloat() / duration else 0f,
                onValueChange = { playbackManager.seekTo((it * duration).toLong()) },
            )
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(formatTime(position))
                Text(formatTime(duration))
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = playbackManager::skipPrevious, colors = buttonColors) { Text("Previous") }
                IconButton(onClick = playbackManager::togglePlayPause) { if (isPlaying) IconPause() else IconPlay() }
                TextButton(onClick = playbackManager::skipNext, colors = buttonColors) { Text("Next") }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A null shuffleMode reads as off.
                TextButton(onClick = playbackManager::toggleShuffle, colors = buttonColors) {
                    Text(if (shuffleMode == true) "Shuffle on" else "Shuffle off")
                }
                TextButton(onClick = playbackManager::toggleRepeat, colors = buttonColors) {
                    // Any repeat mode other than ALL or ONE, including null, reads as off.
                    Text(when (repeatMode) {
                        Player.REPEAT_MODE_ALL -> "Repeat all"
                        Player.REPEAT_MODE_ONE -> "Repeat one"
                        else -> "Repeat off"
                    })
                }
                // The label names the view the button switches to, not the one currently shown.
                TextButton(onClick = { showingLyrics.value = !showingLyrics.value }, colors = buttonColors) {
                    Text(if (showingLyrics.value) "Art" else "Lyrics")
                }
            }
        }
    }
}

/** Hands on the lyrics tag of the song's audio file, or "" when it has none. */
@Suppress("UNCHECKED_CAST")
internal suspend fun loadLyrics(context: Context, item: MediaItem, onResult: (String) -> Unit) {
    // A holder the coroutine writes into; it stays null if no lyrics are set.
    val lyrics = mutableStateOf<String?>(null)
    // The block is cast to the suspend lambda type withContext takes. withContext waits for it on
    // the IO dispatcher, so it has finished before the next line runs.
    withContext(Dispatchers.IO, AlbumArtCoroutine(context, mutableStateOf<MediaItem?>(item), lyrics, null) as suspend CoroutineScope.() -> Unit)
    // onResult runs in the caller's context after withContext returns, and a null result becomes
    // the empty string.
    onResult(lyrics.value ?: "")
}
