/*
 * Writes and reads Artist rows through Room. upsertAll passes the whole list to an adapter that
 * tries the INSERT and uses the UPDATE for conflicts, all in one write transaction. getRawList
 * executes an arbitrary caller query on a read-only connection, steps through every row and builds
 * each Artist with the companion converter, which matches columns by name rather than by position.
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

internal class ArtistDao_Impl(
  public val __db: RoomDatabase,
) : ArtistDao {
  /**
   * Placeholder indexes follow the column lists. In the UPDATE, id fills both the SET at 1 and the
   * WHERE at 4, so the existing row keeps its key.
   */
  public val __upsertAdapterOfArtist: EntityUpsertAdapter<Artist> = EntityUpsertAdapter<Artist>(object : EntityInsertAdapter<Artist>() {
    protected override fun createQuery(): String = "INSERT INTO `Artist` (`id`,`name`,`uri`) VALUES (?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: Artist) {
      statement.bindLong(1, entity.id)
      statement.bindText(2, entity.name)
      statement.bindText(3, entity.uri)
    }
  }, object : EntityDeleteOrUpdateAdapter<Artist>() {
    protected override fun createQuery(): String = "UPDATE `Artist` SET `id` = ?,`name` = ?,`uri` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: Artist) {
      statement.bindLong(1, entity.id)
      statement.bindText(2, entity.name)
      statement.bindText(3, entity.uri)
      statement.bindLong(4, entity.id)
    }
  })

  /**
   * Not read-only, and wrapped in a transaction, so a failure partway rolls back every artist
   * written before it.
   */
  public override suspend fun upsertAll(entities: List<Artist>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfArtist.upsert(_connection, entities)
  }

  public override suspend fun getRawList(query: SupportSQLiteQuery): List<Artist> {
    val _rawStatement = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt = _connection.prepare(_rawStatement.sql)
      try {
        // The copied binding function applies the original query's arguments to this prepared
        // statement before the first step.
        _rawStatement.getBindingFunction().invoke(_stmt)
        // An empty result gives an empty list, not null.
        val _result = buildList {
          while (_stmt.step()) {
            val _item: Artist
            _item = __entityStatementConverter_comCalrivikMusicDatabaseArtist(_stmt)
            add(_item)
          }
        }
        _result
      } finally {
        // Runs whether the rows were read or an exception was thrown, so the statement is always
        // released.
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * A column absent from the result has index -1. For example, SELECT uri, name FROM Artist
     * still converts, but every id becomes 0, while a query lacking name or uri fails with an
     * IllegalStateException.
     */
    public fun __entityStatementConverter_comCalrivikMusicDatabaseArtist(statement: SQLiteStatement): Artist {
      val _columnIndexOfId: Int = getColumnIndex(statement, "id")
      val _columnIndexOfName: Int = getColumnIndex(statement, "name")
      val _columnIndexOfUri: Int = getColumnIndex(statement, "uri")
      val _result: Artist
      _result = Artist(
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
