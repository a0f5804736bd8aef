/*
 * Packs four separate jobs into one two-argument suspend lambda, chosen by classId, and each job
 * writes its result into the Compose state it was given. Variant 0 loads one thumbnail into a
 * bitmap state. Variant 2 builds one thumbnail or a 2x2 collage from a URI list. Variant 3 copies
 * the current media item's audio to a temp file, reads its LYRICS tag with jaudiotagger and stores
 * it in a string state. Variant 1 launches two child coroutines in the receiver scope. Nothing in
 * invokeSuspend suspends, so the one call that invoke makes on a fresh copy from create finishes
 * the job.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.calrivik.music

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import androidx.compose.foundation.text.`CoreTextFieldKt$TextFieldCursorHandle$2$1$1$1`
import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.media3.common.MediaItem
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey

/**
 * The slots are reused per variant. context is a Context, except in variant 1, where create puts
 * the receiver scope in it. artUri holds a Uri (0), the pointer scope (1), the URI list (2) or the
 * tag-text state (3). bitmapDelegate holds the bitmap state (0, 2), the drag observer (1) or the
 * media-item state (3).
 */
class AlbumArtCoroutine private constructor(
    private val classId: Int,
    private var context: Any?,
    private val artUri: Any?,
    private val bitmapDelegate: Any?,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    constructor(
        context: Context,
        artUri: Uri,
        bitmapDelegate: MutableState<Bitmap?>,
        completion: Continuation<Any?>?,
    ) : this(0, context, artUri, bitmapDelegate, completion)

    /**
     * The tag state goes into artUri and the media-item state into bitmapDelegate, so the
     * arguments are stored in crossed order.
     */
    constructor(
        context: Context,
        mediaItemState: MutableState<MediaItem?>,
        tagState: MutableState<String>,
        completion: Continuation<Any?>?,
    ) : this(3, context, tagState, mediaItemState, completion)

    constructor(
        pointerScope: PointerInputScope,
        observer: TextDragObserver,
        completion: Continuation<Any?>?,
    ) : this(1, null, pointerScope, observer, completion)

    constructor(
        uris: ArrayList<Uri>,
        context: Context,
        bitmapDelegate: MutableState<Bitmap?>,
        completion: Continuation<Any?>?,
    ) : this(2, context, uris, bitmapDelegate, completion)

    override fun create(p1: Any?, completion: Continuation<*>): Continuation<Unit> {
        val coroutine = AlbumArtCoroutine(classId, context, artUri, bitmapDelegate, completion as Continuation<Any?>)
        // The pointer-input variant receives its coroutine scope here
        if (classId == 1) coroutine.context = p1
        return coroutine
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val result = (create(p1, p2 as Continuation<*>) as AlbumArtCoroutine).invokeSuspend(Result.success(Unit))
        // Variant 1 returns the Job of its second launch; every other variant returns Unit.
        return if (classId == 1) result else Unit
    }

    override fun invokeSuspend(p1: Result<Any?>): Any? {
        when (classId) {
            0 -> {
                // After rethrowing a failed start, a null result from getThumbnail clears the
                // bitmap state.
                p1.getOrThrow()
                (bitmapDelegate as MutableState<Bitmap?>).value = getThumbnail(context as Context, artUri as Uri)
                return Unit
            }
            1 -> {
                p1.getOrThrow()
                val scope = context as CoroutineScope
                val pointerScope = artUri as PointerInputScope
                val observer = bitmapDelegate as TextDragObserver
                // Both launches start undispatched, so each child runs on this thread up to its
                // first suspension before launch returns. The two blocks differ only in the last
                // argument, 1 and then 2.
                scope.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = `CoreTextFieldKt$TextFieldCursorHandle$2$1$1$1`(pointerScope, observer, null, 1)
                        as suspend CoroutineScope.() -> Unit
                )
                return scope.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = `CoreTextFieldKt$TextFieldCursorHandle$2$1$1$1`(pointerScope, observer, null, 2)
                        as suspend CoroutineScope.() -> Unit
                )
            }
            2 -> {
                val context = this.context as Context
                p1.getOrThrow()
                val state = bitmapDelegate as MutableState<Bitmap?>
                val uris = artUri as ArrayList<Uri>
                var bitmap: Bitmap? = null
                // More than one URI makes a collage and exactly one uses its own thumbnail. An
                // empty list leaves bitmap null, which clears the state.
                if (uris.size > 1) {
                    // 2x2 collage of the first four thumbnails
                    val collage = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(collage)
                    // take(4) caps the grid at four cells and ignores any further URIs. With two
                    // or three URIs, the unused cells stay transparent.
                    uris.take(4).forEachIndexed { index, uri ->
                        val thumbnail = getThumbnail(context, uri)
                        // A missing thumbnail leaves its cell empty and does not stop the collage.
                        if (thumbnail != null) {
                            // The index picks a 256-pixel quarter. For example, index 3 gives left
                            // = 3 % 2 * 256 = 256 and top = 3 / 2 * 256 = 256, which is the
                            // bottom-right cell.
                            val left = index % 2 * 256
                            val top = index / 2 * 256
                            // A null source rect scales the whole thumbnail into its 256x256 cell.
                            canvas.drawBitmap(thumbnail, null, Rect(left, top, left + 256, top + 256), null)
                        }
                    }
                    bitmap = collage
                } else {
                    val uri = uris.firstOrNull()
                    if (uri != null) {
                        bitmap = getThumbnail(context, uri)
                    }
                }
                state.value = bitmap
                return Unit
            }
            else -> {
                p1.getOrThrow()
                val mediaItemState = bitmapDelegate as MutableState<MediaItem?>
                // With no current media item, the tag state is left unchanged.
                if (mediaItemState.value != null) {
                    val context = this.context as Context
                    // A null artworkUri fails in the try below, like any other read failure.
                    val artworkUri = mediaItemState.value!!.mediaMetadata.artworkUri
                    var file: File? = null
                    var tagValue: String? = null
                    try {
                        // Copy the audio into a temporary file so its tag can be read
                        file = File.createTempFile("temp_music", ".m4a", context.cacheDir)
                        context.contentResolver.openInputStream(artworkUri!!).use { input ->
                            FileOutputStream(file).use { output ->
                                val buffer = ByteArray(8192)
                                while (true) {
                                    // read returns -1 at the end of the stream. A null stream
                                    // throws here and is caught below like any other failure.
                                    val read = input!!.read(buffer)
                                    if (read == -1) break
                                    output.write(buffer, 0, read)
                                }
                            }
                        }
                        tagValue = AudioFileIO.read(file).tag.getFirst(FieldKey.LYRICS)
                    } catch (e: Exception) {
                        // A failure leaves tagValue null, and it is stored as an empty string.
                        e.printStackTrace()
                    } finally {
                        // The temp file is removed whether the tag read succeeded or not.
                        if (file != null && file.exists()) {
                            file.delete()
                        }
                    }
                    (artUri as MutableState<String>).value = tagValue ?: ""
                }
                return Unit
            }
        }
    }
}
