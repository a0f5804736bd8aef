/*
 * Gives Room access to Playlist rows: raw queries are turned into Playlist objects, and single or
 * batch writes share one upsert adapter built in the initializer. Each method gets a connection
 * from performSuspending on the database passed in, so every caller must be in a coroutine.
 */
package com.calrivik.music.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery

public class PlaylistDao_Impl(
    __db: RoomDatabase,
) : PlaylistDao {
    private val __db: RoomDatabase

    private val __upsertAdapterOfPlaylist: EntityUpsertAdapter<Playlist>
    init {
        this.__db = __db
        // Upsert tries the insert first and uses the update when the insert hits a key conflict,
        // so saving a playlist with an existing id overwrites that row instead of adding a second
        // one.
        this.__upsertAdapterOfPlaylist = EntityUpsertAdapter<Playlist>(object : EntityInsertAdapter<Playlist>() {
          // nullif turns an id of 0 into NULL, so a new Playlist with the default id gets a row id
          // chosen by SQLite instead of being stored as 0.
          protected override fun createQuery(): String = "INSERT INTO `Playlist` (`id`,`name`) VALUES (nullif(?, 0),?)"

          protected override fun bind(statement: SQLiteStatement, entity: Playlist) {
            statement.bindLong(1, entity.id)
            statement.bindText(2, entity.name)
          }
        }, object : EntityDeleteOrUpdateAdapter<Playlist>() {
          protected override fun createQuery(): String = "UPDATE `Playlist` SET `id` = ?,`name` = ? WHERE `id` = ?"

          protected override fun bind(statement: SQLiteStatement, entity: Playlist) {
            statement.bindLong(1, entity.id)
            statement.bindText(2, entity.name)
            // The third parameter fills the WHERE clause, so the update changes only the row whose
            // id equals the entity's own id.
            statement.bindLong(3, entity.id)
          }
        })
    }

    public override suspend fun getRawList(query: SupportSQLiteQuery): List<Playlist> {
        val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
        val _sql: String = _rawQuery.sql
        // Runs read-only and outside a transaction; the finally block closes the prepared
        // statement even when binding or reading throws.
        return performSuspending(__db, true, false) { _connection ->
          val _stmt: SQLiteStatement = _connection.prepare(_sql)
          try {
            _rawQuery.getBindingFunction().invoke(_stmt)
            // Throws when the caller's query does not return both an id and a name column, for
            // example a SELECT of name alone.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
            val _result: MutableList<Playlist> = mutableListOf()
            while (_stmt.step()) {
              val _item: Playlist
              val _tmpId: Long
              _tmpId = _stmt.getLong(_columnIndexOfId)
              val _tmpName: String
              _tmpName = _stmt.getText(_columnIndexOfName)
              _item = Playlist(_tmpId,_tmpName)
              _result.add(_item)
            }
            _result
          } finally {
            _stmt.close()
          }
        }
    }

    /**
     * Runs as a write inside a transaction and returns the row id reported by the adapter.
     */
    public override suspend fun upsert(item: Playlist): Long = performSuspending(__db, false, true) { _connection ->
        __upsertAdapterOfPlaylist.upsertAndReturnId(_connection, item)
    }

    public override suspend fun upsertAll(items: List<Playlist>): Unit = performSuspending(__db, false, true) { _connection ->
        __upsertAdapterOfPlaylist.upsert(_connection, items)
    }
}
