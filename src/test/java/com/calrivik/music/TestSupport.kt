package com.calrivik.music

import android.os.Looper
import com.calrivik.library.util.databases
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done], as the device's main thread would, for at most 10 s. */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Each test gets a new app data folder, so the process's databases go with it. */
fun closeDatabases() {
    databases.values.forEach { it.close() }
    databases.clear()
}

/** Robolectric ends the player's threads with each test, so each test gets its own player. */
fun releasePlayer() {
    val instance = com.calrivik.music.util.PlaybackManager::class.java.getDeclaredField("instance").apply { isAccessible = true }
    (instance.get(null) as com.calrivik.music.util.PlaybackManager?)?.controller?.release()
    instance.set(null, null)
}

/** Waits in real time, for at most 10 s, as the app's background threads need it, idling the UI meanwhile. */
fun androidx.compose.ui.test.junit4.ComposeTestRule.await(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        waitForIdle()
        Thread.sleep(20)
    }
}

fun androidx.compose.ui.test.junit4.ComposeTestRule.count(text: String) =
    onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().size
