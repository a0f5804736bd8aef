// Stand-in for SQLCipher, whose native library runs on Android devices only: it hands the
// database on to Android's own SQLite, without encryption. The tests and the start put it on the
// class path ahead of the real library.
package net.zetetic.database.sqlcipher

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

class SupportOpenHelperFactory(@Suppress("unused") password: ByteArray) : SupportSQLiteOpenHelper.Factory {
    /**
     * The password is ignored here, whereas SQLCipher keys the database with it.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper =
        FrameworkSQLiteOpenHelperFactory().create(configuration)
}
