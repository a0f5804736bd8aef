/*
 * UI tests for the Albums tab, built on the shared AppTest harness. openAlbum starts the app,
 * switches to the tab and opens an album by its name. The tests then wait on visible text and on
 * the player's flows. They cover the album header, the order of the rows, that tapping one song
 * queues the whole album, going back and searching, and the Play and Shuffle buttons.
 */
package com.calrivik.music

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Test

class AlbumTest : AppTest() {
    private fun openAlbum(name: String) {
        startApp()
        await { count("Albums") == 1 }
        compose.onNodeWithText("Albums").performClick()
        await { count(name) == 1 }
        compose.onNodeWithText(name).performClick()
    }

    @Test
    fun albumsTabSearchesAndOpensAnAlbum() {
        openAlbum("First Light")
        await { count("Ann, Bob • 2001 • 3 songs • 0:08") == 1 }
        // The rows must appear top to bottom in this order, so sorting their top edges must leave
        // the list unchanged.
        val tops = listOf("Alpha Song", "Beta Song", "Duet").map { compose.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top }
        assertEquals(tops.sorted(), tops)
        compose.onNodeWithText("Beta Song").performClick()
        await { player.currentMediaItem.value?.mediaMetadata?.title == "Beta Song" }
        // Tapping one song queues all three songs of the album, not just that one.
        assertEquals(3, player.controller.mediaItemCount)

        // More than one node can carry the Back description, so the first one is taken.
        compose.onAllNodesWithContentDescription("Back")[0].performClick()
        await { count("Second Wind") == 1 }
        // The search field is found by its set-text action. Typing "wind" hides First Light and
        // leaves Second Wind.
        compose.onNode(hasSetTextAction()).performTextInput("wind")
        await { count("First Light") == 0 }
        compose.onNodeWithText("Second Wind").performClick()
        await { count("Bob • 2005 • 1 songs • 0:03") == 1 }
    }

    @Test
    fun playAndShuffleTheAlbum() {
        openAlbum("First Light")
        await { count("Duet") == 1 }
        compose.onNodeWithText("Play").performClick()
        await { player.currentMediaItem.value?.mediaMetadata?.title == "Alpha Song" }
        assertEquals(false, player.shuffleMode.value)
        compose.onNodeWithText("Shuffle").performClick()
        await { player.shuffleMode.value == true }
        // Shuffle keeps the same three-song queue and only turns shuffle mode on.
        assertEquals(3, player.controller.mediaItemCount)
        // Each row shows its duration; PlaylistTest follows its add-to-playlist button.
        assertEquals(2, count("0:02"))
    }
}
