/*
 * Bundles one-argument callbacks over a single MutableState, picked by classId. Cases 0 and 3 to 5
 * and the fallback store the argument in the state, while cases 1 and 2 treat the state's value as
 * a function and call it with the argument.
 */
package com.calrivik.music.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates

// Several single-argument lambdas share this class; classId selects the body.
@Suppress("UNCHECKED_CAST")
class PlaylistDetailScreenKtExternalSyntheticLambda0(
    val state: MutableState<Any?>,
    val classId: Int
) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        when (classId) {
            0 -> {
                val newName = obj as String
                state.value = newName
                return Unit
            }
            1 -> {
                val f = obj as Float
                // Passes the Float to the stored function and converts its numeric result back to
                // Float; a result that is not a Number fails the cast.
                return ((state.value as Function1<Any?, Any?>).invoke(f) as Number).toFloat()
            }
            2 -> {
                val it = obj as Offset
                (state.value as Function1<Any?, Any?>).invoke(it)
                return Unit
            }
            3 -> {
                state.value = obj as LayoutCoordinates
                return Unit
            }
            4 -> {
                state.value = obj as LayoutCoordinates
                return Unit
            }
            5 -> {
                state.value = obj as LayoutCoordinates
                return Unit
            }
            else -> {
                // Any classId other than 0 to 5 lands here and stores a Boolean.
                val enabled = obj as Boolean
                state.value = enabled
                return Unit
            }
        }
    }
}
