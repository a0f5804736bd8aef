/*
 * Shared song UI pieces. There is a button that pushes the add-to-playlist dialog route, and art
 * loaders that decode bitmaps on the IO dispatcher into remembered state, showing a dark grey box
 * until a bitmap is there. There are also the media store thumbnail lookup and a duration
 * formatter that delegates to formatTime.
 */
package com.calrivik.music.util

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Size
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import com.calrivik.library.util.NavBackStack
import com.calrivik.music.R
import com.calrivik.music.Route
import com.calrivik.music.data.Music
import com.calrivik.music.ui.formatTime
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Hoisted to top level so every recomposition passes the same lambda instance rather than a new
 * one.
 */
private val addToPlaylistIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.playlist_add), null)
}

@Composable
fun AddToPlaylistButton(stack: NavBackStack, music: Music) {
    // Rebuilt only when stack or music changes.
    val onClick: () -> Unit = remember(stack, music) {
        {
            // The button only pushes the route; AddToPlaylistDialog removes it again once the song
            // has been added.
            stack.add(Route.AddToPlaylistDialog(music.id))
        }
    }

    IconButton(
        onClick = onClick,
        content = addToPlaylistIcon
    )
}

/** The art of a song or an album, read from the media store; a plain square until it comes. */
@Suppress("UNCHECKED_CAST")
@Composable
fun AlbumArt(artUri: Uri, modifier: Modifier) {
    val context = LocalContext.current
    // Keyed on artUri, so a new URI starts over from null and shows the placeholder until its
    // bitmap arrives.
    val bitmap = remember(artUri) { mutableStateOf<Bitmap?>(null) }
    LaunchedEffect(artUri) {
        // The load is cancelled when artUri changes or this composable leaves composition. The
        // image shows whatever the bitmap state holds.
        withContext(Dispatchers.IO, AlbumArtCoroutine(context, artUri, bitmap, null) as suspend CoroutineScope.() -> Unit)
    }
    ArtImage(bitmap.value, modifier)
}

/** Up to four arts in a 2x2 grid, or the one art there is. */
@Suppress("UNCHECKED_CAST")
@Composable
fun AlbumArt(uris: List<Uri>, modifier: Modifier) {
    val context = LocalContext.current
    val bitmap = remember(uris) { mutableStateOf<Bitmap?>(null) }
    // remember compares keys with equals, so an equal list of URIs keeps the loaded bitmap and
    // does not load again.
    LaunchedEffect(uris) {
        withContext(Dispatchers.IO, AlbumArtCoroutine(uris, context, bitmap, null) as suspend CoroutineScope.() -> Unit)
    }
    ArtImage(bitmap.value, modifier)
}

@Composable
private fun ArtImage(bitmap: Bitmap?, modifier: Modifier) {
    if (bitmap == null) {
        Box(modifier.background(Color.DarkGray))
    } else {
        // Crop fills the modifier's bounds and cuts off whatever falls outside them.
        Image(bitmap.asImageBitmap(), null, modifier, contentScale = ContentScale.Crop)
    }
}

/** The media store's thumbnail of a song or an album, or null when it has none. */
fun getThumbnail(context: Context, uri: Uri): Bitmap? = try {
    // Asks for a 512 by 512 thumbnail. Exceptions other than IOException are not caught here and
    // propagate to the caller.
    context.contentResolver.loadThumbnail(uri, Size(512, 512), null)
} catch (e: IOException) {
    null
}

/**
 * Kept only as a second name for formatTime, so callers in this package need not import it from
 * ui.
 */
fun formatDuration(ms: Long): String = formatTime(ms)
