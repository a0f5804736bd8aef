// Stand-in for SQLCipher's SQLiteDatabase (see SupportOpenHelperFactory.kt): Android's own SQLite,
// without encryption. sqlcipher_export('name') copies the tables, rows and version of the main
// database into the attached one, as SQLCipher's does.
package net.zetetic.database.sqlcipher

import android.database.sqlite.SQLiteDatabase as AndroidDatabase

class SQLiteDatabase private constructor(private val db: AndroidDatabase) {
    interface CursorFactory

    fun rawExecSQL(sql: String, vararg args: Any?) {
        val export = Regex("sqlcipher_export\\('(\\w+)'\\)").find(sql)?.groupValues?.get(1)
        if (export == null) {
            db.execSQL(sql, args)
            return
        }
        // Only tables are copied here. SQLCipher's export also copies indexes, views and triggers.
        db.rawQuery("SELECT name, sql FROM main.sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%'", null).use {
            while (it.moveToNext()) {
                db.execSQL(it.getString(1).replaceFirst("CREATE TABLE ", "CREATE TABLE $export."))
                db.execSQL("INSERT INTO $export.`${it.getString(0)}` SELECT * FROM main.`${it.getString(0)}`")
            }
        }
        db.execSQL("PRAGMA $export.user_version = ${db.version}")
    }

    fun close() = db.close()

    companion object {
        const val OPEN_READWRITE = AndroidDatabase.OPEN_READWRITE
        const val CREATE_IF_NECESSARY = AndroidDatabase.CREATE_IF_NECESSARY

        @JvmStatic
        fun openDatabase(path: String, password: String, factory: CursorFactory?, flags: Int, hook: SQLiteDatabaseHook?) =
            SQLiteDatabase(AndroidDatabase.openDatabase(path, null, flags))
    }
}
