/*
 * Wraps a page's floating button content in a Column, as an object whose invoke is called inside
 * the Scaffold's floatingActionButton slot.
 */
package com.calrivik.music.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Alignment
import androidx.compose.runtime.Composable

internal class ListPageFab(
    val fab: @Composable () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Several composables emitted by fab stack vertically, aligned to the top and start edges.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            fab()
        }
    }
}
