/*
 * One UPDATE adapter serves four tables, chosen by classId: 0 Album, 1 ManyManyMatching, 2 Artist,
 * and any other value Music. createQuery and bind switch on the same classId, so each instance's
 * SQL and its bindings describe the same table.
 */
package com.calrivik.music.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.calrivik.library.util.ManyManyMatching

class UpsertBinder(private val classId: Int): EntityDeleteOrUpdateAdapter<Any>() {
    protected override fun createQuery(): String = when (classId) {
        0 -> "UPDATE `Album` SET `id` = ?,`name` = ?,`uri` = ? WHERE `id` = ?"
        1 -> "UPDATE `ManyManyMatching` SET `leftID` = ?,`rightID` = ?,`type` = ?,`id` = ? WHERE `id` = ?"
        2 -> "UPDATE `Artist` SET `id` = ?,`name` = ?,`uri` = ? WHERE `id` = ?"
        else -> "UPDATE `Music` SET `id` = ?,`title` = ?,`artist` = ?,`artistId` = ?,`album` = ?,`albumId` = ?,`uri` = ? WHERE `id` = ?"
    }

    /**
     * The cast in each branch throws a ClassCastException when the entity is not the type that
     * classId selects, for example an Artist passed to UpsertBinder(0).
     */
    protected override fun bind(statement: SQLiteStatement, entity: Any) {
        when (classId) {
            0 -> {
                entity as Album
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.name)
                statement.bindText(3, entity.uri)
                statement.bindLong(4, entity.id)
            }
            1 -> {
                // This UPDATE has five placeholders: id is bound at 4 for the SET clause and again
                // at 5 for the WHERE clause.
                entity as ManyManyMatching
                statement.bindLong(1, entity.leftID)
                statement.bindLong(2, entity.rightID)
                statement.bindLong(3, entity.type)
                statement.bindLong(4, entity.id)
                statement.bindLong(5, entity.id)
            }
            2 -> {
                entity as Artist
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.name)
                statement.bindText(3, entity.uri)
                statement.bindLong(4, entity.id)
            }
            else -> {
                // Music has eight placeholders: seven SET columns, then id again at 8 for the
                // WHERE clause. Text and long values alternate, so the bind order must follow the
                // column list exactly.
                entity as Music
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.title)
                statement.bindText(3, entity.artist)
                statement.bindLong(4, entity.artistId)
                statement.bindText(5, entity.album)
                statement.bindLong(6, entity.albumId)
                statement.bindText(7, entity.uri)
                statement.bindLong(8, entity.id)
            }
        }
    }
}
