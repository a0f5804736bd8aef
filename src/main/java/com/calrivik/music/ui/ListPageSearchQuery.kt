/*
 * A String-to-Unit function object that stores each new search text in the shared query state.
 */
package com.calrivik.music.ui

import androidx.compose.runtime.MutableState

private class ListPageSearchQuery(
    val searchQueryState: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        // Each call replaces the stored query; composables reading searchQueryState recompose with
        // the new text.
        searchQueryState.value = p1
    }
}
