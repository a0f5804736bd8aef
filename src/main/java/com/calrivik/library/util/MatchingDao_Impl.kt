package com.calrivik.library.util

import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.calrivik.music.data.EntityUpsertBinder
import kotlinx.coroutines.flow.Flow

/**
 * DAO of the [ManyManyMatching] table, in the form Room generates.
 */
public class MatchingDao_Impl(
  __db: RoomDatabase,
) {
  internal val __db: RoomDatabase

  internal val __upsertAdapterOfManyManyMatching: EntityUpsertAdapter<ManyManyMatching>
  init {
    this.__db = __db
    // nullif turns an id of 0 into NULL, so SQLite gives the new row a fresh id. On a key
    // conflict the UPDATE of EntityUpsertBinder(1) runs instead.
    this.__upsertAdapterOfManyManyMatching = EntityUpsertAdapter<ManyManyMatching>(object : EntityInsertAdapter<ManyManyMatching>() {
      protected override fun createQuery(): String = "INSERT INTO `ManyManyMatching` (`leftID`,`rightID`,`type`,`id`) VALUES (?,?,?,nullif(?, 0))"

      protected override fun bind(statement: SQLiteStatement, entity: ManyManyMatching) {
        statement.bindLong(1, entity.leftID)
        statement.bindLong(2, entity.rightID)
        statement.bindLong(3, entity.type.toLong())
        statement.bindLong(4, entity.id)
      }
    }, EntityUpsertBinder(1))
  }

  public suspend fun upsertAll(items: List<ManyManyMatching>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfManyManyMatching.upsert(_connection, items)
  }

  public suspend fun upsert(item: ManyManyMatching): Long = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfManyManyMatching.upsertAndReturnId(_connection, item)
  }

  /** Removes the matches of [type] between [leftID] and [rightID]. */
  public suspend fun delete(type: Int, leftID: Long, rightID: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM `ManyManyMatching` WHERE `type` = ? AND `leftID` = ? AND `rightID` = ?")
    try {
      _stmt.bindLong(1, type.toLong())
      _stmt.bindLong(2, leftID)
      _stmt.bindLong(3, rightID)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /** Left ids of the matches of [type] whose right side is [id]. */
  public suspend fun getLeftIds(id: Long, type: Int): List<Long> =
      __ids("SELECT `leftID` FROM `ManyManyMatching` WHERE `rightID` = ? AND `type` = ?", id, type)

  /** Right ids of the matches of [type] whose left side is [id]. */
  public suspend fun getRightIds(id: Long, type: Int): List<Long> =
      __ids("SELECT `rightID` FROM `ManyManyMatching` WHERE `leftID` = ? AND `type` = ?", id, type)

  private suspend fun __ids(_sql: String, id: Long, type: Int): List<Long> = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.bindLong(1, id)
      _stmt.bindLong(2, type.toLong())
      val _result: MutableList<Long> = mutableListOf()
      while (_stmt.step()) {
        _result.add(_stmt.getLong(0))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /** Every match, sent again each time the table changes. */
  public fun observeAll(): Flow<List<ManyManyMatching>> = createFlow(__db, false, arrayOf("ManyManyMatching")) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM `ManyManyMatching`")
    try {
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfLeftID: Int = getColumnIndexOrThrow(_stmt, "leftID")
      val _columnIndexOfRightID: Int = getColumnIndexOrThrow(_stmt, "rightID")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _result: MutableList<ManyManyMatching> = mutableListOf()
      while (_stmt.step()) {
        _result.add(ManyManyMatching(_stmt.getLong(_columnIndexOfType).toInt(), _stmt.getLong(_columnIndexOfLeftID),
            _stmt.getLong(_columnIndexOfRightID), _stmt.getLong(_columnIndexOfId)))
      }
      _result
    } finally {
      _stmt.close()
    }
  }
}
