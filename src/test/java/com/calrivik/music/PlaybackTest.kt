/*
 * Tests the music database and the player without going through screens. setUp installs the stub
 * device, whose media store is filled from stubs/media, opens the app's database with its
 * migrations, and runs a first scan through getAlbums. tearDown releases the player singleton and
 * closes the databases, so each test starts fresh. The tests read rows back with raw SQL, drive
 * PlayIntent with a PlayMusicData JSON extra, and call PlaybackManager directly. They poll with
 * waitUntil because the player changes its state on the main looper.
 */
package com.calrivik.music

import android.content.Context
import android.content.Intent
import androidx.media3.common.Player
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.test.core.app.ApplicationProvider
import com.calrivik.library.intents.music.PlayMusicData
import com.calrivik.library.util.AssistantIntent
import com.calrivik.library.util.ManyManyMatching
import com.calrivik.library.util.getDatabase
import com.calrivik.music.data.MIGRATION_1_2
import com.calrivik.music.data.MIGRATION_2_3
import com.calrivik.music.data.Music
import com.calrivik.music.data.MusicDatabase
import com.calrivik.music.data.Playlist
import com.calrivik.music.intents.PlayIntent
import com.calrivik.music.ui.getAlbums
import com.calrivik.music.util.PlaybackManager
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.Device

@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var db: MusicDatabase
    /**
     * This is a getter, not a stored value: releasePlayer clears the singleton after each test, so
     * every access fetches the current instance.
     */
    private val player get() = PlaybackManager.getInstance(context).controller

    @Before
    fun setUp() = runBlocking {
        // This must come first, so the key store and the 'media' provider exist before getDatabase
        // and getAlbums run.
        Device.install()
        db = getDatabase(context, listOf(MIGRATION_1_2, MIGRATION_2_3))
        // The first scan fills the database, so the tests see songs without scanning themselves.
        getAlbums(context)
    }

    @After
    fun tearDown() {
        releasePlayer()
        closeDatabases()
    }

    /**
     * Ordering by id keeps the list stable, so it can be compared with fixed rows and indexed as
     * in playSong(1, ...).
     */
    private fun songs() = runBlocking { db.musicDao().getRawList(SimpleSQLiteQuery("SELECT * FROM Music ORDER BY id")) }

    private fun play(type: String, id: Long) {
        // The kind and id travel as JSON under AssistantIntent.EXTRA_DATA.
        val request = Intent().putExtra(AssistantIntent.EXTRA_DATA, Json.encodeToString(PlayMusicData(type, id)))
        // setup() takes the activity through create, start and resume. waitUntil then polls until
        // the activity is finishing, and fails after 10 s.
        val activity = Robolectric.buildActivity(PlayIntent::class.java, request).setup().get()
        waitUntil { activity.isFinishing }
    }

    /**
     * These are the titles of the player's queue in order, read from each media item's metadata.
     */
    private fun queue() = (0 until player.mediaItemCount).map { player.getMediaItemAt(it).mediaMetadata.title.toString() }

    @Test
    fun scanStoresSongsAndLinksAlbumsToTheirArtistsOnce() = runBlocking {
        // This second scan runs over the same files. The exact four rows and the single matchings
        // asserted below show that it adds no duplicates.
        getAlbums(context)
        assertEquals(listOf(
            Music(1, "Alpha Song", "Ann", 1, "First Light", 1, "content://media/external/audio/media/1", 4000, 1, 2001),
            Music(2, "Beta Song", "Ann", 1, "First Light", 1, "content://media/external/audio/media/2", 2000, 2, 2001),
            Music(3, "Duet", "Bob", 2, "First Light", 1, "content://media/external/audio/media/3", 2000, 3, 2001),
            Music(4, "Gamma Song", "Bob", 2, "Second Wind", 2, "content://media/external/audio/media/4", 3000, 1, 2005)),
            songs())
        // Album (index 1) is on the left of Artist (index 2): type 201.
        assertEquals(listOf(1L, 2L), db.matchingDao().getRightIds(1, 201).sorted())
        // First Light has songs by artists 1 and 2, so album 1 links to both. Second Wind links
        // only to artist 2, each pair once.
        assertEquals(listOf(2L), db.matchingDao().getRightIds(2, 201))
    }

    @Test
    fun playIntentPlaysTheSongsOfEachKind() = runBlocking {
        // A genre request leaves the player idle with nothing queued.
        play("genre", 1)
        assertEquals(Player.STATE_IDLE, player.playbackState)
        assertEquals(0, player.mediaItemCount)

        play("album", 1)
        assertEquals(listOf("Alpha Song", "Beta Song", "Duet"), queue())
        // The queue is checked at once, but reaching READY needs the player's threads, so that
        // step is polled.
        waitUntil { player.playbackState == Player.STATE_READY }
        assertEquals(true, PlaybackManager.getInstance(context).isPlaying.value)

        // A song request replaces the whole queue with that one song.
        play("song", 4)
        assertEquals(listOf("Gamma Song"), queue())

        // upsert returns the new playlist's id, which then serves as the id in the play request.
        val playlist = db.playlistDao().upsert(Playlist(name = "Mix"))
        // Playlist (index 3) is on the right of Music (index 0): type 300.
        db.matchingDao().upsertAll(listOf(ManyManyMatching(300, 2, playlist), ManyManyMatching(300, 4, playlist)))
        play("playlist", playlist)
        assertEquals(listOf("Beta Song", "Gamma Song"), queue())
    }

    @Test
    fun playSongAndTogglesMoveThePlayerAndItsFlows() {
        val manager = PlaybackManager.getInstance(context)
        // playSong takes an index into the given list: index 1 of the id-ordered rows is Beta
        // Song.
        manager.playSong(1, songs())
        waitUntil { manager.currentMediaItem.value?.mediaMetadata?.title == "Beta Song" }
        // The toggles reach the controller first, and the state flows follow later, so each result
        // is polled.
        manager.toggleShuffle()
        manager.toggleRepeat()
        waitUntil { manager.shuffleMode.value == true && manager.repeatMode.value == Player.REPEAT_MODE_ALL }
        // Repeat goes from off to all on the first toggle and to one on the second.
        manager.toggleRepeat()
        waitUntil { manager.repeatMode.value == Player.REPEAT_MODE_ONE }
        // Playback is running here, so the play/pause toggle pauses and isPlaying turns false.
        manager.skipNext()
        manager.togglePlayPause()
        waitUntil { !manager.isPlaying.value }
    }
}
