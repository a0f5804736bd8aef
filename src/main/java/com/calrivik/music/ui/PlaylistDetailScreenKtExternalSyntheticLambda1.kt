/*
 * Launches a coroutine block on the given scope, built from the view model, a read-only state and
 * two mutable states, and returns Unit once the launch call returns.
 */
package com.calrivik.music.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.calrivik.library.util.DatabaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.JobKt
import kotlinx.coroutines.flow.`FlowKt__ShareKt$launchSharing$1`

class PlaylistDetailScreenKtExternalSyntheticLambda1(
    val scope: CoroutineScope,
    val viewModel: DatabaseViewModel,
    val state: State<Any?>,
    val mutableState: MutableState<Any?>,
    val mutableState2: MutableState<Any?>
) : Function0<Any?> {

    override fun invoke(): Any? {
        val block = `FlowKt__ShareKt$launchSharing$1`(viewModel, state, mutableState, mutableState2, null, 13)
        // The Job that the launch call returns is dropped, so nothing here can cancel or await it.
        JobKt.`launch$default`(scope, null, null, block, 3)
        return Unit
    }
}
