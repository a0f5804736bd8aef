// What a device provides that Robolectric hasn't, installed the way a device holds it.
package stubs

import java.io.File
import org.robolectric.Robolectric

object Device {
    /** A fresh key store, and a media store holding the tracks of stubs/media. */
    fun install(): MediaStoreProvider {
        AndroidKeyStore.install()
        return Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media").apply {
            File("stubs/media").listFiles()!!.sorted().forEach(::add)
        }
    }
}
