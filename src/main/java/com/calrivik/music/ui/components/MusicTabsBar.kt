/*
 * Shared Compose pieces for the music screens: a full-width mini player bar, a play/shuffle button
 * row, a shuffle floating button and a track row that highlights the playing item.
 * PlayingBottomBar collects the player and current media item from MusicViewModel and shows
 * NowPlayingBar only when both are present. A click on that bar pushes NowPlayingRoute onto the
 * back stack. The view-model overload of ShufflePlayFab collects the music list and hands it to
 * the list overload, which draws nothing for an empty list.
 */
package com.calrivik.music.ui.components

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.media3.common.Player
import androidx.media3.ui.compose.material3.MiniController
import coil.compose.AsyncImage
import com.calrivik.library.util.BottomNavBar
import com.calrivik.library.util.NavBackStack
import com.calrivik.music.AddToPlaylistRoute
import com.calrivik.music.NowPlayingRoute
import com.calrivik.music.R
import com.calrivik.music.data.Music
import com.calrivik.music.platform.AlbumArtBitmapLoader
import com.calrivik.music.platform.MusicViewModel
import com.calrivik.music.ui.dialogs.CreatePlaylistDialog

/**
 * Content of the shuffle button in PlayShuffleRow, kept as a top-level value so every
 * recomposition passes the same lambda instance.
 */
private val playShuffleButtonLambda: @Composable RowScope.() -> Unit = {
    Icon(
        painterResource(R.drawable.shuffle),
        stringResource(R.string.action_shuffle),
        modifier = Modifier.padding(end = 8.dp)
    )
    Text(stringResource(R.string.action_shuffle))
}

/**
 * The icon gets a null description, so it has no description of its own.
 */
private val shufflePlayFabIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.shuffle), null)
}

@Composable
fun NowPlayingBar(player: Player, modifier: Modifier, onClick: () -> Unit) {
    val context = LocalContext.current
    // fillMaxWidth is appended after the caller's modifier, so the bar always spans the width
    // whatever the caller passes.
    val mod = modifier.then(Modifier.fillMaxWidth())
    // Keyed on context, so a new loader is built only when the context changes, not on every
    // recomposition.
    val cl = remember(context) { AlbumArtBitmapLoader(context) }

    // The solid surfaceContainerHighest painter is the fourth argument to MiniController.
    MiniController(
        player,
        mod,
        cl,
        ColorPainter(MaterialTheme.colorScheme.surfaceContainerHighest),
        onClick
    )
}

@Composable
fun PlayShuffleRow(
    onPlay: () -> Unit,
    onShuffle: () -> Unit
) {
    Row(
        Modifier
            .then(Modifier.fillMaxWidth())
            .padding(vertical = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        FilledTonalButton(
            onClick = onPlay,
            modifier = Modifier.weight(1f),
            shape = RoundedCornerShape(50.dp),
            contentPadding = PaddingValues(vertical = 12.dp)
        ) {
            Icon(
                painterResource(R.drawable.play_arrow),
                stringResource(R.string.action_play),
                modifier = Modifier.padding(end = 8.dp)
            )
            Text(stringResource(R.string.action_play))
        }
        Button(
            onClick = onShuffle,
            modifier = Modifier.weight(1f),
            shape = RoundedCornerShape(50.dp),
            contentPadding = PaddingValues(vertical = 12.dp),
            content = playShuffleButtonLambda
        )
    }
}

@Composable
fun PlayingBottomBar(model: MusicViewModel, stack: NavBackStack, modifier: Modifier = Modifier) {
    val player by model.player.collectAsState()
    val currentMediaItem by model.currentMediaItem.collectAsState()
    // The bar is hidden until there is a current media item and a player; either null ends
    // composition of the bar here.
    if (currentMediaItem == null) return
    val pl = player ?: return

    // Keyed on stack, so the click lambda keeps its identity across recompositions; each click
    // adds another NowPlayingRoute on top.
    val playingClick: () -> Unit = remember(stack) {
        { stack.add(NowPlayingRoute) }
    }

    NowPlayingBar(pl, modifier, playingClick)
}

@Composable
fun ShufflePlayFab(list: List<Music>, onShuffle: () -> Unit) {
    // An empty list gives no floating button at all, so shuffle cannot be started on nothing.
    if (list.isNotEmpty()) {
        FloatingActionButton(
            onClick = onShuffle,
            content = shufflePlayFabIcon
        )
    }
}

@Composable
fun TrackListItem(
    title: String,
    isPlaying: Boolean,
    albumArtUri: Uri?,
    onClick: () -> Unit,
    artSize: Dp = 48.dp,
    leading: (@Composable (Modifier) -> Unit)?,
    trailing: (@Composable () -> Unit)?,
) {
    ListItem(
        headlineContent = {
            Text(
                title,
                fontWeight = if (isPlaying) FontWeight.Bold else FontWeight.Normal,
                maxLines = 1
            )
        },
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick),
        leadingContent = {
            // A caller-supplied leading slot replaces the album art
            if (leading != null) {
                // Custom leading content gets the same size modifier as the art (48dp by default),
                // so rows line up either way.
                leading(Modifier.size(artSize))
            } else {
                AsyncImage(
                    albumArtUri,
                    null,
                    modifier = Modifier.size(artSize).clip(MaterialTheme.shapes.medium),
                    contentScale = ContentScale.Crop
                )
            }
        },
        trailingContent = trailing,
        colors = if (isPlaying) {
            // The playing row uses secondaryContainer as its background, with onSecondaryContainer
            // for the next three positional colour slots.
            ListItemDefaults.colors(
                MaterialTheme.colorScheme.secondaryContainer,
                MaterialTheme.colorScheme.onSecondaryContainer,
                MaterialTheme.colorScheme.onSecondaryContainer,
                MaterialTheme.colorScheme.onSecondaryContainer,
            )
        } else {
            // Rows that are not playing get a transparent container, so the surface behind them
            // shows through.
            ListItemDefaults.colors(containerColor = Color.Transparent)
        }
    )
}

@Composable
fun ShufflePlayFab(model: MusicViewModel) {
    // The State object itself is kept, not only its value, so the shuffle callback can read it
    // later.
    val musicState = model.music.collectAsState()
    val music = musicState.value

    // The callback reads musicState.value when clicked, so it shuffles the list current at click
    // time rather than the one seen at composition.
    val onShuffle: () -> Unit = remember(model, musicState) { { model.shuffleMusic(musicState.value) } }
    ShufflePlayFab(music, onShuffle)
}
