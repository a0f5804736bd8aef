/*
 * Room entity and serializable record for a named playlist; the default id of 0 lets the database
 * assign one.
 */
package com.calrivik.music.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.calrivik.library.util.DatabaseItem
import kotlinx.serialization.Serializable

@Entity
@Serializable
data class Playlist(
    @PrimaryKey(autoGenerate = true) override val id: Long = 0,
    val name: String
) : DatabaseItem
