package com.calrivik.music.database

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.calrivik.library.util.DatabaseItem
import com.calrivik.library.util.DatabaseViewModel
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
    fun artistString(model: DatabaseViewModel): String {
        // Collected without blocking composition: no artists until the first emission. The flow
        // is kept per album, so a recomposition does not restart it.
        val artistIds by remember(id) { model.albumArtists(this@Album) }.collectAsState(emptyList())
        return remember(artistIds) {
            // Three or more artists collapse to one label; two or fewer are listed by name.
            if (artistIds.size > 2) "Various Artists"
            else {
                // Resolve each artist id to its name from the full artist list
                val allArtists = model.data<Artist>().value
                // An artist id with no loaded Artist is left out.
                artistIds.mapNotNull { id -> allArtists.find { it.id == id }?.name }.joinToString()
            }
        }
    }
}
