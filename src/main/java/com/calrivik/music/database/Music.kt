package com.calrivik.music.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.calrivik.library.util.DatabaseItem
import kotlinx.serialization.Serializable

/**
 * An id of 0 asks SQLite for a fresh key; any other id upserts that row.
 */
@Entity
@Serializable
data class Music(
    @PrimaryKey(autoGenerate = true)
    override val id: Long,
    val title: String,
    val artist: String,
    val artistId: Long,
    val album: String,
    val albumId: Long,
    val uri: String
): DatabaseItem
