/*
 * Supplies one slot of an album row as a composable function object. The slot is fixed when the
 * object is built. Each call checks the change flags and either draws the album's name or art, or
 * skips and keeps the previous output.
 */
package com.calrivik.music.ui

import android.net.Uri
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.GapComposer
import com.calrivik.music.data.Album
import com.calrivik.music.util.AlbumArt

// Kind 0 shows the album name, any other kind shows the album art.
class ArtistDetailScreenAlbumItem(
    @JvmField val `$album`: Album,
    @JvmField val kind: Int
) : Function2<GapComposer, Int, Unit> {

    /**
     * kind selects the slot. 0 gives the headline text, and any other value gives a 48 dp art
     * thumbnail loaded from the album's uri string.
     */
    override fun invoke(composer: GapComposer, composerChanged: Int) {
        val album = `$album`
        // kind never changes after construction, so one instance always fills the same slot.
        when (kind) {
            0 -> {
                // Example: flags 2 skip, while flags 0 or 3 draw the name.
                if (composer.shouldExecute((composerChanged and 3) != 2, composerChanged and 1)) {
                    TextKt.Text_Nvy7gAk(
                        album.name, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                // The thumbnail follows the same skip rule as the headline, and album.uri is
                // parsed on every drawing pass.
                if (composer.shouldExecute((composerChanged and 3) != 2, composerChanged and 1)) {
                    // Uri.parse does not validate its input, so a malformed uri string reaches
                    // AlbumArt as it is.
                    AlbumArt(Uri.parse(album.uri), SizeKt.size_3ABfNKs(48.0f), composer, 48)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
