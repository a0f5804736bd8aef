// The app's host here, in the place of a device: Robolectric installs the stand-ins of stubs/ a
// device provides, grants the audio permission, launches MainActivity, lets it run and writes a
// picture of the screen to target/screen.png. Run it with: mvn -B test -Dtest=Start
package com.calrivik.music.host

import android.Manifest
import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.calrivik.music.MainActivity
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.Device

/** Installs the device's parts, grants the audio permission when [granted], and starts the app. */
fun startApp(granted: Boolean = true): ActivityScenario<MainActivity> {
    // Robolectric's native runtime sets up its JNI class references on first use; doing that here,
    // on the main thread, keeps the app's background art loaders from doing it.
    Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4))
    Device.install()
    if (granted) shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
    return ActivityScenario.launch(MainActivity::class.java)
}

@RunWith(RobolectricTestRunner::class)
class Start {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        startApp()
        // Lets the app run for three seconds: it scans the media store, lists the songs, loads their art.
        repeat(30) {
            compose.waitForIdle()
            Thread.sleep(100)
        }
        val screen = File("target/screen.png")
        screen.outputStream().use { compose.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to ${screen.absolutePath}")
    }
}
