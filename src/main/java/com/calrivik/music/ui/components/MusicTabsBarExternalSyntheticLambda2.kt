package com.calrivik.music.ui.components

import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.GapBuffer

// Branch 0 forwards a tab index to its callback; any other branch looks up the line of an offset in a text layout.
class MusicTabsBarExternalSyntheticLambda2(
    val target: Any?,
    val index: Int,
    val classId: Byte,
) : () -> Any {

    /**
     * The target's type depends on the branch, so the cast can't be checked when compiled.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        return when (classId.toInt()) {
            0 -> {
                (target as Function1<Int, Any?>).invoke(index)
                // Returns Unit whatever the callback gives back.
                Unit
            }
            else -> ((target as GapBuffer).buffer as TextLayoutResult).multiParagraph.getLineForOffset(index)
        }
    }
}
