package com.calrivik.music

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.calrivik.music.host.startApp
import com.calrivik.music.util.PlaybackManager
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlaylistTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val player get() = PlaybackManager.getInstance(ApplicationProvider.getApplicationContext())

    @After
    fun tearDown() {
        releasePlayer()
        closeDatabases()
    }

    private fun tab(name: String, shows: String) {
        compose.onNodeWithText(name).performClick()
        compose.await { compose.count(shows) == 1 }
    }

    @Test
    fun createFillRenamePlayAndEmptyAPlaylist() {
        startApp()
        compose.await { compose.count("Playlists") == 1 }
        compose.onNodeWithText("Playlists").performClick()
        compose.await { compose.count("Music") == 1 && compose.count("Alpha Song") == 0 }
        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).performClick()
        compose.onNode(hasSetTextAction() and hasText("Name")).performTextInput("Road")
        compose.onNodeWithText("Create").performClick()
        compose.await { compose.count("Road") == 1 }

        tab("Albums", "First Light")
        compose.onNodeWithText("First Light").performClick()
        compose.await { compose.count("Duet") == 1 }
        compose.onNode(hasClickAction() and hasAnyAncestor(hasText("Duet") and hasText("0:02"))).performClick()
        compose.await { compose.count("Add to playlist") == 1 }
        compose.onNodeWithText("Road").performClick()
        compose.await { compose.count("Add to playlist") == 0 }
        compose.onAllNodesWithContentDescription("Back")[0].performClick()

        tab("Playlists", "Road")
        compose.onNodeWithText("Road").performClick()
        compose.await { compose.count("1 songs") == 1 && compose.count("Duet") == 1 }
        compose.onNodeWithText("Play").performClick()
        compose.await { player.currentMediaItem.value?.mediaMetadata?.title == "Duet" }

        compose.onNodeWithText("Rename").performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("Trip")
        compose.onNodeWithText("Save").performClick()
        compose.await { compose.count("Trip") == 1 }

        compose.onNodeWithContentDescription("Close").performClick()
        compose.await { compose.count("0 songs") == 1 }
        compose.onAllNodesWithContentDescription("Back")[0].performClick()
        compose.await { compose.count("Trip") == 1 && compose.count("Road") == 0 }
    }
}
