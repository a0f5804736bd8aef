/*
 * Composable function object for a navigation entry. On composition it picks the album, artist or
 * playlist detail screen, or the add-to-playlist dialog, and passes each the same back stack, view
 * model and id.
 */
package com.calrivik.music.ui

import androidx.compose.runtime.Composable
import com.calrivik.library.util.DatabaseViewModel
import com.calrivik.library.util.NavBackStack
import com.calrivik.music.ui.dialogs.AddToPlaylistDialog

// Shows the detail screen or dialog selected by kind for the given id.
class DetailRouteContent(
    private val stack: NavBackStack,
    private val model: DatabaseViewModel,
    private val id: Long,
    private val kind: Int,
) : @Composable (() -> Unit) {
    /**
     * Kinds 0 to 2 open a detail screen for id; any other kind, including negatives, opens the
     * add-to-playlist dialog.
     */
    @Composable
    override fun invoke() {
        // kind is fixed when the object is built, so one instance always shows the same
        // destination, and id is passed on unchanged to whichever one it is.
        when (kind) {
            0 -> AlbumDetailScreen(stack, model, id)
            1 -> ArtistDetailScreen(stack, model, id)
            2 -> PlaylistDetailScreen(stack, model, id)
            else -> AddToPlaylistDialog(stack, model, id)
        }
    }
}
