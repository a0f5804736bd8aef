/*
 * Walks from the Artists tab through search to Bob's screen. It checks the header and the album
 * and song entries, plays one song and then the whole list, and finally opens an album and comes
 * back to the artist.
 */
package com.calrivik.music

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Test

class ArtistTest : AppTest() {
    @Test
    fun artistScreenShowsItsAlbumsAndSongsAndPlaysThem() {
        startApp()
        await { count("Artists") == 1 }
        compose.onNodeWithText("Artists").performClick()
        await { count("Ann") == 1 && count("Bob") == 1 }
        compose.onNode(hasSetTextAction()).performTextInput("bo")
        await { count("Ann") == 0 }
        compose.onNodeWithText("Bob").performClick()

        await { count("2 songs • 0:05") == 1 }
        // Each of these strings appears exactly once on Bob's screen.
        assertEquals(listOf(1, 1, 1, 1), listOf("2001", "0:08", "2005", "Gamma Song").map { count(it) })
        compose.onNodeWithText("Gamma Song").performClick()
        await { player.currentMediaItem.value?.mediaMetadata?.title == "Gamma Song" }
        // Tapping Gamma Song queues both of Bob's songs, matching the "2 songs" header.
        assertEquals(2, player.controller.mediaItemCount)
        compose.onNodeWithText("Play").performClick()
        // Play starts from the top of the list, which is Duet here, not from the song that is
        // playing.
        await { player.currentMediaItem.value?.mediaMetadata?.title == "Duet" }

        compose.onNodeWithText("Second Wind").performClick()
        await { count("Bob • 2005 • 1 songs • 0:03") == 1 }
        compose.onAllNodesWithContentDescription("Back")[0].performClick()
        await { count("2 songs • 0:05") == 1 }
    }
}
