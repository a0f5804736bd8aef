/*
 * Composable lambda for the trailing slot of one playlist song row, created by
 * PlaylistDetailScreenSongRow for each song. When the composer has to run it, it remembers a
 * PlaylistDetailScreenSongToggle built from its six fields and passes it as onClick to an icon
 * button. Otherwise it skips the group and keeps what was composed before.
 */
package com.calrivik.music.ui

import androidx.compose.material3.CardKt
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState

import com.calrivik.library.util.DatabaseViewModel
import com.calrivik.music.data.Music

import kotlinx.coroutines.CoroutineScope

// Trailing icon button of a song row
@Suppress("UNCHECKED_CAST")
class PlaylistDetailScreenSongButton(
    val scope: CoroutineScope,
    val viewModel: DatabaseViewModel,
    val playlistId: Long,
    val music: Music,
    val allMusic: MutableState<Any?>,
    val musicInPlaylist: MutableState<Any?>
) : Function2<Any?, Any?, Any?> {

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val composer = obj as GapComposer
        // shouldExecute gets true unless the low two bits are exactly 2, and bit 0 is passed on
        // its own. With flags 2 the composer may skip; with 0, 1 or 3 the body runs.
        val changedFlags = (obj2 as Number).toInt()
        // When nothing changed, skipToGroupEnd keeps the existing button and click handler.
        if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
            val changedInstance = composer.changedInstance(scope)
            // Uses `or` rather than `||` so every changed call runs and keeps its slot aligned
            // across recompositions.
            val changed = changedInstance or composer.changedInstance(viewModel) or
                composer.changed(playlistId) or composer.changed(music)
            val invalid = changed or composer.changed(allMusic)
            var objRememberedValue = composer.rememberedValue()
            // The handler is rebuilt only when scope, viewModel, playlistId, music or allMusic
            // changes, or on first composition.
            if (invalid || objRememberedValue === `Composer$Companion`.Empty) {
                // The toggle gets musicInPlaylist as well, although that state is not among the
                // values compared above.
                val onClick = PlaylistDetailScreenSongToggle(
                    scope, viewModel, playlistId, music, allMusic, musicInPlaylist
                )
                composer.updateRememberedValue(onClick)
                objRememberedValue = onClick
            }
            // The icon content is a shared lambda held in HomeScreenKt, so it is not rebuilt for
            // each row.
            CardKt.IconButton(
                1572864, null, composer, null, null, objRememberedValue as Function0<Any?>,
                HomeScreenKt.`_lambda$_1638267359`, false
            )
        } else {
            composer.skipToGroupEnd()
        }
        // Function2 needs an Any? result, so Unit is returned explicitly.
        return Unit
    }
}
