package com.calrivik.music.database

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.calrivik.library.util.DatabaseItem
import com.calrivik.library.util.DatabaseViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.Serializable

@Entity
@Serializable
data class Album(
    @PrimaryKey
    override val id: Long,
    val name: String,
    val uri: String,
): DatabaseItem {
    @Composable
    fun artistString(model: DatabaseViewModel): String = remember {
        // Blocks the calling thread until the first emission; remember keeps the result, so this
        // runs once per composition slot.
        val artistIds = runBlocking { model.albumArtists(this@Album).first() }
        // Three or more artists collapse to one label; two or fewer are listed by name.
        if (artistIds.size > 2) "Various Artists"
        else {
            // Resolve each artist id to its name from the full artist list
            val allArtists = model.data<Artist>().value
            // Throws NoSuchElementException if an artist id has no loaded Artist.
            artistIds.joinToString { id -> allArtists.first { it.id == id }.name }
        }
    }
}
