/*
 * Tests the home screen through Compose UI tests on Robolectric, using AppTest's startApp, count
 * and await. The first test checks three things. Rows are laid out in title order. Typing in the
 * search field narrows the list. Tapping a song and then the playing bar opens the song screen.
 * The other tests switch between the Albums and Home tabs, and check that without audio permission
 * a message stays until the permission request is answered with a grant.
 */
package com.calrivik.music

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class HomeTest : AppTest() {
    @Test
    fun homeListsSongsByTitleFiltersAndPlays() {
        startApp()
        // The list fills from a scan that runs on background threads, so the test polls instead of
        // asserting at once.
        await { count("Gamma Song") == 1 }
        val tops = listOf("Alpha Song", "Beta Song", "Duet", "Gamma Song").map {
            // boundsInRoot.top is each row's vertical position, so the rows are in title order
            // exactly when these tops already ascend. fetchSemanticsNode also fails if a title
            // shows up more than once.
            compose.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top
        }
        assertEquals(tops.sorted(), tops)

        // Only Gamma Song contains 'gA' once case is ignored, so this one query both narrows the
        // list and needs a case-blind match.
        compose.onNode(hasSetTextAction()).performTextInput("gA")
        await { count("Alpha Song") == 0 }
        assertEquals(1, count("Gamma Song"))

        compose.onNodeWithText("Gamma Song").performClick()
        // The playing bar shows the song beside its row.
        await { count("Gamma Song") == 2 }
        // The second match is taken to be the playing bar. Tapping it must open a screen with a
        // Lyrics entry.
        compose.onAllNodesWithText("Gamma Song")[1].performClick()
        await { count("Lyrics") == 1 }
    }

    @Test
    fun tabsSwitchScreens() {
        startApp()
        await { count("Alpha Song") == 1 }
        compose.onNodeWithText("Albums").performClick()
        await { count("Second Wind") == 1 }
        compose.onNodeWithText("Home").performClick()
        await { count("Alpha Song") == 1 }
    }

    @Test
    fun refusedPermissionShowsTheMessageUntilItIsGranted() {
        val app = startApp(granted = false)
        await { count("Allow access to your audio files to see your music.") == 1 }
        assertEquals(0, count("Home"))
        // The screen asked for the permission; the user grants it.
        app.onActivity { activity ->
            val request = shadowOf(activity).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.READ_MEDIA_AUDIO), request.requestedPermissions.toList())
            shadowOf(activity.application).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
            // Calling the callback by hand delivers the answer the system dialog would give.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        }
        await { count("Alpha Song") == 1 }
    }
}
