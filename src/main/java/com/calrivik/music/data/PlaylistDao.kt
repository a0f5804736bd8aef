/*
 * Playlist DAO on the shared TrueDao base, with upsert made to return the row id.
 */
package com.calrivik.music.data

import com.calrivik.library.util.TrueDao

interface PlaylistDao : TrueDao<Playlist> {
    /** Returns the id of the row, a fresh one for a playlist with id 0. */
    override suspend fun upsert(item: Playlist): Long
}
