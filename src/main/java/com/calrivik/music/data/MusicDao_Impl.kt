/*
 * Implements TrueDao<Music> on a RoomDatabase with one read path and one write path. getRawList
 * runs a caller-supplied query once and turns each result row into a Music through the companion
 * converter. upsert and upsertAll share a single upsert adapter built in init. That adapter pairs
 * an INSERT with an UPDATE matched on id, and Room falls back to the UPDATE when the INSERT hits a
 * unique-key conflict. Writes run in a transaction on a writable connection, while reads use a
 * read-only connection without one.
 */
package com.calrivik.music.data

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

@Suppress("UNCHECKED_CAST", "NAME_SHADOWING", "LocalVariableName",
    "RemoveRedundantQualifierName", "RedundantVisibilityModifier",
    "RemoveRedundantBackticks", "ConstPropertyName", "RemoveExplicitTypeArguments",
    "PropertyName", "RedundantWith")
public class MusicDao_Impl(
  __db: RoomDatabase,
) : TrueDao<Music> {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by both upsert methods, so both always run the same two SQL
   * statements.
   */
  private val __upsertAdapterOfMusic: EntityUpsertAdapter<Music>
  init {
    this.__db = __db
    this.__upsertAdapterOfMusic = EntityUpsertAdapter<Music>(object : EntityInsertAdapter<Music>() {
      protected override fun createQuery(): String =
          "INSERT INTO `Music` (`id`,`title`,`artist`,`artistId`,`album`,`albumId`,`uri`,`duration`,`trackNumber`,`year`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      // Positions 1–10 follow the column order in the INSERT text, so adding a column means
      // changing both places together. The Int fields are widened to Long because integer binding
      // takes a Long.
      protected override fun bind(statement: SQLiteStatement, entity: Music) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.artist)
        statement.bindLong(4, entity.artistId)
        statement.bindText(5, entity.album)
        statement.bindLong(6, entity.albumId)
        statement.bindText(7, entity.uri)
        statement.bindLong(8, entity.duration)
        statement.bindLong(9, entity.trackNumber.toLong())
        statement.bindLong(10, entity.year.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<Music>() {
      protected override fun createQuery(): String =
          "UPDATE `Music` SET `id` = ?,`title` = ?,`artist` = ?,`artistId` = ?,`album` = ?,`albumId` = ?,`uri` = ?,`duration` = ?,`trackNumber` = ?,`year` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Music) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.artist)
        statement.bindLong(4, entity.artistId)
        statement.bindText(5, entity.album)
        statement.bindLong(6, entity.albumId)
        statement.bindText(7, entity.uri)
        statement.bindLong(8, entity.duration)
        statement.bindLong(9, entity.trackNumber.toLong())
        statement.bindLong(10, entity.year.toLong())
        // Position 11 fills the WHERE clause, so the row updated is the one whose id equals the
        // entity's id. The SET id at position 1 writes that same value back.
        statement.bindLong(11, entity.id)
      }
    })
  }

  /**
   * Runs the query once and returns a snapshot list, not a stream of updates.
   */
  public override suspend fun getRawList(query: SupportSQLiteQuery): List<Music> {
    // Copies the SQL and its argument bindings out of the SupportSQLiteQuery into a RoomRawQuery,
    // because the connection API prepares plain SQL text.
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    // The flags mean a read-only connection and no transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The arguments must be bound before the first step, or the placeholders stay unbound.
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: MutableList<Music> = mutableListOf()
        // step() returns false after the last row, so a query matching nothing yields an empty
        // list rather than null.
        while (_stmt.step()) {
          _result.add(__entityStatementConverter_comCalrivikMusicDataMusic(_stmt))
        }
        _result
      } finally {
        // Runs in finally so the statement is released even if binding or row conversion throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun upsert(item: Music) {
    // The flags mean a writable connection inside a transaction.
    return performSuspending(__db, false, true) { _connection ->
      __upsertAdapterOfMusic.upsert(_connection, item)
    }
  }

  public override suspend fun upsertAll(items: List<Music>) {
    // The whole list goes through one transaction, so an exception partway through rolls back the
    // items already written.
    return performSuspending(__db, false, true) { _connection ->
      __upsertAdapterOfMusic.upsert(_connection, items)
    }
  }

  public companion object {
    /**
     * Columns are found by name rather than position, so a raw query may list them in any order or
     * add extra ones. getColumnIndex returns -1 for a column that is absent from the result.
     */
    internal fun __entityStatementConverter_comCalrivikMusicDataMusic(statement: SQLiteStatement): Music {
      val _columnIndexOfId: Int = getColumnIndex(statement, "id")
      val _columnIndexOfTitle: Int = getColumnIndex(statement, "title")
      val _columnIndexOfArtist: Int = getColumnIndex(statement, "artist")
      val _columnIndexOfArtistId: Int = getColumnIndex(statement, "artistId")
      val _columnIndexOfAlbum: Int = getColumnIndex(statement, "album")
      val _columnIndexOfAlbumId: Int = getColumnIndex(statement, "albumId")
      val _columnIndexOfUri: Int = getColumnIndex(statement, "uri")
      val _columnIndexOfDuration: Int = getColumnIndex(statement, "duration")
      val _columnIndexOfTrackNumber: Int = getColumnIndex(statement, "trackNumber")
      val _columnIndexOfYear: Int = getColumnIndex(statement, "year")
      val _result: Music
      val _tmpId: Long
      // A missing numeric column becomes 0 instead of failing. For example, SELECT id, title,
      // artist, album, uri FROM Music gives artistId, albumId, duration, trackNumber and year all
      // equal to 0.
      if (_columnIndexOfId == -1) {
        _tmpId = 0
      } else {
        _tmpId = statement.getLong(_columnIndexOfId)
      }
      val _tmpTitle: String
      if (_columnIndexOfTitle == -1) {
        // String fields have no default, so a raw query that leaves out title, artist, album or
        // uri throws IllegalStateException.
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
      val _tmpDuration: Long
      if (_columnIndexOfDuration == -1) {
        _tmpDuration = 0
      } else {
        _tmpDuration = statement.getLong(_columnIndexOfDuration)
      }
      val _tmpTrackNumber: Int
      if (_columnIndexOfTrackNumber == -1) {
        _tmpTrackNumber = 0
      } else {
        // The column is read as Long and narrowed with toInt(), which keeps the low 32 bits. A
        // stored 4294967297 comes back as 1.
        _tmpTrackNumber = statement.getLong(_columnIndexOfTrackNumber).toInt()
      }
      val _tmpYear: Int
      if (_columnIndexOfYear == -1) {
        _tmpYear = 0
      } else {
        _tmpYear = statement.getLong(_columnIndexOfYear).toInt()
      }
      _result = Music(
        id = _tmpId,
        title = _tmpTitle,
        artist = _tmpArtist,
        artistId = _tmpArtistId,
        album = _tmpAlbum,
        albumId = _tmpAlbumId,
        uri = _tmpUri,
        duration = _tmpDuration,
        trackNumber = _tmpTrackNumber,
        year = _tmpYear,
      )
      return _result
    }
  }
}
