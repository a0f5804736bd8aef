/*
 * Stores and reads Music rows through Room in two ways: a raw query whose result rows are each
 * mapped into a Music, and a bulk upsert. Both get their connection from performSuspending on the
 * shared database. The read runs read-only without a transaction, and the write runs inside one
 * transaction. The upsert adapter pairs an INSERT with an UPDATE keyed by id, so rows whose id
 * already exists are overwritten and the rest are inserted.
 */
package com.calrivik.music.database

import androidx.room.EntityDeleteOrUpdateAdapter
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
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class MusicDao_Impl(
  __db: RoomDatabase,
) : TrueDao<Music> {
  private val __db: RoomDatabase

  private val __upsertAdapterOfMusic: EntityUpsertAdapter<Music>
init {
    this.__db = __db
    // The INSERT binds the id through nullif, so an id of 0 is stored as NULL and SQLite assigns a
    // fresh rowid. For example, Music(id = 0, …) receives the next free id, while Music(id = 7, …)
    // is stored as 7.
    this.__upsertAdapterOfMusic = EntityUpsertAdapter<Music>(object : EntityInsertAdapter<Music>() {
      protected override fun createQuery(): String =
          "INSERT INTO `Music` (`id`,`title`,`artist`,`artistId`,`album`,`albumId`,`uri`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      // Bind indexes 1 to 7 must follow the column order in the INSERT text; reordering either
      // side silently swaps values between columns.
      protected override fun bind(statement: SQLiteStatement, entity: Music) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.artist)
        statement.bindLong(4, entity.artistId)
        statement.bindText(5, entity.album)
        statement.bindLong(6, entity.albumId)
        statement.bindText(7, entity.uri)
      }
    }, object : EntityDeleteOrUpdateAdapter<Music>() {
      // This path is taken when the insert conflicts. It rewrites every column of the row with the
      // matching id, which is why index 8 binds the id a second time for the WHERE clause.
      protected override fun createQuery(): String =
          "UPDATE `Music` SET `id` = ?,`title` = ?,`artist` = ?,`artistId` = ?,`album` = ?,`albumId` = ?,`uri` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Music) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.artist)
        statement.bindLong(4, entity.artistId)
        statement.bindText(5, entity.album)
        statement.bindLong(6, entity.albumId)
        statement.bindText(7, entity.uri)
        statement.bindLong(8, entity.id)
      }
    })
  }

  override suspend fun getRawList(query: SupportSQLiteQuery): List<Music> {
    // The caller's query is copied into Room's own query type so its SQL text and argument
    // bindings can be replayed onto the statement prepared below.
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _rawQuery.getBindingFunction().invoke(_stmt)
      val _result: MutableList<Music> = mutableListOf()
      // Each step advances one row, and the loop ends when no rows remain, so an empty result
      // returns an empty list rather than failing.
      while (_stmt.step()) {
        val _item: Music
        _item = __entityStatementConverter_comCalrivikMusicDatabaseMusic(_stmt)
        _result.add(_item)
      }
      return@performSuspending _result
    } finally {
      _stmt.close()
    }
    }
  }

  /**
   * The whole list is written in one transaction, so an exception on any item rolls back every
   * item; an empty list writes nothing.
   */
  override suspend fun upsertAll(listItem: List<Music>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfMusic.upsert(_connection, listItem)
  }

  // Maps the current row to a Music; missing numeric columns default to 0, missing text columns fail.
  private fun __entityStatementConverter_comCalrivikMusicDatabaseMusic(statement: SQLiteStatement): Music {
    val _entity: Music
    // Columns are located by name on every row, so a raw query may return them in any order and
    // may omit the numeric ones.
    val _columnIndexOfId: Int = getColumnIndex(statement, "id")
    val _columnIndexOfTitle: Int = getColumnIndex(statement, "title")
    val _columnIndexOfArtist: Int = getColumnIndex(statement, "artist")
    val _columnIndexOfArtistId: Int = getColumnIndex(statement, "artistId")
    val _columnIndexOfAlbum: Int = getColumnIndex(statement, "album")
    val _columnIndexOfAlbumId: Int = getColumnIndex(statement, "albumId")
    val _columnIndexOfUri: Int = getColumnIndex(statement, "uri")
    val _tmpId: Long
    if (_columnIndexOfId == -1) {
      _tmpId = 0
    } else {
      _tmpId = statement.getLong(_columnIndexOfId)
    }
    val _tmpTitle: String
    if (_columnIndexOfTitle == -1) {
      error("Missing column 'title' for a NON-NULL value, column not found in result.")
    } else {
      _tmpTitle = statement.getText(_columnIndexOfTitle)
    }
    val _tmpArtist: String
    if (_columnIndexOfArtist == -1) {
      error("Missing column 'artist' for a NON-NULL value, column not found in result.")
    } else {
      _tmpArtist = statement.getText(_columnIndexOfArtist)
    }
    val _tmpArtistId: Long
    if (_columnIndexOfArtistId == -1) {
      _tmpArtistId = 0
    } else {
      _tmpArtistId = statement.getLong(_columnIndexOfArtistId)
    }
    val _tmpAlbum: String
    if (_columnIndexOfAlbum == -1) {
      error("Missing column 'album' for a NON-NULL value, column not found in result.")
    } else {
      _tmpAlbum = statement.getText(_columnIndexOfAlbum)
    }
    val _tmpAlbumId: Long
    if (_columnIndexOfAlbumId == -1) {
      _tmpAlbumId = 0
    } else {
      _tmpAlbumId = statement.getLong(_columnIndexOfAlbumId)
    }
    val _tmpUri: String
    if (_columnIndexOfUri == -1) {
      error("Missing column 'uri' for a NON-NULL value, column not found in result.")
    } else {
      _tmpUri = statement.getText(_columnIndexOfUri)
    }
    _entity = Music(_tmpId,_tmpTitle,_tmpArtist,_tmpArtistId,_tmpAlbum,_tmpAlbumId,_tmpUri)
    return _entity
  }

  public companion object {
    /**
     * Music holds only Long and String fields, so no type converters are required.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
