package com.calrivik.library.util

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import java.io.File
import kotlin.reflect.KClass
import net.zetetic.database.sqlcipher.SQLiteDatabase
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

/** The file every database of the library lives in. */
const val DATABASE_NAME = "passwords-db"

/** Databases built in this process, by class. Also the lock their building holds. */
val databases: MutableMap<KClass<*>, RoomDatabase> = mutableMapOf()

/** SQLCipher's native library; it must be loaded before a database is opened. */
fun loadSqlCipher() {
    System.loadLibrary("sqlcipher")
}

/**
 * Encrypts an existing plain database file with [passphrase], so that it opens with the same
 * passphrase afterwards. An encrypted file has no plain SQLite header and is left as it is.
 */
fun encryptExistingDatabase(context: Context, passphrase: String) {
    val file = context.getDatabasePath(DATABASE_NAME)
    if (!file.exists()) return
    val header = file.inputStream().use { it.readNBytes(16) }
    if (!header.contentEquals("SQLite format 3\u0000".toByteArray())) return
    val encrypted = File(file.parentFile, "$DATABASE_NAME-encrypted")
    encrypted.delete()
    val db = SQLiteDatabase.openDatabase(file.path, "", null, SQLiteDatabase.OPEN_READWRITE or SQLiteDatabase.CREATE_IF_NECESSARY, null)
    db.rawExecSQL("ATTACH DATABASE ? AS encrypted KEY ?", encrypted.path, passphrase)
    db.rawExecSQL("SELECT sqlcipher_export('encrypted')")
    db.rawExecSQL("DETACH DATABASE encrypted")
    db.close()
    encrypted.renameTo(file)
}

/**
 * The database [T], built once per process: encrypted with a passphrase kept under a key of the
 * Android key store, and brought up to date with [migrations].
 */
inline fun <reified T : RoomDatabase> getDatabase(context: Context, migrations: List<Migration>): T = synchronized(databases) {
    databases[T::class] as T? ?: run {
        val helper = BiometricDatabaseHelper(context)
        // The first run makes the key and a new passphrase; later runs decrypt that passphrase.
        val passphrase = if (!BiometricDatabaseHelper.isKeyGenerated()) {
            BiometricDatabaseHelper.generateKey()
            helper.createAndStorePassphrase(BiometricDatabaseHelper.getCipherForEncryption())
        } else {
            helper.decryptPassphrase(helper.getCipherForDecryption())
        }
        encryptExistingDatabase(context, passphrase)
        val built = Room.databaseBuilder(context, T::class.java, DATABASE_NAME)
            .addMigrations(*migrations.toTypedArray())
            .openHelperFactory(SupportOpenHelperFactory(passphrase.toByteArray(Charsets.UTF_8)))
            .build()
        databases[T::class] = built
        built
    }
}
