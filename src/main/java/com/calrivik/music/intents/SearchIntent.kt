/*
 * Searches the music library for a text query and returns songs, albums, artists and playlists
 * whose title or name contains it. performCalculation opens the database, registers each entity's
 * DAO in a DatabaseViewModel keyed by class, then looks up each DAO, filters its rows and appends
 * the tagged results.
 */
package com.calrivik.music.intents

import androidx.sqlite.db.SimpleSQLiteQuery
import com.calrivik.library.intents.music.MusicSearchResult
import com.calrivik.library.util.AssistantIntent
import com.calrivik.library.util.DatabaseViewModel
import com.calrivik.library.util.TrueDao
import com.calrivik.library.util.getDatabase
import com.calrivik.music.data.Album
import com.calrivik.music.data.Artist
import com.calrivik.music.data.MIGRATION_1_2
import com.calrivik.music.data.MIGRATION_2_3
import com.calrivik.music.data.Music
import com.calrivik.music.data.MusicDatabase
import com.calrivik.music.data.Playlist
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Takes a String query and returns a list, with both types serialized through the serializers
 * passed to AssistantIntent.
 */
class SearchIntent: AssistantIntent<String, List<MusicSearchResult>>(String.serializer(), ListSerializer(MusicSearchResult.serializer())) {
    /**
     * Needed because each DAO looked up from the map is cast to TrueDao of a specific entity,
     * which type erasure cannot check at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun performCalculation(query: String): List<MusicSearchResult> {
        // Both migrations are passed so an older schema can be brought up to date on open.
        val db = getDatabase<MusicDatabase>(this, listOf(MIGRATION_1_2, MIGRATION_2_3))
        val model = DatabaseViewModel(
            db, arrayOf(
            Music::class to db.musicDao(),
            Album::class to db.albumDao(),
            Artist::class to db.artistDao(),
            Playlist::class to db.playlistDao(),
        ), db.matchingDao())
        val list = mutableListOf<MusicSearchResult>()

        // Each entity is loaded in full and filtered by a case-insensitive substring match
        val musicDao = model.daos[Music::class] as TrueDao<Music>?
            ?: throw Exception("No DAO registered for ${Music::class.simpleName}")
        // The table name is the class's simple name, so this query only works while the table is
        // named exactly like the class; an empty query matches every row, since contains("") is
        // true.
        list += musicDao.getRawList(SimpleSQLiteQuery("SELECT * FROM " + Music::class.simpleName!!))
            .filter { it.title.contains(query, ignoreCase = true) }.map { MusicSearchResult(it.id, it.title, "song") }

        val albumDao = model.daos[Album::class] as TrueDao<Album>?
            ?: throw Exception("No DAO registered for ${Album::class.simpleName}")
        list += albumDao.getRawList(SimpleSQLiteQuery("SELECT * FROM " + Album::class.simpleName!!))
            .filter { it.name.contains(query, ignoreCase = true) }.map { MusicSearchResult(it.id, it.name, "album") }

        val artistDao = model.daos[Artist::class] as TrueDao<Artist>?
            ?: throw Exception("No DAO registered for ${Artist::class.simpleName}")
        list += artistDao.getRawList(SimpleSQLiteQuery("SELECT * FROM " + Artist::class.simpleName!!))
            .filter { it.name.contains(query, ignoreCase = true) }.map { MusicSearchResult(it.id, it.name, "artist") }

        val playlistDao = model.daos[Playlist::class] as TrueDao<Playlist>?
            ?: throw Exception("No DAO registered for ${Playlist::class.simpleName}")
        list += playlistDao.getRawList(SimpleSQLiteQuery("SELECT * FROM " + Playlist::class.simpleName!!))
            .filter { it.name.contains(query, ignoreCase = true) }.map { MusicSearchResult(it.id, it.name, "playlist") }

        // Results are grouped by kind in fixed order: songs, then albums, artists and playlists.
        return list
    }
}
