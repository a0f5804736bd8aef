/*
 * Composable slot content that draws a year string exactly as the caller built it. The change
 * flags decide between drawing and skipping, and the kind field only chooses which branch runs.
 */
package com.calrivik.music.ui

import androidx.compose.material3.TextKt
import androidx.compose.runtime.GapComposer

// Shows the album year text; every kind renders the same text.
class ArtistDetailScreenAlbumYear(
    @JvmField val `$albumYear`: String,
    @JvmField val kind: Int
) : Function2<GapComposer, Int, Unit> {

    /**
     * Draws $albumYear as plain text with default styling. The album row passes either a positive
     * year as digits or "Unknown", so no formatting is done here.
     */
    override fun invoke(composer: GapComposer, composerChanged: Int) {
        // Branches 0 to 3 and the fallback are identical. Any kind value, including negative or
        // large ones, gives the same output.
        when (kind) {
            0 -> {
                // Runs when forced or when the flags do not mark the group unchanged. Otherwise
                // the previous text is kept.
                if (composer.shouldExecute((composerChanged and 3) != 2, composerChanged and 1)) {
                    // Text is left with its default style, so the year takes the text style of the
                    // slot that hosts it.
                    TextKt.Text_Nvy7gAk(
                        `$albumYear`, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262142
                    )
                } else {
                    // Keeping the last output is correct here because $albumYear never changes for
                    // this instance.
                    composer.skipToGroupEnd()
                }
            }

            1 -> {
                // Example: flags 2 skip this branch unless bit 0 is set, while flags 0 or 3 draw
                // the year.
                if (composer.shouldExecute((composerChanged and 3) != 2, composerChanged and 1)) {
                    TextKt.Text_Nvy7gAk(
                        `$albumYear`, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            2 -> {
                if (composer.shouldExecute((composerChanged and 3) != 2, composerChanged and 1)) {
                    TextKt.Text_Nvy7gAk(
                        `$albumYear`, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            3 -> {
                if (composer.shouldExecute((composerChanged and 3) != 2, composerChanged and 1)) {
                    TextKt.Text_Nvy7gAk(
                        `$albumYear`, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                if (composer.shouldExecute((composerChanged and 3) != 2, composerChanged and 1)) {
                    TextKt.Text_Nvy7gAk(
                        `$albumYear`, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
