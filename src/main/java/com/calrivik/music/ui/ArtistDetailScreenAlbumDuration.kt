/*
 * Composable slot content that shows one album's total duration as text. The change flags decide
 * whether the text is drawn again or kept from the last pass.
 */
package com.calrivik.music.ui

import androidx.compose.material3.TextKt
import androidx.compose.runtime.GapComposer
import com.calrivik.music.util.formatDuration

// Shows the formatted total duration of an album.
class ArtistDetailScreenAlbumDuration(
    @JvmField val `$albumDurationMs`: Long
) : Function2<GapComposer, Int, Unit> {

    /**
     * Example: flags 2 mask to 2 and skip unless bit 0 is set, while 0 or 3 draw the text.
     */
    override fun invoke(composer: GapComposer, composerChanged: Int) {
        // Receives the summed track durations from the album row. An album with no matching tracks
        // passes 0.
        if (composer.shouldExecute((composerChanged and 3) != 2, composerChanged and 1)) {
            TextKt.Text_Nvy7gAk(
                formatDuration(`$albumDurationMs`), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 0, 0, 262142
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
