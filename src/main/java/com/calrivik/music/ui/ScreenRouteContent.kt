/*
 * Picks a screen by kind and composes it with the held back stack and database view model: 0 gives
 * home, 1 album, 2 artist, and any other kind the playlist screen. No branch checks whether it can
 * skip, so every call composes its screen, and p2 is never read.
 */
package com.calrivik.music.ui

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags
import com.calrivik.library.util.DatabaseViewModel
import com.calrivik.library.util.NavBackStack
import kotlin.Unit
import kotlin.jvm.functions.Function2

class ScreenRouteContent(
    private val stack: NavBackStack,
    private val model: DatabaseViewModel,
    private val kind: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Kinds outside 0 to 2 all fall to the else branch, so a kind of 7 shows the playlist
        // screen.
        when (kind) {
            0 -> {
                HomeScreen(stack, model, `$composer` = p1 as GapComposer, `$changed` = updateChangedFlags(73))
            }
            1 -> {
                AlbumScreen(stack, model, `$composer` = p1 as GapComposer, `$changed` = updateChangedFlags(73))
            }
            2 -> {
                ArtistScreen(stack, model, `$composer` = p1 as GapComposer, `$changed` = updateChangedFlags(73))
            }
            else -> {
                PlaylistScreen(stack, model, `$composer` = p1 as GapComposer, `$changed` = updateChangedFlags(73))
            }
        }
        return Unit
    }
}
