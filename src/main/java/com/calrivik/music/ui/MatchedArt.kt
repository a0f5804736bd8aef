/*
 * Draws the leading image for artist and playlist rows from the albums or songs linked to that
 * item. ArtistListContent builds it with type 0 and PlaylistListContent with type 1, and each row
 * calls it with its item. The linked ids come from the view model's getMatchesState and are
 * matched against the full album or song list. The matches then go to AlbumArt as Uris.
 */
package com.calrivik.music.ui

import android.net.Uri
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calrivik.library.util.DatabaseViewModel
import com.calrivik.music.data.Album
import com.calrivik.music.data.Artist
import com.calrivik.music.data.Music
import com.calrivik.music.data.Playlist
import com.calrivik.music.util.AlbumArt

/**
 * type 0 takes an Artist and shows its albums' art; any other type takes a Playlist and its
 * tracks. A mismatched entry throws ClassCastException.
 */
internal class MatchedArt(private val model: DatabaseViewModel, private val type: Int) : @Composable (Any) -> Unit {
    @Composable
    override fun invoke(entry: Any) {
        when (type) {
            0 -> {
                val item: Artist = entry as Artist

                val id: Long = item.id

                val matchesState = model.getMatchesState<Artist, Album>(id)

                val data = model.data<Album>().collectAsState()

                // derivedStateOf reruns the filter only when the albums or the matches change, not
                // on each recomposition.
                val albumUris by remember {
                    // Type 0 takes the full album list first and the matches as ids, and returns
                    // album Uris.
                    derivedStateOf(MatchedAlbumUris(data, matchesState, 0))
                }
                // The derived value is typed Any, and this cast relies on type 0 returning a
                // List<Uri>.
                AlbumArt(albumUris as List<Uri>, modifier = Modifier.size(40.dp))
            }
            else -> {
                val item: Playlist = entry as Playlist

                val id: Long = item.id

                val matchesState = model.getMatchesState<Playlist, Music>(id)

                val dataState = model.data<Music>()

                // Takes the flow's current value instead of collecting it, so this read does not
                // subscribe to changes in the track list.
                val data = dataState.value

                // Filtered on every recomposition; art follows the track list's order, not the
                // playlist's.
                val songs = mutableListOf<Music>()
                data.forEach {
                    if (it.id in matchesState.value) {
                        songs.add(it)
                    }
                }
                AlbumArt(songs.map { Uri.parse(it.uri) }, modifier = Modifier.size(40.dp))
            }
        }
    }
}
