/*
 * Handles a play request by opening or reusing the shared encrypted music database, loading every
 * Music row and choosing which of them to play from the request's type and id. The database is
 * cached in the shared databases map under a lock, so the passphrase, migrations and Room builder
 * run only when no MusicDatabase is cached yet. A DatabaseViewModel groups the DAOs. Albums,
 * artists and songs are picked by comparing Music fields, and playlists go through the matching
 * DAO. Playback starts only when at least one track matched.
 */
package com.calrivik.music.intents

import androidx.room.Room
import androidx.sqlite.db.SimpleSQLiteQuery
import com.calrivik.library.intents.music.PlayMusicData
import com.calrivik.library.util.AssistantIntent
import com.calrivik.library.util.BiometricDatabaseHelper
import com.calrivik.library.util.DATABASE_NAME
import com.calrivik.library.util.DatabaseViewModel
import com.calrivik.library.util.TrueDao
import com.calrivik.library.util.databases
import com.calrivik.library.util.encryptExistingDatabase
import com.calrivik.library.util.loadSqlCipher
import com.calrivik.music.data.Album
import com.calrivik.music.data.Artist
import com.calrivik.music.data.MIGRATION_1_2
import com.calrivik.music.data.MIGRATION_2_3
import com.calrivik.music.data.Music
import com.calrivik.music.data.MusicDatabase
import com.calrivik.music.data.Playlist
import com.calrivik.music.util.PlaybackManager
import kotlinx.serialization.builtins.serializer
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory
import java.nio.charset.StandardCharsets
import kotlin.math.max
import kotlin.math.min

class PlayIntent : AssistantIntent<PlayMusicData, Unit>(PlayMusicData.serializer(), Unit.serializer()) {
    override suspend fun performCalculation(data: PlayMusicData) {
        val migrations = listOf(MIGRATION_1_2, MIGRATION_2_3)
        loadSqlCipher()
        // The lock stops two concurrent requests from each building a database and overwriting the
        // other's cached instance.
        val db = synchronized(databases) {
            if (databases[MusicDatabase::class] != null) {
                databases[MusicDatabase::class]!! as MusicDatabase
            } else {
                val helper = BiometricDatabaseHelper(this)
                // On the first run a key is generated and a fresh passphrase is stored, encrypted
                // with it; later runs decrypt that stored passphrase, so every open uses the same
                // one.
                val passphrase = if (!BiometricDatabaseHelper.isKeyGenerated()) {
                    BiometricDatabaseHelper.generateKey()
                    helper.createAndStorePassphrase(BiometricDatabaseHelper.getCipherForEncryption())
                } else {
                    helper.decryptPassphrase(helper.getCipherForDecryption())
                }
                encryptExistingDatabase(this, passphrase)
                val builder = Room.databaseBuilder(
                    this,
                    MusicDatabase::class.java, DATABASE_NAME
                )
                // Migrations 1 to 2 and 2 to 3 let an older file be upgraded when it is opened,
                // and the SQLCipher factory receives the passphrase as UTF-8 bytes.
                builder.addMigrations(*migrations.toTypedArray())
                builder.openHelperFactory(SupportOpenHelperFactory(passphrase.toByteArray(StandardCharsets.UTF_8)))
                val database = builder.build()
                databases[MusicDatabase::class] = database
                database
            }
        }
        val viewModel = DatabaseViewModel(
            db,
            arrayOf(
                Music::class to db.musicDao(),
                Album::class to db.albumDao(),
                Artist::class to db.artistDao(),
                Playlist::class to db.playlistDao()
            ),
            db.matchingDao()
        )
        val playbackManager = PlaybackManager.getInstance(this)
        // The cast is unchecked, and a missing Music DAO ends the request with an exception
        // instead of quietly playing nothing.
        @Suppress("UNCHECKED_CAST")
        val musicDao = viewModel.daos[Music::class] as TrueDao<Music>?
            ?: throw Exception("No DAO registered for ${Music::class.simpleName}")
        // Every Music row is loaded and filtered in memory below, so the cost grows with the whole
        // library whatever the request type.
        val allMusic = musicDao.getRawList(SimpleSQLiteQuery("SELECT * FROM ${Music::class.simpleName}"))
        val toPlay = when (data.type) {
            "album" -> allMusic.filter { it.albumId == data.id }
            "artist" -> allMusic.filter { it.artistId == data.id }
            "song" -> allMusic.filter { it.id == data.id }
            "playlist" -> {
                val playlistIndex = viewModel.daos.keys.indexOf(Playlist::class)
                val musicIndex = viewModel.daos.keys.indexOf(Music::class)
                // Matches are stored under a type built from both entity indices, larger one first
                val matchType = max(playlistIndex, musicIndex) * 100 + min(playlistIndex, musicIndex)
                // For example, with Music at index 0 and Playlist at index 3 the match type is
                // 300, and because Playlist's index is larger the left ids are fetched for the
                // playlist id.
                val v = if (playlistIndex < musicIndex) {
                    viewModel.matchingDao.getRightIds(data.id, matchType)
                } else {
                    viewModel.matchingDao.getLeftIds(data.id, matchType)
                }
                // Only tracks whose id is among the matched ids are kept, in the order of allMusic
                // rather than the order of the match list.
                allMusic.filter {it.id in v}
            }
            else -> {
                // An unrecognised type yields no tracks, so the request finishes without starting
                // playback.
                emptyList()
            }
        }
        // Playback is left untouched when nothing matched, for example an album id with no tracks.
        if (toPlay.isNotEmpty())
            playbackManager.playSongsInternal(toPlay, 0, false)
    }
}
