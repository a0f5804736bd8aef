package com.calrivik.library.util

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.NavigationBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.scene.DialogSceneStrategy
import androidx.navigation3.ui.NavDisplay

/** The screens the user went through, the current one last. */
class NavBackStack(vararg initial: Any) {
    val backend: MutableList<Any> = mutableStateListOf(*initial)

    fun add(route: Any) {
        backend.add(route)
    }
}

/** Shows the top of [backStack]; back pops it. Entries with dialog metadata show as dialogs. */
@Composable
fun MainNavigation(backStack: NavBackStack, entryProvider: EntryProviderScope<Any>.() -> Unit) {
    NavDisplay(
        backStack = backStack.backend,
        onBack = { backStack.backend.removeAt(backStack.backend.lastIndex) },
        sceneStrategies = listOf(DialogSceneStrategy()),
        entryProvider = entryProvider(builder = entryProvider),
    )
}

@Composable
fun BottomNavBar(content: @Composable RowScope.() -> Unit) {
    NavigationBar(content = content)
}
