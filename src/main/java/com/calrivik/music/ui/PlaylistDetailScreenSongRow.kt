/*
 * Lazy-list item content for one song of a playlist. It reads the Music at the item's index and
 * remembers a row click handler keyed on the index and playbackManager. It then lays out a
 * ListItem whose headline and leading slots wrap the song, and whose trailing slot is a
 * PlaylistDetailScreenSongButton that gets the scope, view model, playlist id and both states. All
 * of this sits in a replace group that is closed before returning. The skip path opens no group.
 */
package com.calrivik.music.ui

import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.material3.ListItemKt
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.`Modifier$Companion`

import com.calrivik.library.util.DatabaseViewModel
import com.calrivik.music.data.Music
import com.calrivik.music.util.PlaybackManager

import kotlinx.coroutines.CoroutineScope

// Row content for each song of the playlist list
@Suppress("UNCHECKED_CAST")
class PlaylistDetailScreenSongRow(
    val items: List<*>,
    val playbackManager: PlaybackManager,
    val musicInPlaylist: MutableState<Any?>,
    val scope: CoroutineScope,
    val viewModel: DatabaseViewModel,
    val playlistId: Long,
    val allMusic: MutableState<Any?>
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?, obj4: Any?): Any? {
        val itemScope = obj as LazyItemScopeImpl
        val index = (obj2 as Number).toInt()
        val composer = obj3 as GapComposer
        val changedFlags = (obj4 as Number).toInt()
        var dirty: Int
        // If the caller left the flags unset, compare itemScope here and record 4 for changed or 2
        // for unchanged.
        if ((changedFlags and 6) == 0) {
            // Example: changedFlags 0 with itemScope unchanged gives dirty 2, and with itemScope
            // changed gives dirty 4.
            dirty = (if (composer.changed(itemScope)) 4 else 2) or changedFlags
        } else {
            dirty = changedFlags
        }
        // The same check for index: 32 means changed and 16 means unchanged.
        if ((changedFlags and 0x30) == 0) {
            // With both checks done, dirty 2|16|128 = 146 masked with 0x93 is still 146, so the
            // row may skip. Dirty 2|32|128 masks to 130, and 4|16|128 masks to 144, so both of
            // those run.
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The row is skipped only when neither itemScope nor index changed.
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            // index must be a valid position in items; anything outside that range throws.
            val music = items[index] as Music
            // This group must be matched by composer.end below on every path through the body, or
            // the composer's groups go out of step.
            composer.startReplaceGroup(1443197864)
            // In the index check below, index bits 16 give 16 xor 48 = 32, which is not > 32, so
            // there is no comparison and no rebuild. Bits 32 make the second term true by itself.
            // Any other value, such as 0 (0 xor 48 = 48), falls back to composer.changed(index).
            val changedInstance = composer.changedInstance(playbackManager)
            // The handler is rebuilt when index changes, whether known from the flags or by
            // comparing here, or when playbackManager is a different instance.
            val invalid = ((((dirty and 0x70) xor 0x30) > 32 && composer.changed(index)) || (dirty and 0x30) == 32) or
                changedInstance
            var objRememberedValue = composer.rememberedValue()
            if (invalid || objRememberedValue === `Composer$Companion`.Empty) {
                // The row click handler takes the index rather than the Music, together with the
                // playlist's song state and the player. Because it is remembered, one instance
                // serves every recomposition until the check above invalidates it.
                objRememberedValue = AlbumDetailScreenKtAlbumDetailScreen311311(index, musicInPlaylist, playbackManager)
                composer.updateRememberedValue(objRememberedValue)
            }
            val onClick = objRememberedValue as Function0<Any?>
            // The whole row is the click target, with default settings apart from onClick.
            val modifier = ScrollKt.`clickable_oSLSa3U$default`(
                `Modifier$Companion`.`$$INSTANCE`, false, null, onClick, 15
            )
            // Each slot lambda is remembered under its own fixed key and is built from this row's
            // Music. The same helper class is used for both slots, with a different integer
            // argument.
            val headlineContent = Expect_jvmKt.rememberComposableLambda(
                -643699330, true, AlbumDetailScreenKtAlbumDetailScreen31132(music, 4), composer
            )
            // The overline and supporting slots use shared lambdas from HomeScreenKt, identical
            // for every row.
            val overlineContent = HomeScreenKt.`_lambda$_2011390592`
            val supportingContent = HomeScreenKt.`_lambda$_547752575`
            val leadingContent = Expect_jvmKt.rememberComposableLambda(
                915885442, true, AlbumDetailScreenKtAlbumDetailScreen31132(music, 5), composer
            )
            // The trailing slot holds the icon button that toggles this song in the playlist.
            ListItemKt.ListItem_HXNGIdc(
                headlineContent, modifier, overlineContent, supportingContent, leadingContent,
                Expect_jvmKt.rememberComposableLambda(
                    -1915443837, true,
                    PlaylistDetailScreenSongButton(
                        scope, viewModel, playlistId, music, allMusic, musicInPlaylist
                    ),
                    composer
                ),
                null, composer, 224646, 448
            )
            // Closes the replace group opened after the index read.
            composer.end(false)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
