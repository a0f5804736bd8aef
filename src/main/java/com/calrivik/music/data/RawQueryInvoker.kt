/*
 * Executes a raw query on one connection and turns its rows into objects; the DAOs pass it to
 * performSuspending as the block to run. It prepares the SQL, replays the stored bindings, then
 * reads rows in the shape that kind selects. The statement is closed whether reading succeeds or
 * throws.
 */
package com.calrivik.music.data

import androidx.room.RoomRawQuery
import androidx.room.util.getColumnIndex
import androidx.sqlite.SQLiteConnection

/**
 * Runs a raw query on a connection and converts its rows. [kind] selects the result:
 * 0 albums, 1 artists, 2 music, 3 a single count, anything else playlists.
 */
internal class RawQueryInvoker(
    private val sql: String,
    private val query: RoomRawQuery,
    private val kind: Int
) : Function1<SQLiteConnection, Any> {

    /**
     * The two-argument form selects kind 3, the count path.
     */
    constructor(sql: String, query: RoomRawQuery) : this(sql, query, 3)

    override operator fun invoke(connection: SQLiteConnection): Any {
        val statement = connection.prepare(sql)
        // The finally block closes the statement even when binding or a converter throws, such as
        // on a missing name column.
        try{
            // Bindings must be applied before the first step; unbound placeholders would run as
            // NULL.
            query.getBindingFunction().invoke(statement)
            when (kind) {
                0 -> return buildList {
                    while (statement.step()) {
                        add(AlbumDao_Impl.__entityStatementConverter_comCalrivikMusicDataAlbum(statement))
                    }
                }
                1 -> return buildList {
                    while (statement.step()) {
                        add(ArtistDao_Impl.__entityStatementConverter_comCalrivikMusicDataArtist(statement))
                    }
                }
                2 -> return buildList {
                    while (statement.step()) {
                        add(MusicDao_Impl.__entityStatementConverter_comCalrivikMusicDataMusic(statement))
                    }
                }
                // Only column 0 of the first row is read. For SELECT COUNT(*) this is the count,
                // and a result with no rows returns 0.
                3 -> return if (statement.step()) statement.getLong(0) else 0L
                else -> return buildList {
                    while (statement.step()) {
                        val id: Long
                        // Column positions are looked up again for every row. As in the entity
                        // converters, a missing id becomes 0 and a missing name throws.
                        val columnIndex_id = getColumnIndex(statement, "id")
                        val columnIndex_name = getColumnIndex(statement, "name")
                        if (columnIndex_id == -1) {
                            id = 0L // default value since column is missing
                        } else {
                            id = statement.getLong(index = columnIndex_id)
                        }
                        val name: String
                        if (columnIndex_name == -1) {
                            error(message = "Missing column 'name' for a NON-NULL value, column not found in result.")
                        } else {
                            name = statement.getText(index = columnIndex_name)
                        }

                        add(Playlist(id, name))
                    }
                }
            }
        }finally { statement.close() }
    }


}
