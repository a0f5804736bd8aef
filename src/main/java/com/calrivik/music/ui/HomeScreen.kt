/*
 * Compose screens for browsing a music library and showing the track that is playing. Each screen
 * gets a PlaybackManager from PlaybackManager.getInstance(context) inside remember, reads
 * DatabaseViewModel flows, narrows them to one album, artist or playlist, and passes the results
 * to a content composable inside a Scaffold. List screens call getAlbums(context) once when they
 * enter composition. Detail screens add a back bar and PlayingBottomBar. SongScreen collects
 * player state, loads lyrics text for the current item, parses it with parseLyrics, and picks the
 * highlighted line from the playback position, which LyricsView then scrolls to.
 */
package com.calrivik.music.ui

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import com.calrivik.library.util.DatabaseViewModel
import com.calrivik.library.util.NavBackStack
import com.calrivik.music.R
import com.calrivik.music.data.Album
import com.calrivik.music.data.Artist
import com.calrivik.music.data.Music
import com.calrivik.music.data.Playlist
import com.calrivik.music.util.PlaybackManager
import java.util.regex.Pattern

/**
 * The timestamp is in milliseconds from the start of the track, as computed in parseLyrics; the
 * text is trimmed and never empty.
 */
data class LyricLine(val timestamp: Long, val text: String)

@Composable
fun AlbumDetailScreen(backStack: NavBackStack, viewModel: DatabaseViewModel, albumId: Long) {
    val album by viewModel.getState<Album>(albumId)
    val songs by viewModel.data<Music>().collectAsState()
    /**
     * Keyed on songs and albumId, so the filter and the sort by trackNumber run again whenever the
     * library flow emits a new list.
     */
    val songsOfAlbum = remember(songs, albumId) { songs.filter { it.albumId == albumId }.sortedBy { it.trackNumber } }
    val totalDuration = remember(songsOfAlbum) { songsOfAlbum.sumOf { it.duration } }
    /**
     * The year comes from the lowest-numbered track. An album with no songs gives 0, which the
     * check below shows as unknown.
     */
    val year = remember(songsOfAlbum) { songsOfAlbum.firstOrNull()?.year ?: 0 }
    val yearText = if (year > 0) year.toString() else "Unknown Year"

    val context = LocalContext.current
    val playbackManager = remember { PlaybackManager.getInstance(context) }

    Scaffold(
        topBar = { BackTopBar(backStack) },
        bottomBar = { PlayingBottomBar(playbackManager, backStack) }
    ) { innerPadding ->
        AlbumDetailContent(album, viewModel, yearText, songsOfAlbum, totalDuration, playbackManager, backStack, innerPadding)
    }
}

@Composable
fun AlbumScreen(backStack: NavBackStack, viewModel: DatabaseViewModel) {
    val context = LocalContext.current
    val playbackManager = remember { PlaybackManager.getInstance(context) }
    // LaunchedEffect(Unit) runs getAlbums once when the screen enters composition, not on every
    // recomposition, and it is cancelled if the screen leaves.
    LaunchedEffect(Unit) { getAlbums(context) }
    Scaffold(
        bottomBar = { MusicBottomBar(backStack) }
    ) { innerPadding ->
        AlbumListContent(backStack, viewModel, playbackManager, innerPadding)
    }
}

@Composable
fun ArtistDetailScreen(backStack: NavBackStack, viewModel: DatabaseViewModel, artistId: Long) {
    val artist by viewModel.getState<Artist>(artistId)
    val songs by viewModel.data<Music>().collectAsState()
    val songsOfArtist = remember(songs, artistId) { songs.filter { it.artistId == artistId } }
    val totalDuration = remember(songsOfArtist) { songsOfArtist.sumOf { it.duration } }
    val albumIds by viewModel.getMatchesState<Artist, Album>(artistId)
    val allAlbums by viewModel.data<Album>().collectAsState()
    // Since allAlbums and albumIds are State delegates, reading them inside derivedStateOf reruns
    // the filter when either one changes, even though remember has no keys.
    val albums by remember { derivedStateOf { allAlbums.filter { it.id in albumIds } } }

    val context = LocalContext.current
    val playbackManager = remember { PlaybackManager.getInstance(context) }

    Scaffold(
        topBar = { BackTopBar(backStack) },
        bottomBar = { PlayingBottomBar(playbackManager, backStack) }
    ) { innerPadding ->
        ArtistDetailContent(totalDuration, songs, artist, albums, viewModel, backStack, playbackManager, songsOfArtist, innerPadding)
    }
}

@Composable
fun ArtistScreen(backStack: NavBackStack, viewModel: DatabaseViewModel) {
    val context = LocalContext.current
    val playbackManager = remember { PlaybackManager.getInstance(context) }
    LaunchedEffect(Unit) { getAlbums(context) }
    Scaffold(
        bottomBar = { MusicBottomBar(backStack) }
    ) { innerPadding ->
        ArtistListContent(backStack, viewModel, playbackManager, innerPadding)
    }
}

@Composable
fun HomeScreen(backStack: NavBackStack, viewModel: DatabaseViewModel) {
    val context = LocalContext.current
    val playbackManager = remember { PlaybackManager.getInstance(context) }
    LaunchedEffect(Unit) { getAlbums(context) }
    Scaffold(
        bottomBar = { MusicBottomBar(backStack) }
    ) { innerPadding ->
        HomeContent(backStack, viewModel, playbackManager, innerPadding)
    }
}

@Composable
internal fun LyricsView(lines: List<LyricLine>, currentIndex: Int) {
    val listState = rememberLazyListState()

    LaunchedEffect(currentIndex) {
        // An index of -1, meaning the position is still before the first timestamp, leaves the
        // scroll where it is.
        if (currentIndex >= 0) listState.animateScrollToItem(currentIndex)
    }

    Box(
        Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.5f))
            .padding(16.dp)
    ) {
        // An empty list, from a track without lyrics or from text with no valid timestamp lines,
        // shows the placeholder instead of the list.
        if (lines.isEmpty()) {
            Text(stringResource(R.string.no_lyrics_available), modifier = Modifier.align(Alignment.Center), color = Color.Gray, textAlign = TextAlign.Center)
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                verticalArrangement = Arrangement.spacedBy(12.dp),
                contentPadding = androidx.compose.foundation.layout.PaddingValues(vertical = 40.dp)
            ) {
                itemsIndexed(lines) { index, line ->
                    Text(line.text, color = if (index == currentIndex) Color.White else Color.Gray)
                }
            }
        }
    }
}

@Composable
internal fun PlayingBottomBar(playbackManager: PlaybackManager, backStack: NavBackStack) {
    val currentMedia by playbackManager.currentMediaItem.collectAsState()
    val isPlaying by playbackManager.isPlaying.collectAsState()
    val position by playbackManager.currentPosition.collectAsState()
    val duration by playbackManager.duration.collectAsState()

    // The player position as a fraction of the track length. For example, 30000 ms of 120000 gives
    // 0.25. A duration of zero or less gives 0 instead of dividing by it.
    val progress = if (duration > 0) position.toFloat() / duration else 0f

    // The bar is drawn only while a media item with metadata exists; otherwise this composable
    // emits nothing.
    currentMedia?.mediaMetadata?.let { metadata ->
        BottomAppBar(
            modifier = Modifier
                .height(100.dp)
                .clickable {
                    backStack.navigateToPlaying()
                }
        ) {
            PlayingBarContent(progress, metadata, playbackManager, isPlaying)
        }
    }
}

@Composable
fun PlaylistDetailScreen(backStack: NavBackStack, viewModel: DatabaseViewModel, id: Long) {
    val playlist by viewModel.getState<Playlist>(id)
    val songs by viewModel.data<Music>().collectAsState()
    var songsOfPlaylist by remember {
        mutableStateOf(listOf<Music>())
    }
    val scope = rememberCoroutineScope()

    // Reruns when the library, the playlist id or its songs change; the result keeps the library's
    // song order, not the order the songs were added to the playlist.
    LaunchedEffect(songs, id, viewModel.getMatchesState<Playlist, Music>(id).value) {
        // The matches state value above serves only as an effect key; the ids themselves are
        // fetched here with getMatches.
        val songIds = viewModel.getMatches<Playlist, Music>(id)
        songsOfPlaylist = songs.filter { it.id in songIds }
    }

    val context = LocalContext.current
    val playbackManager = remember { PlaybackManager.getInstance(context) }

    Scaffold(
        topBar = { BackTopBar(backStack) },
        bottomBar = { PlayingBottomBar(playbackManager, backStack) }
    ) { innerPadding ->
        PlaylistDetailContent(id, songs, songsOfPlaylist, playlist, viewModel, playbackManager, scope, innerPadding)
    }
}

@Composable
fun PlaylistScreen(backStack: NavBackStack, viewModel: DatabaseViewModel) {
    val context = LocalContext.current
    val playbackManager = remember { PlaybackManager.getInstance(context) }
    val scope = rememberCoroutineScope()

    LaunchedEffect(Unit) { getAlbums(context) }

    Scaffold(
        bottomBar = { MusicBottomBar(backStack) }
    ) { innerPadding ->
        PlaylistListContent(backStack, viewModel, scope, context, playbackManager, innerPadding)
    }
}

@Composable
internal fun ShufflePlayFab(viewModel: DatabaseViewModel, playbackManager: PlaybackManager) {
    val allSongs by viewModel.data<Music>().collectAsState()

    // While the library is empty, no button is shown.
    if (allSongs.isNotEmpty()) {
        FloatingActionButton(
            onClick = {

                playbackManager.shuffleAndPlay(allSongs)

            }
        ) {
            Text("Shuffle")
        }
    }
}

@Composable
fun SongScreen(backStack: NavBackStack) {
    val context = LocalContext.current
    val playbackManager = remember { PlaybackManager.getInstance(context) }
    val currentMedia by playbackManager.currentMediaItem.collectAsState()
    // With nothing playing, the screen returns before collecting the other player flows or setting
    // up lyrics state, so nothing is drawn.
    val currentMediaValue = currentMedia ?: return

    val isPlaying by playbackManager.isPlaying.collectAsState()
    val position by playbackManager.currentPosition.collectAsState()
    val duration by playbackManager.duration.collectAsState()
    val shuffleMode by playbackManager.shuffleMode.collectAsState()
    val repeatMode by playbackManager.repeatMode.collectAsState()

    // Lyrics state
    val showingLyrics = remember { mutableStateOf(false) }
    var lyricsContent by remember { mutableStateOf("") }
    
    // Parse LRC if available
    val lines = remember(lyricsContent) { parseLyrics(lyricsContent) }
    // This picks the last line whose timestamp has been reached, which depends on lines being
    // sorted by time. For lines at 0, 5000 and 12000 with position 7000, the index is 1. It
    // recomputes on every position update.
    val currentIndex = remember(lines, position) {
        lines.indexOfLast { it.timestamp <= position }
    }

    LaunchedEffect(currentMedia) {
        // Keyed on currentMedia, so a track change reloads the lyrics. The callback updates
        // lyricsContent, which in turn reparses lines.
        loadLyrics(context, currentMediaValue) { lyricsContent = it }
    }

    val containerColor = Color(0xFF0A0A0A)
    Scaffold(
        topBar = { BackTopBar(backStack) },
        containerColor = containerColor
    ) { innerPadding ->
        SongContent(showingLyrics, lines, currentIndex, currentMediaValue, playbackManager, duration, position, repeatMode, isPlaying, shuffleMode, innerPadding)
    }
}


internal fun formatTime(millis: Long): String {
    // Integer division drops fractions. For example, 125999 ms becomes 125 s and then "2:05".
    // Minutes are not capped, so 3723000 ms gives "62:03".
    val totalSeconds = millis / 1000
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60
    return "%d:%02d".format(minutes, seconds)
}

internal fun parseLyrics(text: String): List<LyricLine> {
    val list = mutableListOf<LyricLine>()
    // The pattern matches a [mm:ss.xx] or [mm:ss.xxx] tag followed by text. Because find() is
    // used, the tag may sit anywhere in the line, and only the first tag counts; any later tags
    // stay in the captured text.
    val pattern = Pattern.compile("\\[(\\d{2}):(\\d{2})\\.(\\d{2,3})](.*)")
    text.lines().forEach { line ->
        try {
            val matcher = pattern.matcher(line)
            if (matcher.find()) {
                val m = matcher.group(1).toLong()
                val s = matcher.group(2).toLong()
                var ms = matcher.group(3).toLong()
                val t = matcher.group(4).trim()
                // A two-digit fraction means hundredths, so it is scaled to milliseconds. For
                // example, [01:02.50] gives 60000 + 2000 + 500 = 62500.
                if (matcher.group(3).length == 2) ms *= 10
                val totalMs = m * 60000 + s * 1000 + ms
                // Tags with no text after them are dropped, so a bare timestamp never becomes a
                // highlighted blank line.
                if (t.isNotEmpty()) list.add(LyricLine(totalMs, t))
            }
        } catch (e: Exception) { Log.e("SongScreen", "Error parsing lyric line: $line", e) }
    }
    // The result is sorted because files may list lines out of order, and the indexOfLast lookup
    // in SongScreen needs ascending timestamps.
    return list.sortedBy { it.timestamp }
}
