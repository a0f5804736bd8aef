package com.calrivik.music

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ApplicationProvider
import com.calrivik.music.host.startApp
import com.calrivik.music.ui.LyricLine
import com.calrivik.music.ui.parseLyrics
import com.calrivik.music.util.PlaybackManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SongTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val player get() = PlaybackManager.getInstance(ApplicationProvider.getApplicationContext())

    @After
    fun tearDown() {
        releasePlayer()
        closeDatabases()
    }

    private fun color(text: String): Color {
        val layout = mutableListOf<TextLayoutResult>()
        compose.onNodeWithText(text).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layout)
        return layout[0].layoutInput.style.color
    }

    @Test
    fun songScreenControlsThePlayerAndShowsLyrics() {
        startApp()
        compose.await { compose.count("Alpha Song") == 1 }
        compose.onNode(hasSetTextAction()).performTextInput("song")
        compose.await { compose.count("Duet") == 0 }
        compose.onNodeWithText("Alpha Song").performClick()
        compose.await { compose.count("Alpha Song") == 2 }
        compose.onAllNodesWithText("Alpha Song")[1].performClick()
        compose.await { compose.count("0:04") == 1 && compose.count("Ann") == 1 }

        compose.onNodeWithContentDescription("Pause").performClick()
        compose.await { compose.count("Pause") == 0 && !player.controller.playWhenReady }
        compose.onNodeWithContentDescription("Play").performClick()
        compose.await { player.controller.playWhenReady }

        // Half way along the slider is 2 s into the 4 s song.
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).performSemanticsAction(SemanticsActions.SetProgress) { it(0.5f) }
        compose.await { player.controller.currentPosition >= 2000 }

        compose.onNodeWithText("Lyrics").performClick()
        compose.await { compose.count("Morning comes") == 1 }
        assertEquals(listOf(Color.Gray, Color.White, Color.Gray), listOf("First light", "Morning comes", "Day is here").map(::color))

        compose.onNodeWithText("Shuffle off").performClick()
        compose.await { compose.count("Shuffle on") == 1 }
        compose.onNodeWithText("Repeat off").performClick()
        compose.await { compose.count("Repeat all") == 1 }
        compose.onNodeWithText("Repeat all").performClick()
        compose.await { compose.count("Repeat one") == 1 }
        compose.onNodeWithText("Repeat one").performClick()

        compose.onNodeWithText("Shuffle on").performClick()
        compose.await { compose.count("Shuffle off") == 1 }
        compose.onNodeWithText("Next").performClick()
        compose.await { compose.count("Beta Song") == 1 }
        compose.await { compose.count("No lyrics available") == 1 }
        compose.onNodeWithText("Previous").performClick()
        compose.await { compose.count("Alpha Song") == 1 && compose.count("Morning comes") == 1 }
    }

    @Test
    fun lyricsAreReadInTimeOrderWithHundredthsOrThousandths() {
        assertEquals(
            listOf(LyricLine(1500, "b"), LyricLine(62340, "a")),
            parseLyrics("[01:02.34]a\n[00:01.500]b\n[00:03.00]\nplain text"),
        )
    }
}
