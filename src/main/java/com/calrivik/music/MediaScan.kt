package com.calrivik.music

import android.content.Context
import com.calrivik.library.util.DatabaseItem
import com.calrivik.library.util.DatabaseViewModel
import com.calrivik.music.data.Album
import com.calrivik.music.data.Artist
import com.calrivik.music.data.Music
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Reads the songs, albums and artists of the device's media store into the database of [model],
 * and links each album to the artists of its songs.
 */
@Suppress("UNCHECKED_CAST")
suspend fun saveMediaToFile(context: Context, model: DatabaseViewModel) = withContext(Dispatchers.IO) {
    val items = (MediaQuery(context, null, 0) as suspend CoroutineScope.() -> List<Music>)(this)
    val albums = (MediaQuery(context, null, 1) as suspend CoroutineScope.() -> List<Album>)(this)
    val artists = (MediaQuery(context, null, 2) as suspend CoroutineScope.() -> List<Artist>)(this)
    (ReplaceAllCoroutine(0, model, items, null) as suspend CoroutineScope.() -> Unit)(this)
    (ReplaceAllCoroutine(1, model, albums, null) as suspend CoroutineScope.() -> Unit)(this)
    (ReplaceAllCoroutine(2, model, artists, null) as suspend CoroutineScope.() -> Unit)(this)

    // The entity of the lower dao index goes on the left, as data/Album.kt reads the matches.
    val albumIndex = model.daos.keys.indexOf(Album::class)
    val artistIndex = model.daos.keys.indexOf(Artist::class)
    val type = max(albumIndex, artistIndex) * 100 + min(albumIndex, artistIndex)
    val known = model.matchingDao.observeAll().first().filter { it.type == type }.map { it.leftID to it.rightID }
    val otherItems = items.map { song ->
        val album: DatabaseItem = albums.first { it.id == song.albumId }
        val artist: DatabaseItem = artists.first { it.id == song.artistId }
        if (albumIndex < artistIndex) album to artist else artist to album
    }.distinct().filter { (it.first.id to it.second.id) !in known }
    (AddPairsCoroutine(type, model, otherItems, null) as suspend CoroutineScope.() -> Unit)(this)
}
