/*
 * Builds one clickable song row for a lazy list. It takes the song at index from items, then fills
 * the title, leading and trailing slots from MusicRowContent and MusicRowTrailing.
 */
package com.calrivik.music.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ListItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.calrivik.library.util.NavBackStack
import com.calrivik.music.data.Music
import com.calrivik.music.util.PlaybackManager

class MusicItemContent(
    private val items: List<Music>,
    private val manager: PlaybackManager,
    private val musicInAlbum: List<Music>,
    private val stack: NavBackStack,
    // 0 for an album's rows (with track numbers), 1 for an artist's.
    private val mode: Int = 0,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // An index outside items throws here.
        val music = items[index]
        // The click plays musicInAlbum starting at this same index, so items and musicInAlbum must
        // line up. The action is rebuilt only when manager, musicInAlbum or index changes.
        val onClick = remember(manager, musicInAlbum, index) {
            PlaySongAction(index, manager, musicInAlbum, mode)
        }
        // mode*2 picks the slots: mode 0 gives the title (0) and the track number with the cover
        // (1), and mode 1 gives the title (2) and the cover alone (3).
        ListItem(
            headlineContent = { MusicRowContent(music, mode * 2)() },
            modifier = Modifier.clickable(onClick = onClick),
            leadingContent = { MusicRowContent(music, mode * 2 + 1)() },
            trailingContent = { MusicRowTrailing(music, stack)() },
        )
    }
}
