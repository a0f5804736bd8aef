/*
 * When invoked, launches a coroutine in coroutineScope that reads viewModel's current Music list
 * and hands it to playbackManager; invoke does not wait for it.
 */
package com.calrivik.music.ui

import com.calrivik.library.util.DatabaseItem
import com.calrivik.library.util.DatabaseViewModel
import com.calrivik.library.util.NavBackStack
import com.calrivik.music.data.Music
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
    public override operator fun invoke() {
        coroutineScope.launch {
            // Plays the library in the page's title order, from this song on.
            val songs = viewModel.data<Music>().value.sortedBy { it.title }
            // If item is not in the list, indexOf yields -1, which is passed to playSong as is.
            playbackManager.playSong(songs.indexOf(item), songs)
        }
    }
}
