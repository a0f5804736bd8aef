/*
 * Holds one track as both a Room table row keyed by id and a kotlinx-serializable value, with
 * artist and album stored as names plus numeric ids.
 */
package com.calrivik.music.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.calrivik.library.util.DatabaseItem
import kotlinx.serialization.Serializable

@Entity
@Serializable
data class Music(
    @PrimaryKey override val id: Long,
    val title: String,
    val artist: String,
    val artistId: Long,
    val album: String,
    val albumId: Long,
    val uri: String,
    val duration: Long,
    val trackNumber: Int,
    val year: Int
): DatabaseItem
