/*
 * Draws the top of an album's detail list: a large centred cover, then a list row with the album
 * name, an overline label and an info line. The cover URI and the headline are read from
 * state.value during composition, so they follow changes to that state. durationMs, songs, model
 * and name are only handed on to AlbumInfoLine.
 */
package com.calrivik.music.ui

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.calrivik.library.util.DatabaseViewModel
import com.calrivik.music.data.Album
import com.calrivik.music.data.Music
import com.calrivik.music.util.AlbumArt

class AlbumHeaderItem(
    private val state: State<Album>,
    private val model: DatabaseViewModel,
    private val name: String,
    private val songs: List<Music>,
    private val durationMs: Long,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The 260dp square is clipped to 24dp corners before the dark grey background is
            // applied, so the grey fills only the rounded shape.
            AlbumArt(
                Uri.parse(state.value.uri),
                Modifier.size(260.dp).clip(RoundedCornerShape(24.dp)).background(Color.DarkGray),
            )
            Spacer(modifier = Modifier.height(24.dp))
            // The headline uses state.value.name, not the name parameter. AlbumInfoLine is built
            // anew and invoked each time this slot composes.
            ListItem(
                headlineContent = { Text(state.value.name) },
                overlineContent = { DetailLabels.albumOverline() },
                supportingContent = {
                    AlbumInfoLine(
                        durationMs,
                        state,
                        model,
                        name,
                        songs,
                    )()
                },
            )
        }
    }
}
