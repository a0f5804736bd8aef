/*
 * Small composables for the app's icons. The three tinted icons draw a drawable resource in the
 * given color, which defaults to the surrounding content color, and the back button pops the last
 * entry of a NavBackStack.
 */
package com.calrivik.library.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.calrivik.library.util.NavBackStack
import com.calrivik.music.R

@Composable
fun IconClose(color: Color = LocalContentColor.current) = Icon(painterResource(R.drawable.close_24px), "Close", tint = color)

@Composable
fun IconPause(color: Color = LocalContentColor.current) = Icon(painterResource(R.drawable.outline_pause_24), "Pause", tint = color)

@Composable
fun IconPlay(color: Color = LocalContentColor.current) = Icon(painterResource(R.drawable.outline_play_arrow_24), "Play", tint = color)

/** Back button that pops the top entry of the given NavBackStack. */
@Composable
fun IconNavigation(stack: NavBackStack) {
    // The lambda is remembered per stack, so recomposition keeps the same onClick.
    // removeAt(lastIndex) on an empty back stack throws.
    IconButton(onClick = remember(stack) { { stack.backend.removeAt(stack.backend.lastIndex) } }) {
        // "Back" is the content description that accessibility services read aloud.
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
    }
}
