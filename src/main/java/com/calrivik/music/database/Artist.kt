/*
 * Room row and serializable value for one artist, keyed by id, holding a name and a uri.
 */
package com.calrivik.music.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.calrivik.library.util.DatabaseItem
import kotlinx.serialization.Serializable

@Entity
@Serializable
data class Artist(
    @PrimaryKey
    override val id: Long,
    val name: String,
    val uri: String,
): DatabaseItem
