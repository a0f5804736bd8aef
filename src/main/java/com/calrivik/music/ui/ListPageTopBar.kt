/*
 * Wraps the page title in a TopAppBar, as an object whose invoke runs in the Scaffold's topBar
 * slot.
 */
package com.calrivik.music.ui

import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable

internal class ListPageTopBar(
    val title: String,
) {
    @Composable
    operator fun invoke() {
        // The actions slot is left empty, so the bar shows only the title.
        TopAppBar(
            title = { ListPageTitle(title) },
            actions = { }
        )
    }
}
