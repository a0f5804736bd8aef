/*
 * Bundles composable bodies over one MutableState, picked by classId: a song-count text, a text
 * button, and a text field bound to a string. Each body runs only when composer.shouldExecute
 * allows it and otherwise skips its group, and each returns Unit.
 */
package com.calrivik.music.ui

import androidx.compose.material3.CardKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import coil.util._Lifecycles
import com.calrivik.music.R

// Several composable lambdas share this class; classId selects the body.
@Suppress("UNCHECKED_CAST")
class PlaylistDetailScreenKtExternalSyntheticLambda12(
    val state: MutableState<Any?>,
    val classId: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val policy = `Composer$Companion`.Empty
        when (classId) {
            0 -> {
                val composer = obj as GapComposer
                val changedFlags = obj2 as Int
                // The count is the size of the List held in state, formatted by
                // R.string.num_songs_format; a value that is not a List fails the cast.
                if (composer.shouldExecute((changedFlags and 3) != 2, 1 and changedFlags)) {
                    TextKt.Text_Nvy7gAk(
                        _Lifecycles.stringResource(
                            R.string.num_songs_format,
                            arrayOf<Any?>((state.value as List<*>).size),
                            composer
                        ),
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val composer2 = obj as GapComposer
                val changedFlags2 = obj2 as Int
                if (composer2.shouldExecute((changedFlags2 and 3) != 2, 1 and changedFlags2)) {
                    // The click handler is created only when the slot still holds Composer.Empty,
                    // on first composition, and is then reused across recompositions.
                    var objRememberedValue2 = composer2.rememberedValue()
                    if (objRememberedValue2 === policy) {
                        objRememberedValue2 = SongScreenKtExternalSyntheticLambda5(state, 10)
                        composer2.updateRememberedValue(objRememberedValue2)
                    }
                    CardKt.TextButton(
                        objRememberedValue2 as Function0<Any?>, null, false, null, null, null,
                        HomeScreenKt.`lambda$1954867719`, composer2, 805306374, 510
                    )
                } else {
                    composer2.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val composer3 = obj as GapComposer
                val changedFlags3 = obj2 as Int
                if (composer3.shouldExecute((changedFlags3 and 3) != 2, 1 and changedFlags3)) {
                    val value = state.value as String
                    // The stored handler is rebuilt when the composer reports the state object
                    // itself as changed, so the handler writes into the MutableState passed now,
                    // not a stale one.
                    val changed = composer3.changed(state)
                    var objRememberedValue3 = composer3.rememberedValue()
                    if (changed || objRememberedValue3 === policy) {
                        // Case 0 of PlaylistDetailScreenKtExternalSyntheticLambda0 stores each
                        // edited string back into state, which closes the loop with the value read
                        // above.
                        objRememberedValue3 = PlaylistDetailScreenKtExternalSyntheticLambda0(state, 0)
                        composer3.updateRememberedValue(objRememberedValue3)
                    }
                    CardKt.TextField(
                        value, objRememberedValue3 as Function1<Any?, Any?>, null, false, null, null, null, null,
                        0, 0, null, null, composer3, 0
                    )
                } else {
                    composer3.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
