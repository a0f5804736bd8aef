/*
 * Draws the trailing slot of a song row: the song's duration formatted by formatDuration, then an
 * add-to-playlist button that receives the navigation stack and the song, all on one vertically
 * centred row.
 */
package com.calrivik.music.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.material3.Text
import com.calrivik.library.util.NavBackStack
import com.calrivik.music.data.Music
import com.calrivik.music.util.AddToPlaylistButton
import com.calrivik.music.util.formatDuration

class MusicRowTrailing(
    private val music: Music,
    private val stack: NavBackStack,
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(formatDuration(music.duration))
            AddToPlaylistButton(stack, music)
        }
    }
}
