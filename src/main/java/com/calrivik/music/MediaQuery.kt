/*
 * Turns the device's MediaStore audio tables into lists of app data objects. invoke runs a fresh
 * copy from create once, and since nothing suspends, the built list is returned directly. Each
 * branch queries its table's external content URI with a fixed projection and an ascending sort on
 * the name column, then walks the cursor. It builds each item's content URI by appending the row
 * id to that table's URI. A null cursor from the resolver leaves the list empty.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package com.calrivik.music

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import com.calrivik.music.data.Album
import com.calrivik.music.data.Artist
import com.calrivik.music.data.Music
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

// Loads songs (0), albums (1) or artists (otherwise) from the MediaStore.
class MediaQuery(
    private val context: Context,
    completion: Continuation<Any?>?,
    private val classId: Int,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return MediaQuery(context, completion as Continuation<Any?>, classId)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as MediaQuery).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows a failed start before any query runs.
        result.getOrThrow()
        return when (classId) {
            0 -> ArrayList<Music>().apply {
        val resolver = context.contentResolver
        val sortOrder = "${MediaStore.Audio.Media.TITLE} ASC"
        // Keeps only rows flagged as music.
        val selection = "${MediaStore.Audio.Media.IS_MUSIC} != 0"

        // The order of this projection does not matter, because every column is later looked up by
        // name.
        val projection = arrayOf(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ARTIST_ID,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.TRACK,
            MediaStore.Audio.Media.YEAR
        )

        // ?.use skips the block when the resolver returns null, and it closes the cursor even if
        // building an item throws.
        resolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            projection,
            selection,
            null,
            sortOrder
        )?.use { cursor ->
            val idCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
            val titleCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)
            val artistCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)
            val albumCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)
            val artistIdCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST_ID)
            val albumIdCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)
            val durationCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)
            val trackCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TRACK)
            val yearCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.YEAR)

            // The cursor starts before the first row, so each row is visited once, in title order.
            while (cursor.moveToNext()) {
                val id = cursor.getLong(idCol)
                val title = cursor.getString(titleCol)
                val artist = cursor.getString(artistCol)
                val artistId = cursor.getLong(artistIdCol)
                val album = cursor.getString(albumCol)
                val albumId = cursor.getLong(albumIdCol)

                // For id 42 this is the external audio URI with /42 appended.
                val mediaUri = ContentUris.withAppendedId(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    id
                ).toString()
                add(Music(id, title, artist, artistId, album, albumId, mediaUri, cursor.getLong(durationCol),
                    cursor.getInt(trackCol), cursor.getInt(yearCol)))
            }
        }
    }
            // ARTIST and ARTIST_ID are queried, but only the id and the album name reach Album.
            1 -> ArrayList<Album>().apply {
        val resolver = context.contentResolver

        val sortOrder = MediaStore.Audio.Albums.ALBUM + " ASC"

        val projection = arrayOf(
            MediaStore.Audio.Albums._ID,
            MediaStore.Audio.AlbumColumns.ALBUM,
            MediaStore.Audio.AlbumColumns.ARTIST,
            MediaStore.Audio.AlbumColumns.ARTIST_ID,
            )

        resolver.query(
            MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            sortOrder
        )?.use { cursor ->
            val idCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
            // The Media column constants are used on the albums cursor; _ID and ALBUM name the
            // same columns there.
            val albumCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)


            while (cursor.moveToNext()) {
                val id = cursor.getLong(idCol)
                val title = cursor.getString(albumCol)

                // The URI points into the Albums table, not at any song.
                val mediaUri = ContentUris.withAppendedId(
                    MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                    id
                ).toString()
                add(Album(id, title, mediaUri))
            }
        }
    }
            else -> ArrayList<Artist>().apply {
        // Any classId other than 0 or 1 ends here.
        val resolver = context.contentResolver

        val sortOrder = MediaStore.Audio.Artists.ARTIST + " ASC"

        val projection = arrayOf(
            MediaStore.Audio.Artists._ID,
            MediaStore.Audio.ArtistColumns.ARTIST,
        )

        resolver.query(
            MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            sortOrder
        )?.use { cursor ->
            val idCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID)
            val artistCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.ArtistColumns.ARTIST)


            while (cursor.moveToNext()) {
                val id = cursor.getLong(idCol)
                val title = cursor.getString(artistCol)

                // Artist URIs are built on the Artists table the same way, id appended.
                val mediaUri = ContentUris.withAppendedId(
                    MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                    id
                ).toString()
                add(Artist(id, title, mediaUri))
            }
        }
    }
        }
    }
}
