/*
 * Composes PlayingBottomBar with the held playback manager and back stack, in one of two ways
 * chosen by kind. Kind 0 always composes and passes flags from updateChangedFlags. Any other kind
 * reads change flags from p2 and skips the group when shouldExecute returns false.
 */
package com.calrivik.music.ui

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags
import com.calrivik.library.util.NavBackStack
import com.calrivik.music.util.PlaybackManager
import kotlin.Unit
import kotlin.jvm.functions.Function2

class PlayingBarContent(
    private val manager: PlaybackManager,
    private val stack: NavBackStack,
    private val kind: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                p1 as GapComposer
                // p2 is not read on this path, so it may hold any value.
                PlayingBottomBar(manager, stack, `$composer` = p1, `$changed` = updateChangedFlags(65))
            }
            else -> {
                p1 as GapComposer
                if (p1.shouldExecute((p2 as Int) and 0b11 != 0b10, p2 and 1)) {
                    PlayingBottomBar(manager, stack, `$composer` = p1, `$changed` = 64)
                } else {
                    p1.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
