/*
 * Composable function object that renders a one-line album summary from a string resource. The
 * album is read through a State during composition, so a new album value in that State recomposes
 * the line. The artist name, song list and duration are fixed when the object is built.
 */
package com.calrivik.music.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import com.calrivik.library.util.DatabaseViewModel
import com.calrivik.music.R
import com.calrivik.music.data.Album
import com.calrivik.music.data.Music
import com.calrivik.music.util.formatDuration

/**
 * Shows the album's artist string, the given artist name, the track count and the formatted total
 * duration as one line.
 */
class AlbumInfoLine(
    private val durationMs: Long,
    private val state: State<Album>,
    private val model: DatabaseViewModel,
    private val artistName: String,
    private val songs: List<Music>,
) : @Composable (() -> Unit) {
    /**
     * songs.size counts the list as given, so an empty list shows 0 tracks, and formatDuration
     * receives durationMs unchanged.
     */
    @Composable
    override fun invoke() {
        // Values fill album_info_format by position, so changing their order changes which value
        // appears in each placeholder.
        Text(
            stringResource(
                R.string.album_info_format,
                state.value.artistString(model),
                artistName,
                songs.size,
                formatDuration(durationMs),
            )
        )
    }
}
