@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package com.calrivik.music.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.media3.common.MediaItem
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey

/**
 * Coroutine body shared by the album art and lyrics effects; [classId] selects which one runs.
 */
class AlbumArtCoroutine private constructor(
    private val classId: Int,
    private var context: Any?,
    private val artUri: Any?,
    private val state: Any?,
    completion: Continuation<Any?>?

) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {


    /**
     * Each constructor fixes classId 0, 2 or 3, and invokeSuspend casts the three stored fields to
     * match it.
     */
    constructor(context: Context, artUri: Uri, state: MutableState<Bitmap?>, completion: Continuation<Any?>?) : this(0, context, artUri, state, completion)
    /**
     * The lyrics state is stored in artUri and the media item in state, and case 2 casts them in
     * that order.
     */
    constructor(context: Context, mediaItem: MutableState<MediaItem?>, lyrics: MutableState<String?>, completion: Continuation<Any?>?) : this(2, context, lyrics, mediaItem, completion)
    constructor(artUris: List<Uri>, context: Context, state: MutableState<Bitmap?>, completion: Continuation<Any?>?) : this(3, context, artUris, state, completion)

    /**
     * Returns a fresh copy with the same fields.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (classId) {
            0 -> AlbumArtCoroutine(0, context, artUri, state, continuation)
            2 -> AlbumArtCoroutine(2, context, artUri, state, continuation)
            else -> AlbumArtCoroutine(3, context, artUri, state, continuation)
        }
    }

    /**
     * The result of invokeSuspend is dropped and Unit is returned.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        val f = create(p1, p2)
        when (classId) {
            0 -> (f as AlbumArtCoroutine).invokeSuspend(Result.success(Unit))
            2 -> (f as AlbumArtCoroutine).invokeSuspend(Result.success(Unit))
            else -> (f as AlbumArtCoroutine).invokeSuspend(Result.success(Unit))
        }
        return Unit
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (classId) {
            0 -> {
                result.getOrThrow()
                (state as MutableState<Bitmap?>).value = getThumbnail(context as Context, artUri as Uri)
                return Unit
            }

            2 -> {
                result.getOrThrow()
                val state = state as MutableState<MediaItem?>
                if (state.value != null) {
                    val context = this.context as Context
                    // A missing artwork URI fails in the try below, which logs it and leaves the
                    // lyrics empty.
                    val artworkUri = state.value!!.mediaMetadata.artworkUri
                    var tempFile: File? = null
                    var lyrics: String? =
                        null // Variable to hold the lyrics text, initialized to null
                    try {
                        // AudioFileIO reads from a File, not a stream, so the content is first
                        // copied to a cache file. Its first bytes select which reader it uses.
                        tempFile = File.createTempFile(
                            "temp_music",
                            ".m4a",
                            context.cacheDir
                        )
                        // A null stream leaves the file empty, and reading it then fails into the
                        // catch.
                        context.contentResolver.openInputStream(artworkUri!!)?.use { input ->
                            FileOutputStream(tempFile).use { output -> input.copyTo(output) }
                        }
                        val audioFile = AudioFileIO.readMagic(tempFile)
                        // Get the Tag object, which contains metadata
                        val tag = audioFile.tag
                        // Retrieve the lyrics from the tag.
                        lyrics = tag?.getFirst(FieldKey.LYRICS)
                    } catch (e: Exception) {
                        // Any failure leaves lyrics null, which is then stored as an empty string.
                        Log.e(
                            "SongScreen",
                            "Error getting lyrics from content URI: $artworkUri",
                            e
                        )
                    } finally {
                        // This runs on success and on failure, so no temp file is left in the
                        // cache.
                        tempFile?.let {
                            if (it.exists()) { // Check if file exists before attempting delete
                                it.delete()
                            }
                        }
                    }
                    (artUri as MutableState<String>).value = lyrics ?: ""
                }
                return Unit

            }

            else -> {

                val context = this.context as Context
                result.getOrThrow()
                val artUris = artUri as List<Uri>
                // Two or more URIs give a grid, one URI gives its thumbnail alone, and an empty
                // list gives null.
                val bitmap = if (artUris.size > 1) {
                    // Up to four thumbnails tiled into a 2x2 grid
                    val uris = artUris.take(4)
                    val combinedBitmap =
                        Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(combinedBitmap)

                    // Indexes 0 to 3 map to cells at (0,0), (256,0), (0,256) and (256,256). A
                    // missing thumbnail, or fewer than four URIs, leaves that cell transparent.
                    uris.forEachIndexed { index, uri ->
                        getThumbnail(context, uri)?.let { thumbnail ->
                            val left = (index % 2) * 256
                            val top = (index / 2) * 256
                            // A null source rect scales the whole thumbnail into the 256x256 cell.
                            canvas.drawBitmap(
                                thumbnail,
                                null,
                                Rect(left, top, left + 256, top + 256),
                                null
                            )
                        }
                    }
                    combinedBitmap
                } else {
                    artUris.firstOrNull()?.let {
                        getThumbnail(context, it)
                    }
                }

                (state as MutableState<Bitmap?>).value = bitmap
                return Unit
            }
        }
    }
}
