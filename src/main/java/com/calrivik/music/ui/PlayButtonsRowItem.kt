/*
 * Draws a row of two pill buttons that start playback of the given songs, one in order and one
 * shuffled. weight(1f) gives each button half of the row width left after the 12dp gap. Each click
 * runs a PlaybackAction over the same manager and list.
 */
package com.calrivik.music.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.calrivik.music.data.Music
import com.calrivik.music.util.PlaybackManager

class PlayButtonsRowItem(
    private val manager: PlaybackManager,
    private val songs: List<Music>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Mode 0 makes PlaybackAction call playSong(0, songs), so playback starts at the first
            // song. remember keeps one action instance until manager or songs changes.
            Button(
                onClick = remember(
                    manager,
                    songs,
                ) { PlaybackAction(manager, songs, 0) },
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.White.copy(alpha = 0.15f),
                ),
                shape = RoundedCornerShape(50.dp),
                contentPadding = PaddingValues(vertical = 12.dp),
            ) { DetailLabels.play() }
            // Mode 1 falls to the shuffle branch of PlaybackAction. This button is solid white,
            // while the play button uses white at 15% alpha.
            Button(
                onClick = remember(
                    manager,
                    songs,
                ) { PlaybackAction(manager, songs, 1) },
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.White,
                ),
                shape = RoundedCornerShape(50.dp),
                contentPadding = PaddingValues(vertical = 12.dp),
            ) { DetailLabels.shuffle() }
        }
    }
}
