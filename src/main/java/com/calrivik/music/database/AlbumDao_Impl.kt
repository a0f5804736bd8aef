/*
 * Stores and reads Album rows through Room. upsertAll hands the list to an upsert adapter that
 * pairs an INSERT with an UPDATE keyed on id, inside one write transaction. getRawList runs a
 * caller-built query read-only and turns each result row into an Album with the companion
 * converter, which finds columns by name, so the query may select them in any order.
 */
package com.calrivik.music.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndex
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery

internal class AlbumDao_Impl(
  public val __db: RoomDatabase,
) : AlbumDao {
  /**
   * Both statements bind values in placeholder order. The UPDATE binds id a second time at index 4
   * for its WHERE clause, so the matching row is rewritten under the same id.
   */
  public val __upsertAdapterOfAlbum: EntityUpsertAdapter<Album> = EntityUpsertAdapter<Album>(object : EntityInsertAdapter<Album>() {
    protected override fun createQuery(): String = "INSERT INTO `Album` (`id`,`name`,`uri`) VALUES (?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: Album) {
      statement.bindLong(1, entity.id)
      statement.bindText(2, entity.name)
      statement.bindText(3, entity.uri)
    }
  }, object : EntityDeleteOrUpdateAdapter<Album>() {
    protected override fun createQuery(): String = "UPDATE `Album` SET `id` = ?,`name` = ?,`uri` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: Album) {
      statement.bindLong(1, entity.id)
      statement.bindText(2, entity.name)
      statement.bindText(3, entity.uri)
      statement.bindLong(4, entity.id)
    }
  })

  /**
   * The flags mean writable and in a transaction, so if the upsert fails part way, the rows
   * already written are rolled back with it.
   */
  public override suspend fun upsertAll(entities: List<Album>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfAlbum.upsert(_connection, entities)
  }

  public override suspend fun getRawList(query: SupportSQLiteQuery): List<Album> {
    // The copy carries the query's SQL and bound arguments, which are replayed onto the statement
    // prepared on this connection.
    val _rawStatement = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt = _connection.prepare(_rawStatement.sql)
      try {
        _rawStatement.getBindingFunction().invoke(_stmt)
        val _result = buildList {
          while (_stmt.step()) {
            val _item: Album
            _item = __entityStatementConverter_comCalrivikMusicDatabaseAlbum(_stmt)
            add(_item)
          }
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun __entityStatementConverter_comCalrivikMusicDatabaseAlbum(statement: SQLiteStatement): Album {
      // getColumnIndex gives -1 for a column the query did not select. A missing id falls back to
      // 0, so SELECT name, uri FROM Album yields albums that all have id 0. A missing name or uri
      // throws instead.
      val _columnIndexOfId: Int = getColumnIndex(statement, "id")
      val _columnIndexOfName: Int = getColumnIndex(statement, "name")
      val _columnIndexOfUri: Int = getColumnIndex(statement, "uri")
      val _result: Album
      _result = Album(
        id = if (_columnIndexOfId == -1) {
          0L
        } else {
          statement.getLong(_columnIndexOfId)
        },
        name = if (_columnIndexOfName == -1) {
          error("Missing column 'name' for a NON-NULL value, column not found in result.")
        } else {
          statement.getText(_columnIndexOfName)
        },
        uri = if (_columnIndexOfUri == -1) {
          error("Missing column 'uri' for a NON-NULL value, column not found in result.")
        } else {
          statement.getText(_columnIndexOfUri)
        },
      )
      return _result
    }
  }
}
