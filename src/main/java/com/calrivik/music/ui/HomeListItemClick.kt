package com.calrivik.music.ui

import androidx.compose.foundation.gestures.ContentInViewLaunchBlock
import com.calrivik.library.util.DatabaseItem
import com.calrivik.library.util.DatabaseViewModel
import com.calrivik.library.util.NavBackStack
import com.calrivik.music.util.PlaybackManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HomeListItemClick(
    val coroutineScope: CoroutineScope,
    val backStack: NavBackStack,
    val item: DatabaseItem,
    val viewModel: DatabaseViewModel,
    val playbackManager: PlaybackManager
) : Function0<Unit> {
    /**
     * Returns at once. The work runs later in coroutineScope and is cancelled together with that
     * scope.
     */
    public override operator fun invoke() {
        coroutineScope.launch(block = ContentInViewLaunchBlock(backStack, item, null, viewModel, playbackManager))
    }
}
