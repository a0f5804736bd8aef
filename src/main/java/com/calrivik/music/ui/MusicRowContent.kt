/*
 * Renders one slot of a song row, picked by mode: the title for 0, 2 or 4, the track number beside
 * the cover for 1, and the cover alone for any other value. MusicItemContent passes mode*2 and
 * mode*2+1, so an album row gets the number and the cover, while an artist row gets the cover
 * only.
 */
package com.calrivik.music.ui

import android.net.Uri
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calrivik.music.data.Music
import com.calrivik.music.util.AlbumArt

class MusicRowContent(
    private val music: Music,
    private val mode: Int,
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        when(mode) {
            0, 2, 4 -> Text(music.title)
            1 -> Row(verticalAlignment = Alignment.CenterVertically) {
                // A fixed, centred 28dp column keeps the covers aligned whether the track number
                // has one digit or two.
                Text(
                    text = music.trackNumber.toString(),
                    modifier = Modifier.width(28.dp),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.width(8.dp))
                AlbumArt(
                    Uri.parse(music.uri),
                    Modifier.size(48.dp),
                )
            }
            else -> AlbumArt(
                Uri.parse(music.uri),
                Modifier.size(48.dp),
            )
        }
    }
}
