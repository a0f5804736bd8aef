/*
 * Looks up the shared MusicDatabase while holding the databases lock, wraps its music, album,
 * artist and playlist daos and its matching dao in a DatabaseViewModel, and hands that to
 * saveMediaToFile with the context.
 */
package com.calrivik.music.ui

import android.content.Context
import com.calrivik.library.util.DatabaseViewModel
import com.calrivik.library.util.databases
import com.calrivik.music.data.Album
import com.calrivik.music.data.Artist
import com.calrivik.music.data.Music
import com.calrivik.music.data.MusicDatabase
import com.calrivik.music.data.Playlist
import com.calrivik.music.saveMediaToFile

/** Brings the process's music database up to date with the device's media store. */
suspend fun getAlbums(context: Context) {
    val database = synchronized(databases) { databases[MusicDatabase::class] } as MusicDatabase
    // The order of this array sets each entity's dao index, which AddToPlaylistDialog and
    // DatabaseTest turn into match types, so reordering it changes every stored type.
    saveMediaToFile(context, DatabaseViewModel(database, arrayOf(
        Music::class to database.musicDao(),
        Album::class to database.albumDao(),
        Artist::class to database.artistDao(),
        Playlist::class to database.playlistDao()
    ), database.matchingDao()))
}
