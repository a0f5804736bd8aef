/*
 * Provides an album entity that, inside Compose, builds a display string of its artists from the
 * view model's match records. The album and artist positions among the view model's dao keys set
 * the match type and decide which side of a match holds the album id. The matched artist ids are
 * then resolved against the collected artist list.
 */
package com.calrivik.music.data

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.calrivik.library.util.DatabaseItem
import com.calrivik.library.util.DatabaseViewModel
import kotlin.math.max
import kotlin.math.min
import kotlinx.serialization.Serializable

@Entity
@Serializable
data class Album(
    @PrimaryKey(autoGenerate = false) override val id: Long,
    val name: String,
    val uri: String,
) : DatabaseItem {
    @Composable
    fun artistString(model: DatabaseViewModel): String {
        val albumIndex = model.daos.keys.indexOf(Album::class)
        val artistIndex = model.daos.keys.indexOf(Artist::class)
        // The matching type identifies the album/artist pair by their dao positions
        val type = max(albumIndex, artistIndex) * 100 + min(albumIndex, artistIndex)
        val matches by model.matchesStateFlow.collectAsState()
        val ids = remember(id, matches) {
            derivedStateOf {
                val matched = matches.filter {
                    // The type with the lower dao index is stored as the left id.
                    if (albumIndex < artistIndex) {
                        it.leftID == id && it.type == type
                    } else {
                        it.rightID == id && it.type == type
                    }
                }
                if(albumIndex < artistIndex) {
                    matched.map { it.rightID }
                } else {
                    matched.map { it.leftID }
                }
            }
        }
        val albumArtists by model.data<Artist>().collectAsState()
        return remember(ids.value, albumArtists) {
            // Three or more artists collapse to one label; one or two are joined with ", ".
            if(ids.value.size > 2) {
                "Various Artists"
            } else if(ids.value.isEmpty()){
                ""
            } else {
                ids.value.mapNotNull {
                    // Ids with no loaded artist are dropped.
                    val artist = albumArtists.find { a -> a.id == it } ?: return@mapNotNull null
                    artist.name
                }.joinToString()
            }
        }
    }
}
