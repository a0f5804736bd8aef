/*
 * Picks the top app bar's scroll behavior from an app bar size: pinned for a small bar, and
 * collapsing as content scrolls for a medium or large one.
 */
package com.calrivik.library.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable

private val color = darkColorScheme()

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun appBarScrollBehavior(): TopAppBarScrollBehavior? {
    // The subject is fixed at Small, so the pinned behavior is the one returned.
    return when (AppBarSize.Small) {
        AppBarSize.Medium -> {
            // Sets the app bar's height offset to collapse the entire bar's height when content
            // is scrolled.
            TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
        }
        AppBarSize.Large -> {
            TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
        }
        AppBarSize.Small -> {
            // Pinned keeps the bar in place while content scrolls.
            TopAppBarDefaults.pinnedScrollBehavior()
        }
    }
}
