/*
 * Re-runs one composable call for a recompose scope, using the two arguments captured at
 * construction and the composer passed in p1; p2 is ignored. classId picks the call: AlbumArt with
 * one URI (0) or a URI list (any other value), Transition.animateTo (1), CompositionLocalProvider
 * with one value (2) or an array (3), or a ComposableLambdaImpl (4).
 */
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calrivik.music

import android.net.Uri
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.GapComposer

// Restart lambda for a recompose scope: re-invokes the composable with its captured arguments.
class UtilKtLambda1(
    private val first: Any?,
    private val second: Any?,
    private val changed: Int,
    private val classId: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId) {
            0 -> {
                val uri = first as Uri
                val modifier = second as Modifier
                val composer = p1 as GapComposer
                // Bit 0 of the change flags is Compose's force bit, so the body runs even when the
                // arguments look unchanged. updateChangedFlags turns the captured flags into a
                // form fit for a new call.
                AlbumArt(uri, modifier, composer, updateChangedFlags(changed or 1))
            }
            1 -> {
                val transition = first as Transition<Any?>
                val composer = p1 as GapComposer
                transition.animateTo(second, composer, updateChangedFlags(changed or 1))
            }
            2 -> {
                val value = first as ProvidedValue<*>
                val content = second as Function2<Composer, Int, Unit>
                val composer = p1 as GapComposer
                CompositionLocalProvider(value, content, composer, updateChangedFlags(changed or 1))
            }
            3 -> {
                val values = first as Array<ProvidedValue<*>>
                val content = second as Function2<Composer, Int, Unit>
                val composer = p1 as GapComposer
                CompositionLocalProvider(values, content, composer, updateChangedFlags(changed or 1))
            }
            4 -> {
                val lambdaImpl = first as ComposableLambdaImpl
                val composer = p1 as GapComposer
                // Here the force bit is added after updateChangedFlags instead of before; 0b1 is
                // the same bit.
                lambdaImpl.invoke(second, composer, updateChangedFlags(changed) or 0b1)
            }
            else -> {
                val musicItems = first as ArrayList<Uri>
                val modifier = second as Modifier
                val composer = p1 as GapComposer
                AlbumArt(musicItems, modifier, composer, updateChangedFlags(changed or 1))
            }
        }
        // The restart call yields nothing of use, so Unit satisfies Function2.
        return Unit
    }
}
