/*
 * A Room entity and serializable record for an artist, keyed by id, with name and uri kept as
 * text.
 */
package com.calrivik.music.data

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.calrivik.library.util.DatabaseItem

import kotlinx.serialization.Serializable

@Entity
@Serializable
data class Artist(
    @PrimaryKey override val id: Long,
    val name: String,
    val uri: String
): DatabaseItem
