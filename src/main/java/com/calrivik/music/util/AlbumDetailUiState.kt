/*
 * Holds one album's id, name, art, artist, info text, tracks and playing song id as read-only
 * values.
 */
package com.calrivik.music.util

import android.net.Uri

data class AlbumDetailUiState(
    val albumId: Long,
    val name: String,
    val artUri: Uri,
    val artistName: String,
    val artistId: Long?,
    val info: String,
    val tracks: List<SongEntry>,
    val playingSongId: Long?,
)
