/*
 * Starts the music app by opening one encrypted Room database and caching it process-wide in
 * databases. It then wraps the database's DAOs in a DatabaseViewModel, obtains the PlaybackManager
 * and draws the Compose UI. The database passphrase comes from BiometricDatabaseHelper: it is
 * either newly created and stored, or decrypted from storage. That passphrase goes both to
 * encryptExistingDatabase and to the SQLCipher open helper. Navigation is shown only inside a
 * PermissionsChecker that asks for the audio-read permission matching the device's Android
 * version.
 */
package com.calrivik.music

import android.Manifest
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.room.Room
import com.calrivik.library.ui.DynamicTheme
import com.calrivik.library.ui.PermissionsChecker
import com.calrivik.library.util.BiometricDatabaseHelper
import com.calrivik.library.util.DATABASE_NAME
import com.calrivik.library.util.DatabaseViewModel
import com.calrivik.library.util.databases
import com.calrivik.library.util.loadSqlCipher
import com.calrivik.library.util.encryptExistingDatabase
import com.calrivik.music.data.Album
import com.calrivik.music.data.Artist
import com.calrivik.music.data.Music
import com.calrivik.music.data.MusicDatabase
import com.calrivik.music.data.MIGRATION_1_2
import com.calrivik.music.data.MIGRATION_2_3
import com.calrivik.music.data.Playlist
import com.calrivik.music.util.PlaybackManager
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(android.graphics.Color.TRANSPARENT, android.graphics.Color.TRANSPARENT),
        )

        val migrations = listOf(MIGRATION_1_2, MIGRATION_2_3)
        // Called before any database work below, including the cache lookup and build.
        loadSqlCipher()
        // Reuse the cached database, or open it encrypted with a biometric-protected passphrase
        val database = synchronized(databases) {
            databases[MusicDatabase::class] as MusicDatabase? ?: run {
                val helper = BiometricDatabaseHelper(this)
                // A new key is always followed by a new stored passphrase, and an existing key is
                // used only to decrypt the stored one.
                val passphrase = if (!BiometricDatabaseHelper.isKeyGenerated()) {
                    BiometricDatabaseHelper.generateKey()
                    helper.createAndStorePassphrase(BiometricDatabaseHelper.getCipherForEncryption())
                } else {
                    helper.decryptPassphrase(helper.getCipherForDecryption())
                }
                // Runs with the same passphrase before Room builds, so both steps use one secret
                // for the DATABASE_NAME file.
                encryptExistingDatabase(this, passphrase)
                val built = Room.databaseBuilder(
                                        this,
                                        MusicDatabase::class.java, DATABASE_NAME
                                    ).addMigrations(*migrations.toTypedArray())
                    .openHelperFactory(SupportOpenHelperFactory(passphrase.toByteArray(Charsets.UTF_8)))
                    .build()
                // Cached under the class key while the lock is held, so later onCreate calls reuse
                // this instance instead of decrypting the passphrase again.
                databases[MusicDatabase::class] = built
                built
            }
        }
        // Each entity class is paired with its own DAO, and the matching DAO is passed separately.
        val model = DatabaseViewModel(database, arrayOf(
            Music::class to database.musicDao(),
            Album::class to database.albumDao(),
            Artist::class to database.artistDao(),
            Playlist::class to database.playlistDao()
        ), database.matchingDao()
        )

        // Called only for its effect; the returned instance is not kept here.
        PlaybackManager.getInstance(this)

        setContent {
            DynamicTheme {
                // Android 13 (TIRAMISU) and later request READ_MEDIA_AUDIO, while older versions
                // request READ_EXTERNAL_STORAGE, each with its own prompt string.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    PermissionsChecker(
                        arrayOf(Manifest.permission.READ_MEDIA_AUDIO),
                        getString(R.string.grant_audio_permissions)
                    ) {
                        Navigation(model)
                    }
                } else {
                    PermissionsChecker(
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                        getString(R.string.grant_storage_permissions)
                    ) {
                        Navigation(model)
                    }
                }
            }
        }
    }
}
