package com.calrivik.music

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.calrivik.music.host.startApp
import com.calrivik.music.util.PlaybackManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArtistTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val player get() = PlaybackManager.getInstance(ApplicationProvider.getApplicationContext())

    @After
    fun tearDown() {
        releasePlayer()
        closeDatabases()
    }

    @Test
    fun artistScreenShowsItsAlbumsAndSongsAndPlaysThem() {
        startApp()
        compose.await { compose.count("Artists") == 1 }
        compose.onNodeWithText("Artists").performClick()
        compose.await { compose.count("Ann") == 1 && compose.count("Bob") == 1 }
        compose.onNode(hasSetTextAction()).performTextInput("bo")
        compose.await { compose.count("Ann") == 0 }
        compose.onNodeWithText("Bob").performClick()

        compose.await { compose.count("2 songs • 0:05") == 1 }
        assertEquals(listOf(1, 1, 1, 1), listOf("2001", "0:08", "2005", "Gamma Song").map { compose.count(it) })
        compose.onNodeWithText("Gamma Song").performClick()
        compose.await { player.currentMediaItem.value?.mediaMetadata?.title == "Gamma Song" }
        assertEquals(2, player.controller.mediaItemCount)
        compose.onNodeWithText("Play").performClick()
        compose.await { player.currentMediaItem.value?.mediaMetadata?.title == "Duet" }

        compose.onNodeWithText("Second Wind").performClick()
        compose.await { compose.count("Bob • 2005 • 1 songs • 0:03") == 1 }
        compose.onAllNodesWithContentDescription("Back")[0].performClick()
        compose.await { compose.count("2 songs • 0:05") == 1 }
    }
}
