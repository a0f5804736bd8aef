// Stand-in for the device's media store (authority "media"), which Robolectric doesn't have: the
// audio, album and artist tables the app reads, kept in an in-memory SQLite database and filled by
// scanning audio files as the device's media scanner does (their tags give each row), the audio
// files behind each row, and their embedded art as thumbnails.
package stubs

import android.content.ContentProvider
import android.content.ContentValues
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import androidx.core.content.contentValuesOf
import java.io.File
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey

class MediaStoreProvider : ContentProvider() {
    private val db = SQLiteDatabase.create(null).apply {
        execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, artist_id INTEGER, album TEXT, album_id INTEGER, is_music INTEGER, duration INTEGER, track INTEGER, year INTEGER, _data TEXT)")
        execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, artist, artist_id FROM audio GROUP BY album_id")
        execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist FROM audio GROUP BY artist_id")
    }

    /** Scans [file] into the store; an album or artist name seen before keeps its id. */
    fun add(file: File) {
        val audio = AudioFileIO.read(file)
        val tag = audio.tag
        fun idOf(column: String, name: String) = DatabaseUtils.longForQuery(db,
            "SELECT coalesce((SELECT ${column}_id FROM audio WHERE $column = ?), (SELECT coalesce(max(${column}_id), 0) + 1 FROM audio))",
            arrayOf(name))
        db.insert("audio", null, contentValuesOf(
            "title" to tag.getFirst(FieldKey.TITLE),
            "artist" to tag.getFirst(FieldKey.ARTIST),
            "artist_id" to idOf("artist", tag.getFirst(FieldKey.ARTIST)),
            "album" to tag.getFirst(FieldKey.ALBUM),
            "album_id" to idOf("album", tag.getFirst(FieldKey.ALBUM)),
            "is_music" to 1,
            "duration" to (audio.audioHeader.preciseTrackLength * 1000).toLong(),
            "track" to tag.getFirst(FieldKey.TRACK).toInt(),
            "year" to tag.getFirst(FieldKey.YEAR).toInt(),
            "_data" to file.path,
        ))
    }

    private fun table(uri: Uri) = mapOf("media" to "audio", "albums" to "albums", "artists" to "artists")[uri.pathSegments[2]]!!

    /** The audio file of a song, or of an album's first track. */
    private fun file(uri: Uri) = File(DatabaseUtils.stringForQuery(db,
        if (table(uri) == "albums") "SELECT _data FROM audio WHERE album_id = ? ORDER BY track LIMIT 1" else "SELECT _data FROM audio WHERE _id = ?",
        arrayOf(uri.lastPathSegment)))

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
        db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder)

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)

    /** Thumbnails: the art embedded in the audio file. */
    override fun openTypedAssetFile(uri: Uri, mimeTypeFilter: String, opts: Bundle?): AssetFileDescriptor? {
        if (!mimeTypeFilter.startsWith("image/")) return super.openTypedAssetFile(uri, mimeTypeFilter, opts)
        // The whole embedded picture is returned whatever size opts asks for, whereas the device's
        // media store scales thumbnails to the requested size.
        val art = AudioFileIO.read(file(uri)).tag.firstArtwork.binaryData
        val out = File.createTempFile("art", ".png", context!!.cacheDir).apply { writeBytes(art) }
        return AssetFileDescriptor(ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_READ_ONLY), 0, out.length())
    }

    /**
     * This gives null for every URI, whereas the device's media store reports MIME types for its
     * items and collections.
     */
    override fun getType(uri: Uri): String? = null

    /**
     * Writes are refused here, whereas the device's media store accepts inserts, updates and
     * deletes from apps allowed to make them.
     */
    override fun insert(uri: Uri, values: ContentValues?) = throw UnsupportedOperationException()
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = throw UnsupportedOperationException()
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = throw UnsupportedOperationException()
}
