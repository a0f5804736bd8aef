/*
 * Supplies the UPDATE half of every upsert adapter in this package. classId picks one table's
 * statement and the matching way to bind an entity's fields to it. In each branch the SQL and the
 * bind code must agree on placeholder count and order: every column is set, then id is bound again
 * for the WHERE clause. Values 0 to 3 select Album, ManyManyMatching, Artist and Music, and any
 * other value falls through to Playlist.
 */
package com.calrivik.music.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import com.calrivik.library.util.ManyManyMatching

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class EntityUpsertBinder<T>(
  private val classId: Int,
) : EntityDeleteOrUpdateAdapter<T>() {
  public override fun createQuery(): String {
    // This switch and the one in bind must use the same numbering, or statements get bound with
    // the wrong fields.
    when (this.classId) {
      0 -> {
        return "UPDATE `Album` SET `id` = ?,`name` = ?,`uri` = ? WHERE `id` = ?"
      }
      1 -> {
        return "UPDATE `ManyManyMatching` SET `leftID` = ?,`rightID` = ?,`type` = ?,`id` = ? WHERE `id` = ?"
      }
      2 -> {
        return "UPDATE `Artist` SET `id` = ?,`name` = ?,`uri` = ? WHERE `id` = ?"
      }
      3 -> {
        return "UPDATE `Music` SET `id` = ?,`title` = ?,`artist` = ?,`artistId` = ?,`album` = ?,`albumId` = ?,`uri` = ?,`duration` = ?,`trackNumber` = ?,`year` = ? WHERE `id` = ?"
      }
      else -> {
        return "UPDATE `Playlist` SET `id` = ?,`name` = ? WHERE `id` = ?"
      }
    }
  }

  public override fun bind(statement: SQLiteStatement, entity: T) {
    when (this.classId) {
      0 -> {
        // This cast is checked at runtime, so pairing a classId with the wrong entity type throws
        // ClassCastException.
        entity as Album
        statement.bindLong(index = 1, value = entity.id)
        statement.bindText(index = 2, value = entity.name)
        statement.bindText(index = 3, value = entity.uri)
        // The last placeholder is the WHERE id. The update therefore targets the row with the
        // entity's own id, and rewriting id sets it to the same value.
        statement.bindLong(index = 4, value = entity.id)
      }
      1 -> {
        entity as ManyManyMatching
        statement.bindLong(index = 1, value = entity.leftID)
        statement.bindLong(index = 2, value = entity.rightID)
        statement.bindLong(index = 3, value = entity.type.toLong())
        statement.bindLong(index = 4, value = entity.id)
        // id fills two placeholders here, the SET column and the WHERE key, giving five bindings
        // for four columns.
        statement.bindLong(index = 5, value = entity.id)
      }
      2 -> {
        entity as Artist
        statement.bindLong(index = 1, value = entity.id)
        statement.bindText(index = 2, value = entity.name)
        statement.bindText(index = 3, value = entity.uri)
        statement.bindLong(index = 4, value = entity.id)
      }
      3 -> {
        entity as Music
        statement.bindLong(index = 1, value = entity.id)
        statement.bindText(index = 2, value = entity.title)
        statement.bindText(index = 3, value = entity.artist)
        statement.bindLong(index = 4, value = entity.artistId)
        statement.bindText(index = 5, value = entity.album)
        statement.bindLong(index = 6, value = entity.albumId)
        statement.bindText(index = 7, value = entity.uri)
        statement.bindLong(index = 8, value = entity.duration)
        // trackNumber and year are converted with toLong because the statement binds integers only
        // as Long.
        statement.bindLong(index = 9, value = entity.trackNumber.toLong())
        statement.bindLong(index = 10, value = entity.year.toLong())
        statement.bindLong(index = 11, value = entity.id)
      }
      else -> {
        entity as Playlist
        statement.bindLong(index = 1, value = entity.id)
        statement.bindText(index = 2, value = entity.name)
        // The Playlist statement has three placeholders: id, name, and id again for WHERE.
        statement.bindLong(index = 3, value = entity.id)
      }
    }
  }
}
