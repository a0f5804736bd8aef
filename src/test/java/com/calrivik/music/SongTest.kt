/*
 * Tests the song screen and the lyrics parser. color() reads the colour a Text node was laid out
 * with through its GetTextLayoutResult semantics action. The lyrics check uses it to tell the
 * current line (white) from the others (gray). The screen test opens Alpha Song from a filtered
 * list, pauses and plays, seeks with the slider, opens the lyrics, cycles shuffle and repeat, and
 * skips forward and back, waiting each time for the player or the text to follow. The parser test
 * feeds it timed lines out of order and at mixed precision.
 */
package com.calrivik.music

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.TextLayoutResult
import com.calrivik.music.ui.LyricLine
import com.calrivik.music.ui.parseLyrics
import org.junit.Assert.assertEquals
import org.junit.Test

class SongTest : AppTest() {
    private fun color(text: String): Color {
        val layout = mutableListOf<TextLayoutResult>()
        // The action fills the list with the node's layout, whose input style holds the drawn
        // colour. The action!! call fails if the node has no layout action.
        compose.onNodeWithText(text).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layout)
        return layout[0].layoutInput.style.color
    }

    @Test
    fun songScreenControlsThePlayerAndShowsLyrics() {
        startApp()
        await { count("Alpha Song") == 1 }
        // 'song' keeps the three titles containing 'Song' once case is ignored, and drops Duet.
        compose.onNode(hasSetTextAction()).performTextInput("song")
        await { count("Duet") == 0 }
        compose.onNodeWithText("Alpha Song").performClick()
        await { count("Alpha Song") == 2 }
        // The second match is the playing bar, which opens the song screen. 0:04 is Alpha Song's
        // 4000 ms length.
        compose.onAllNodesWithText("Alpha Song")[1].performClick()
        await { count("0:04") == 1 && count("Ann") == 1 }

        compose.onNodeWithContentDescription("Pause").performClick()
        // playWhenReady changes only after the command reaches the controller, so it is polled.
        await { count("Pause") == 0 && !player.controller.playWhenReady }
        compose.onNodeWithContentDescription("Play").performClick()
        await { player.controller.playWhenReady }

        // Half way along the slider is 2 s into the 4 s song.
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).performSemanticsAction(SemanticsActions.SetProgress) { it(0.5f) }
        // The position keeps rising while playing, so the check asks for at least 2000 ms rather
        // than exactly 2000.
        await { player.controller.currentPosition >= 2000 }

        compose.onNodeWithText("Lyrics").performClick()
        await { count("Morning comes") == 1 }
        // About 2 s into the song, Morning comes is the current line and is drawn white, while the
        // lines before and after it stay gray.
        assertEquals(listOf(Color.Gray, Color.White, Color.Gray), listOf("First light", "Morning comes", "Day is here").map(::color))

        compose.onNodeWithText("Shuffle off").performClick()
        await { count("Shuffle on") == 1 }
        compose.onNodeWithText("Repeat off").performClick()
        await { count("Repeat all") == 1 }
        compose.onNodeWithText("Repeat all").performClick()
        await { count("Repeat one") == 1 }
        // Three taps take repeat through off, all and one, and this last tap is not awaited.
        compose.onNodeWithText("Repeat one").performClick()

        compose.onNodeWithText("Shuffle on").performClick()
        await { count("Shuffle off") == 1 }
        // Next moves to Beta Song, which has no lyrics, so the screen says so.
        compose.onNodeWithText("Next").performClick()
        await { count("Beta Song") == 1 }
        await { count("No lyrics available") == 1 }
        compose.onNodeWithText("Previous").performClick()
        // Previous returns to Alpha Song, and its lyrics load again.
        await { count("Alpha Song") == 1 && count("Morning comes") == 1 }
    }

    @Test
    fun lyricsAreReadInTimeOrderWithHundredthsOrThousandths() {
        // Lines come out sorted by time. 00:01.500 is 1500 ms, and 01:02.34 is 62 s plus 34
        // hundredths, which is 62340 ms. The timed line with no words and the untimed line are
        // dropped.
        assertEquals(
            listOf(LyricLine(1500, "b"), LyricLine(62340, "a")),
            parseLyrics("[01:02.34]a\n[00:01.500]b\n[00:03.00]\nplain text"),
        )
    }
}
