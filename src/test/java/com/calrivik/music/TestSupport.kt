/*
 * Holds the helpers shared by the Robolectric tests: polling loops that let background work move
 * on, cleanup of the process-wide database map and the player singleton, and AppTest, the base
 * class of the screen tests. AppTest starts the app through the host's startApp and records each
 * scenario. At teardown it closes the scenarios, waits until the effect jobs of their compositions
 * have no children, then releases the player and closes the databases. That order keeps a running
 * scan from writing to a closed database.
 */
package com.calrivik.music

import android.os.Looper
import androidx.compose.ui.platform.findViewTreeCompositionContext
import com.calrivik.library.util.databases
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done], as the device's main thread would, for at most 10 s. */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        // The deadline is checked only while done() is still false, so a condition that is already
        // true returns at once.
        check(System.currentTimeMillis() < end) { "timed out" }
        // idle() runs every task queued on the paused main looper, and the sleep then gives
        // background threads time to post more.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Each test gets a new app data folder, so the process's databases go with it. */
fun closeDatabases() {
    // databases is shared by the whole process, so entries left open would carry into the next
    // test. Closing and then clearing them forces a fresh open.
    databases.values.forEach { it.close() }
    databases.clear()
}

/** Robolectric ends the player's threads with each test, so each test gets its own player. */
fun releasePlayer() {
    // The instance field is private, so reflection reads and resets it. Once it is null, the next
    // getInstance no longer finds the old manager.
    val instance = com.calrivik.music.util.PlaybackManager::class.java.getDeclaredField("instance").apply { isAccessible = true }
    (instance.get(null) as com.calrivik.music.util.PlaybackManager?)?.controller?.release()
    // The receiver is null because the field is static.
    instance.set(null, null)
}

/** A test of the app's screens, started as its host starts it; each gets its own player and database. */
@org.junit.runner.RunWith(org.robolectric.RobolectricTestRunner::class)
abstract class AppTest {
    @get:org.junit.Rule
    val compose = androidx.compose.ui.test.junit4.v2.createEmptyComposeRule()

    val player get() = com.calrivik.music.util.PlaybackManager.getInstance(androidx.test.core.app.ApplicationProvider.getApplicationContext())

    /**
     * These are the scenarios from startApp, kept so tearDown can reach their compositions and
     * close them.
     */
    private val started = mutableListOf<androidx.test.core.app.ActivityScenario<MainActivity>>()

    /** Starts the app as its host does; the test ends it again. */
    fun startApp(granted: Boolean = true) = com.calrivik.music.host.startApp(granted).also { started += it }

    @org.junit.After
    fun tearDown() {
        // The user leaves the app: its screens end, and the work they started (the media scan)
        // ends with them before the test's database is closed.
        val effects = started.map { scenario ->
            var effects: kotlinx.coroutines.Job? = null
            // The Job in the composition's effect context is the parent of coroutines such as
            // those started by LaunchedEffect, so its children are the effects still running.
            scenario.onActivity { activity ->
                val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0)
                effects = content.findViewTreeCompositionContext()!!.effectCoroutineContext[kotlinx.coroutines.Job]
            }
            effects!!
        }
        started.forEach { it.close() }
        // Closing destroys the activities and cancels their effects. Cancelled coroutines end only
        // when they reach a suspension point, so the test waits until no child remains.
        await { effects.all { it.children.none() } }
        releasePlayer()
        closeDatabases()
    }

    /**
     * This counts nodes whose text, or editable text, equals the argument exactly. The count is 0
     * when none match, so the absence of a text can be awaited.
     */
    fun count(text: String) = compose.onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().size

    /** Waits in real time, for at most 10 s, as the app's background threads need it, idling the UI meanwhile. */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // waitForIdle lets Compose finish recomposing and the main looper drain between
            // checks.
            compose.waitForIdle()
            Thread.sleep(20)
        }
    }
}
