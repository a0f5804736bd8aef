/*
 * Each call reads the state's current list and returns the item whose id matches, throwing if none
 * matches.
 */
package com.calrivik.music.ui

import androidx.compose.runtime.State
import com.calrivik.library.util.DatabaseItem

class FindItemByIdState(
    private val state: State<List<DatabaseItem>>,
    private val id: Long,
) : (() -> DatabaseItem) {
    override fun invoke(): DatabaseItem {
        return state.value.find { it.id == id }!!
    }
}
