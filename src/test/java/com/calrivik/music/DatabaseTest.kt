/*
 * Robolectric tests of the music database. They cover the assistant search activity, the upgrade
 * of a version 1 file, the passphrase round trip, and how the view model's flows and matches
 * follow table changes. A key store stub is installed before each test and the databases are
 * closed after it, so each test opens the database afresh through getDatabase with both
 * migrations.
 */
package com.calrivik.music

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.calrivik.library.intents.music.MusicSearchResult
import com.calrivik.library.util.AssistantIntent
import com.calrivik.library.util.BiometricDatabaseHelper
import com.calrivik.library.util.DatabaseViewModel
import com.calrivik.library.util.ManyManyMatching
import com.calrivik.library.util.getDatabase
import com.calrivik.music.data.Album
import com.calrivik.music.data.Artist
import com.calrivik.music.data.MIGRATION_1_2
import com.calrivik.music.data.MIGRATION_2_3
import com.calrivik.music.data.Music
import com.calrivik.music.data.MusicDatabase
import com.calrivik.music.data.Playlist
import com.calrivik.music.intents.SearchIntent
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.AndroidKeyStore

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() = AndroidKeyStore.install()

    @After
    fun tearDown() = closeDatabases()

    private fun open() = getDatabase<MusicDatabase>(context, listOf(MIGRATION_1_2, MIGRATION_2_3))

    private fun search(query: String): List<MusicSearchResult> {
        // The query goes in as a JSON string in the assistant data extra, and the results come
        // back as a JSON list in the result extra.
        val request = Intent().putExtra(AssistantIntent.EXTRA_DATA, Json.encodeToString(query))
        val activity = Robolectric.buildActivity(SearchIntent::class.java, request).setup().get()
        // The result intent is read only after the activity has finished.
        waitUntil { activity.isFinishing }
        return Json.decodeFromString(shadowOf(activity).resultIntent.getStringExtra(AssistantIntent.EXTRA_RESULT)!!)
    }

    @Test
    fun searchFindsEachKindAndNothingElse() = runBlocking {
        val db = open()
        db.musicDao().upsertAll(listOf(
            Music(1, "Blue Moon", "Ann", 5, "Nights", 3, "content://media/1", 1000, 1, 2001),
            Music(2, "Red", "Ann", 5, "Nights", 3, "content://media/2", 1000, 2, 2001)))
        db.albumDao().upsert(Album(3, "Deep BLUE", "content://albums/3"))
        db.artistDao().upsert(Artist(5, "Bluebird", "content://artists/5"))
        db.playlistDao().upsert(Playlist(name = "Mostly blue"))

        // Matching ignores case, as "Deep BLUE" and "Mostly blue" show, and "Red" is left out.
        // Results come as songs, then albums, artists and playlists, each tagged with its kind.
        // The playlist has id 1 because it is the table's first row.
        assertEquals(
            listOf(MusicSearchResult(1, "Blue Moon", "song"), MusicSearchResult(3, "Deep BLUE", "album"),
                MusicSearchResult(5, "Bluebird", "artist"), MusicSearchResult(1, "Mostly blue", "playlist")),
            search("blue"))
        // A query with no matches returns an empty list, not an error.
        assertEquals(emptyList<MusicSearchResult>(), search("green"))
    }

    @Test
    fun versionOneDatabaseOpensAtVersionThreeWithItsRows() = runBlocking {
        // The old file goes at the path open() reads, so open() finds the version 1 schema and
        // upgrades it.
        val file = context.getDatabasePath("passwords-db").apply { parentFile!!.mkdirs() }
        android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null).use {
            // The version 1 Music table lacks the three columns the current Music has, and there
            // is no Playlist table yet.
            it.execSQL("CREATE TABLE `Music` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `artist` TEXT NOT NULL, `artistId` INTEGER NOT NULL, `album` TEXT NOT NULL, `albumId` INTEGER NOT NULL, `uri` TEXT NOT NULL)")
            it.execSQL("CREATE TABLE `Album` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `uri` TEXT NOT NULL, PRIMARY KEY(`id`))")
            it.execSQL("CREATE TABLE `Artist` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `uri` TEXT NOT NULL, PRIMARY KEY(`id`))")
            it.execSQL("CREATE TABLE `ManyManyMatching` (`type` INTEGER NOT NULL, `leftID` INTEGER NOT NULL, `rightID` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            it.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            it.execSQL("INSERT INTO room_master_table VALUES (42, 'version-1')")
            it.execSQL("INSERT INTO `Music` VALUES (7, 'Old', 'Ann', 5, 'Nights', 3, 'content://media/7')")
            it.execSQL("INSERT INTO `Album` VALUES (3, 'Nights', 'content://albums/3')")
            // This is a type 201 match with album 3 on the left and artist 5 on the right. 201 is
            // 2 * 100 + 1, Artist's dao index times 100 plus Album's, with the lower index on the
            // left.
            it.execSQL("INSERT INTO `ManyManyMatching` VALUES (201, 3, 5, 1)")
            // Version 1 makes open() run both MIGRATION_1_2 and MIGRATION_2_3.
            it.version = 1
        }

        val db = open()
        // The old row keeps its values, and the three new columns read as 0.
        assertEquals(listOf(Music(7, "Old", "Ann", 5, "Nights", 3, "content://media/7", 0, 0, 0)),
            db.musicDao().getRawList(androidx.sqlite.db.SimpleSQLiteQuery("SELECT * FROM Music")))
        assertEquals(listOf(3L), db.matchingDao().getLeftIds(5, 201))
        // The migrations create the Playlist table, and its first id is 1.
        assertEquals(1L, db.playlistDao().upsert(Playlist(name = "New")))
    }

    @Test
    fun passphraseSurvivesARestartAndDataFollowsTableChanges() = runBlocking {
        // The key must exist before either cipher is made.
        BiometricDatabaseHelper.generateKey()
        val created = BiometricDatabaseHelper(context).createAndStorePassphrase(BiometricDatabaseHelper.getCipherForEncryption())
        // A later run decrypts the passphrase the first one stored.
        val helper = BiometricDatabaseHelper(context)
        assertEquals(created, helper.decryptPassphrase(helper.getCipherForDecryption()))

        val reopened = open()
        val model = DatabaseViewModel(reopened, arrayOf(Music::class to reopened.musicDao(), Album::class to reopened.albumDao(),
            Artist::class to reopened.artistDao(), Playlist::class to reopened.playlistDao()), reopened.matchingDao())
        reopened.albumDao().upsert(Album(3, "Nights", "u"))
        // data<Album>() is a flow that follows the table. Its updates arrive asynchronously, so
        // waitUntil polls for them.
        val albums = model.data<Album>()
        waitUntil { albums.value == listOf(Album(3, "Nights", "u")) }
        // The upsert replaces album 3's name and adds album 4, and the flow shows both.
        reopened.albumDao().upsertAll(listOf(Album(3, "Days", "u"), Album(4, "Noon", "v")))
        waitUntil { albums.value == listOf(Album(3, "Days", "u"), Album(4, "Noon", "v")) }
        // Playlist (index 3) and Music (index 0) match as type 300, the music on the left.
        val first = reopened.matchingDao().upsert(ManyManyMatching(300, 11, 2))
        val second = reopened.matchingDao().upsert(ManyManyMatching(300, 12, 2))
        // The matching id is AUTOINCREMENT, so the second upsert returns the next id after the
        // first.
        assertEquals(first + 1, second)
        // Given playlist 2, both songs come back; given song 11, only playlist 2. The result is
        // sorted so the check does not depend on row order.
        assertEquals(listOf(11L, 12L), model.getMatches<Playlist, Music>(2).sorted())
        assertEquals(listOf(2L), model.getMatches<Music, Playlist>(11).toList())
    }
}
