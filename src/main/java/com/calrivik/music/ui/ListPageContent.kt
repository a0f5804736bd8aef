/*
 * Lays out the shared body of the album, artist and playlist pages: a single-line search field
 * above a lazy list of rows. ListPage builds a ListPageContent from the page's list state, query,
 * filtered rows, scope and back stack, then calls it with the Scaffold padding. The field writes
 * the query that ListPage filters on. ListPageItems turns the row State into LazyColumn items, and
 * ListPageItem draws each one.
 */
package com.calrivik.music.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import com.calrivik.library.util.DatabaseItem
import com.calrivik.library.util.NavBackStack
import kotlinx.coroutines.CoroutineScope

/**
 * Implements a composable function type, so one object carries the page's values and can be
 * invoked with the padding. State is declared with an out type parameter, so a page's
 * State<List<Album>> is accepted as State<List<DatabaseItem>>. leadingContent gets each row's item
 * as Any, and type passes unchanged to every row.
 */
internal class ListPageContent(private val listState: LazyListState, private val searchQuery: MutableState<String>, private val dbData: State<List<DatabaseItem>>, private val coroutineScope: CoroutineScope, private val backStack: NavBackStack, private val leadingContent: @Composable (Any) -> Unit, private val type: Int) : @Composable (PaddingValues) -> Unit {
    /**
     * Must run in composition, since it reads LocalLayoutDirection and emits the column.
     */
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // The screen's own direction, so start and end padding below follow the locale.
        val layoutDirection = LocalLayoutDirection.current
        // Top inset goes on the Column so the search field sits below the top bar; the rest goes
        // to the list's contentPadding so the last row can scroll clear of the bottom inset.
        Column(modifier = Modifier.fillMaxSize().padding(top = paddingValues.calculateTopPadding())) {
            // This page only writes the query; the list shows dbData as given.
            OutlinedTextField(
                value = searchQuery.value,
                onValueChange = { searchQuery.value = it },
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
                singleLine = true
            )
                // weight takes the height left under the search field.
                LazyColumn(
                    modifier = Modifier.weight(1f, true),
                    state = listState,
                    contentPadding = PaddingValues(
                        start = paddingValues.calculateStartPadding(layoutDirection),
                        end = paddingValues.calculateEndPadding(layoutDirection),
                        bottom = paddingValues.calculateBottomPadding(),
                    ),
                    content = ListPageItems(dbData, coroutineScope, backStack, leadingContent, type)
                )

        }
    }
}
