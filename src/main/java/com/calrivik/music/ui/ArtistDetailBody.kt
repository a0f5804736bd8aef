/*
 * Drives the artist page's body through the composer directly. It decides from the change flags
 * whether to run, builds a full-size padded modifier, keeps one ArtistDetailItems content object
 * in the composer's slots and passes it to LazyColumn. The content object is rebuilt only when one
 * of the captured screen values changes, so LazyColumn gets a stable function across unrelated
 * recompositions. ArtistDetailItems then adds the header, actions, album rows and song rows from
 * those same captured values.
 */
package com.calrivik.music.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import coil.util.DrawableUtils
import com.calrivik.library.util.DatabaseViewModel
import com.calrivik.library.util.NavBackStack
import com.calrivik.music.util.PlaybackManager

// Scaffold body of the artist detail screen: a padded lazy column with the artist's content.
class ArtistDetailBody(
    @JvmField val `$longestDuration`: Long,
    @JvmField val `$allMusic`: MutableState<*>,
    @JvmField val `$artistString`: State<*>,
    @JvmField val `$filteredAlbums`: State<*>,
    @JvmField val `$allAlbums`: DatabaseViewModel,
    @JvmField val `$backStack`: NavBackStack,
    @JvmField val `$playbackManager`: PlaybackManager,
    @JvmField val `$longestSong`: List<*>
) : Function3<PaddingValues, GapComposer, Int, Unit> {
    /**
     * Scaffold body. paddingValues holds the insets the scaffold reserves, and they are applied
     * before the extra horizontal padding.
     */
    override fun invoke(paddingValues: PaddingValues, composer: GapComposer, num: Int) {
        // Example: num 0 has bits 1 and 2 clear, so paddingValues is compared below; num 4 skips
        // that comparison and counts as changed. A result of 18 skips the body, while 2 or 19 run
        // it.
        var composerChanged = num
        // If the caller gave no flag for paddingValues, it is compared here: 4 means changed, 2
        // means unchanged.
        if ((composerChanged and 6) == 0) {
            composerChanged = composerChanged or if (composer.changed(paddingValues)) 4 else 2
        }

        // Skips when paddingValues is reported unchanged and nothing forces a rerun, which is when
        // the masked bits equal 18.
        if (composer.shouldExecute((composerChanged and 0x13) != 18, composerChanged and 1)) {
            // Fills the screen, applies the scaffold insets, then adds 16 dp of horizontal
            // padding.
            val modifier = SpacerKt.`padding_VpY3zN4$default`(
                SpacerKt.padding(SizeKt.FillWholeMaxSize, paddingValues),
                16.0f,
                0.0f,
                2
            )
            // The list content lambda is rebuilt only when one of these captured values changes.
            // Otherwise the remembered instance is passed again.
            var invalid = composer.changedInstance(`$allAlbums`)
            // The non-short-circuit or makes every changed call run each time, which keeps the
            // composer's recorded values in step for the next pass. changedInstance compares by
            // reference and changed compares by equals.
            invalid = invalid or composer.changed(`$artistString`)
            invalid = invalid or composer.changedInstance(`$longestSong`)
            invalid = invalid or composer.changed(`$longestDuration`)
            invalid = invalid or composer.changedInstance(`$playbackManager`)
            invalid = invalid or composer.changed(`$allMusic`)
            invalid = invalid or composer.changedInstance(`$backStack`)
            // rememberedValue reads this position's stored content, and Empty means nothing has
            // been stored yet, as on first composition.
            var content = composer.rememberedValue()
            if (invalid || content === `Composer$Companion`.Empty) {
                val lambda = ArtistDetailItems(
                    `$longestDuration`,
                    `$allMusic`,
                    `$artistString`,
                    `$filteredAlbums`,
                    `$allAlbums`,
                    `$backStack`,
                    `$playbackManager`,
                    `$longestSong`
                )
                // Stored before use, so the next pass finds this same instance in the same slot.
                composer.updateRememberedValue(lambda)
                content = lambda
            }
            // content is either the stored ArtistDetailItems or the one just built, cast to the
            // function type LazyColumn takes, and the modifier built above is passed with it.
            DrawableUtils.LazyColumn(
                0, 510, null, null, null, null, null, composer, null, modifier,
                content as Function1<*, *>, false
            )
        } else {
            // skipToGroupEnd keeps the earlier output and moves the composer past this group
            // without running its body.
            composer.skipToGroupEnd()
        }
    }
}
