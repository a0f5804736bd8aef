/*
 * Re-runs one composable call chosen by classId with the captured f0 and f1, using param0 as the
 * Composer; param1 is never read, and the result is always Unit. Every branch derives the changed
 * flags from f2 with the lowest bit set, for example f2 = 6 gives 6 or 1 = 7.
 */
package com.calrivik.music.util

import android.net.Uri
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.calrivik.library.util.NavBackStack
import com.calrivik.music.data.Music

class UtilKtLambda1(
    private val f0: Any?, private val f1: Any?, private val f2: Int, private val classId: Int
) : Function2<Any?, Any?, Any> {
    override fun invoke(param0: Any?, param1: Any?): Any = when (classId) {
        0 -> {
            AddToPlaylistButton(
                f0 as NavBackStack,
                f1 as Music,
                param0 as Composer,
                updateChangedFlags(f2 or 1)
            )
            Unit
        }

        // Animates the transition toward f1 as its target state.
        1 -> {
            (f0 as Transition<Any?>).animateTo(
                targetState = f1,
                param0 as Composer,
                updateChangedFlags(
                    f2 or 1
                ),
            )
            Unit
        }

        // Provides a single value; the next branch provides an array of them, and both use f1 as
        // the content.
        2 -> {
            CompositionLocalProvider(
                f0 as ProvidedValue<*>,
                f1 as Function2<Composer, Int, Unit>,
                param0 as Composer,
                updateChangedFlags(f2 or 1)
            )
            Unit
        }

        3 -> {
            CompositionLocalProvider(
                f0 as Array<ProvidedValue<*>>,
                f1 as Function2<Composer, Int, Unit>,
                param0 as Composer,
                updateChangedFlags(f2 or 1)
            )
            Unit
        }

        // Here the bit is set after updateChangedFlags rather than before, and f1 is passed as the
        // lambda's argument.
        4 -> {
            (f0 as ComposableLambdaImpl).invoke(
                f1,
                param0 as Composer,
                updateChangedFlags(f2) or 1
            )
            Unit
        }

        // Album art for one URI; the else branch passes a list of URIs to the other overload.
        5 -> {
            AlbumArt(
                f0 as Uri,
                f1 as Modifier,
                param0 as Composer,
                updateChangedFlags(f2 or 1)
            )
            Unit
        }

        else -> {
            AlbumArt(
                f0 as List<Uri>,
                f1 as Modifier,
                param0 as Composer,
                updateChangedFlags(f2 or 1)
            )
            Unit
        }
    }
}
