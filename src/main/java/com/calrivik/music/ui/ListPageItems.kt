/*
 * Turns the filtered row State into LazyColumn items, one ListPageItem per entry, keyed by id with
 * the item's class as the content type.
 */
package com.calrivik.music.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.calrivik.library.util.DatabaseItem
import com.calrivik.library.util.NavBackStack
import kotlinx.coroutines.CoroutineScope

/**
 * A plain function of LazyListScope rather than a composable, so it can be passed directly as
 * LazyColumn's content.
 */
internal class ListPageItems(private val dbData: State<List<DatabaseItem>>, private val coroutineScope: CoroutineScope, private val backStack: NavBackStack, private val leadingContent: @Composable (Any) -> Unit, private val type: Int) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Read once so count, keys, contentType and row content all index the same list.
        val data = dbData.value
        // Ids are item keys, so they must be unique in the list.
        scope.items(
            count = data.count(),
            key = {index ->
                data[index].id
            },
            contentType = { index ->
                data[index]::class
            },
            itemContent = { index -> ListPageItem(data, coroutineScope, backStack, leadingContent, type)(this, index) }
        )
    }
}
