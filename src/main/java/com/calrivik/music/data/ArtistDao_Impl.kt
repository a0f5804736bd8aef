/*
 * Persists and queries Artist rows through Room, mirroring the Album DAO. Upserts try an INSERT
 * first and, on an id conflict, apply the Artist UPDATE from EntityUpsertBinder(2). Raw reads go
 * to RawQueryInvoker with kind 1, which builds rows using this class's companion converter. The
 * binder's class numbers and the invoker's kind numbers are separate schemes, so Artist is 2 in
 * one and 1 in the other.
 */
package com.calrivik.music.data

import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndex
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery

import com.calrivik.library.util.TrueDao

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ArtistDao_Impl(
  __db: RoomDatabase,
) : TrueDao<Artist> {
  private val __db: RoomDatabase

  private val __upsertAdapterOfArtist: EntityUpsertAdapter<Artist>
  init {
    this.__db = __db
    // The insert binding fills id, name and uri in column order. Binder class 2 supplies the
    // UPDATE used when that id already exists.
    this.__upsertAdapterOfArtist = EntityUpsertAdapter<Artist>(object : EntityInsertAdapter<Artist>() {
      protected override fun createQuery(): String = "INSERT INTO `Artist` (`id`,`name`,`uri`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Artist) {
        statement.bindLong(index = 1, value = entity.id)
        statement.bindText(index = 2, value = entity.name)
        statement.bindText(index = 3, value = entity.uri)
      }
    }, EntityUpsertBinder(2))
  }

  /**
   * The write runs inside a transaction, so a failed insert and its replacement update land
   * together.
   */
  public override suspend fun upsert(item: Artist): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfArtist.upsert(_connection, item)
  }

  /**
   * Every artist in the list is upserted within one transaction, and an exception partway through
   * undoes the earlier ones.
   */
  public override suspend fun upsertAll(items: List<Artist>): Unit = performSuspending(db = __db, isReadOnly = false, inTransaction = true) { _connection ->
    __upsertAdapterOfArtist.upsert(_connection, items)
  }

  public override suspend fun getRawList(query: SupportSQLiteQuery): List<Artist> {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    // Kind 1 is RawQueryInvoker's artist path. Passing 2, the binder's Artist number, would
    // instead return Music objects under this cast.
    return performSuspending(__db, true, false, RawQueryInvoker(_sql, _rawQuery, 1)) as List<Artist>
  }

  public companion object {
    public fun __entityStatementConverter_comCalrivikMusicDataArtist(statement: SQLiteStatement): Artist {
      val _columnIndexOfId: Int = getColumnIndex(statement, "id")
      val _columnIndexOfName: Int = getColumnIndex(statement, "name")
      val _columnIndexOfUri: Int = getColumnIndex(statement, "uri")
      val _tmpId: Long
      // A result without an id column maps to id 0. Any query whose result has no id column, such
      // as SELECT name, uri FROM Artist, therefore returns only zero ids.
      if (_columnIndexOfId == -1) {
        _tmpId = 0
      } else {
        _tmpId = statement.getLong(index = _columnIndexOfId)
      }
      val _tmpName: String
      // A missing name or uri column throws IllegalStateException, because neither field may be
      // null.
      if (_columnIndexOfName == -1) {
        error(message = "Missing column 'name' for a NON-NULL value, column not found in result.")
      } else {
        _tmpName = statement.getText(index = _columnIndexOfName)
      }
      val _tmpUri: String
      if (_columnIndexOfUri == -1) {
        error(message = "Missing column 'uri' for a NON-NULL value, column not found in result.")
      } else {
        _tmpUri = statement.getText(index = _columnIndexOfUri)
      }
      return Artist(id = _tmpId, name = _tmpName, uri = _tmpUri)
    }
  }
}
