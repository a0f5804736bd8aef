/*
 * Takes a playlist through its life on screen. The test creates it from the Playlists tab, adds a
 * song from an album's page, plays it, renames it and removes its song. Each step waits with await
 * for a text that proves the UI has caught up. Tab switches go through tab(), which taps a tab and
 * waits for a text that shows only on its screen.
 */
package com.calrivik.music

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import org.junit.Test

class PlaylistTest : AppTest() {
    private fun tab(name: String, shows: String) {
        compose.onNodeWithText(name).performClick()
        await { count(shows) == 1 }
    }

    @Test
    fun createFillRenamePlayAndEmptyAPlaylist() {
        startApp()
        await { count("Playlists") == 1 }
        compose.onNodeWithText("Playlists").performClick()
        await { count("Music") == 1 && count("Alpha Song") == 0 }
        // The only node with the Button role here is tapped to open the new-playlist dialog.
        // onNode fails if several match.
        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).performClick()
        // Matching both an editable node and the text 'Name' picks the name field by its label.
        compose.onNode(hasSetTextAction() and hasText("Name")).performTextInput("Road")
        compose.onNodeWithText("Create").performClick()
        await { count("Road") == 1 }

        tab("Albums", "First Light")
        compose.onNodeWithText("First Light").performClick()
        await { count("Duet") == 1 }
        // This picks the clickable node inside Duet's row, found by its title and its 0:02 length
        // (2000 ms), and that node opens the Add to playlist choice.
        compose.onNode(hasClickAction() and hasAnyAncestor(hasText("Duet") and hasText("0:02"))).performClick()
        await { count("Add to playlist") == 1 }
        compose.onNodeWithText("Road").performClick()
        await { count("Add to playlist") == 0 }
        // The first node described as Back is tapped. More than one may match, which onNode would
        // reject.
        compose.onAllNodesWithContentDescription("Back")[0].performClick()

        tab("Playlists", "Road")
        compose.onNodeWithText("Road").performClick()
        // '1 songs' confirms that Duet was added once.
        await { count("1 songs") == 1 && count("Duet") == 1 }
        compose.onNodeWithText("Play").performClick()
        await { player.currentMediaItem.value?.mediaMetadata?.title == "Duet" }

        compose.onNodeWithText("Rename").performClick()
        // performTextReplacement clears the old name Road before Trip goes in, whereas
        // performTextInput would append to it.
        compose.onNode(hasSetTextAction()).performTextReplacement("Trip")
        compose.onNodeWithText("Save").performClick()
        await { count("Trip") == 1 }

        // Tapping Close must leave the playlist with 0 songs.
        compose.onNodeWithContentDescription("Close").performClick()
        await { count("0 songs") == 1 }
        compose.onAllNodesWithContentDescription("Back")[0].performClick()
        // Back on the list, only the new name shows, so the rename was saved and not just
        // displayed.
        await { count("Trip") == 1 && count("Road") == 0 }
    }
}
