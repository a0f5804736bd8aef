/*
 * Draws one row of an album, artist or playlist list. ListPageItems creates one for each row,
 * passing the shared snapshot, and calls it with the row index. The row shows the item's name and
 * a leading image from leadingContent, and a tap hands the item to openListPageItem.
 */
package com.calrivik.music.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.calrivik.library.util.DatabaseItem
import com.calrivik.library.util.NavBackStack
import kotlinx.coroutines.CoroutineScope

/**
 * Both type branches render the same row. items must be the same snapshot the row count came from,
 * so index stays in range.
 */
internal class ListPageItem(private val items: List<DatabaseItem>, private val coroutineScope: CoroutineScope, private val backStack: NavBackStack, private val leadingContent: @Composable (Any) -> Unit, private val type: Int) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The list pages pass 0 for albums and artists and 1 for playlists, but both branches
        // build the same row.
        when (type) {
            0 -> {
                val item = items[index]
                // leadingContent casts the item to Artist or Playlist by its own type, so every
                // item here must be of that class or the row throws.
                ListItem(
                    headlineContent = { ListPageItemHead(item) },
                    modifier = Modifier.clickable { openListPageItem(coroutineScope, backStack, item) },
                    overlineContent = {},
                    supportingContent = {ListPageItemSupporting(item)},
                    leadingContent = { leadingContent(item) },
                    trailingContent = {},
                    colors = ListItemDefaults.colors()
                )
            }
            else -> {
                val item = items[index]
                // The head, the supporting line and the image come from the item, while the
                // overline and trailing slots get empty lambdas.
                ListItem(
                    headlineContent = { ListPageItemHead(item) },
                    modifier = Modifier.clickable { openListPageItem(coroutineScope, backStack, item) },
                    overlineContent = {},
                    supportingContent = {ListPageItemSupporting(item)},
                    leadingContent = { leadingContent(item) },
                    trailingContent = {},
                    colors = ListItemDefaults.colors()
                )
            }
        }
    }
}
