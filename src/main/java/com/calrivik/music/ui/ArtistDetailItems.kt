/*
 * Adds the artist page's rows to a lazy list, wrapping each row function in a ComposableLambdaImpl
 * with its own fixed key. Albums come from the $filteredAlbums state and songs from $longestSong.
 * Both lists are read when this runs, so the row counts are those of that moment. ArtistDetailBody
 * builds this object and passes it to LazyColumn as content.
 */
package com.calrivik.music.ui

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.calrivik.library.util.DatabaseViewModel
import com.calrivik.library.util.NavBackStack
import com.calrivik.music.util.PlaybackManager

// Builds the lazy column: header, playback actions, the artist's albums, then the songs.
class ArtistDetailItems(
    @JvmField val `$longestDuration`: Long,
    @JvmField val `$allMusic`: MutableState<*>,
    @JvmField val `$artistString`: State<*>,
    @JvmField val `$filteredAlbums`: State<*>,
    @JvmField val `$allAlbums`: DatabaseViewModel,
    @JvmField val `$backStack`: NavBackStack,
    @JvmField val `$playbackManager`: PlaybackManager,
    @JvmField val `$longestSong`: List<*>
) : Function1<LazyListIntervalContent, Unit> {
    /**
     * Item order defines the layout: header, playback actions, a fixed item, albums, a second
     * fixed item, then songs. Inserting an item shifts every later index.
     */
    override fun invoke(lazyListScope: LazyListIntervalContent) {
        val header = ArtistDetailHeader(`$allAlbums`, `$artistString`, `$longestSong`, `$longestDuration`)
        // item$default is given no key or content type, so these fixed rows are identified by
        // their position in the list.
        LazyListIntervalContent.`item$default`(lazyListScope, ComposableLambdaImpl(-1777241051, header, true))
        // The actions row gets the same $longestSong list that the song rows below use.
        val actions = `AlbumDetailScreenKt$$ExternalSyntheticLambda7`(`$playbackManager`, `$longestSong`, 1)
        LazyListIntervalContent.`item$default`(lazyListScope, ComposableLambdaImpl(-218346802, actions, true))
        LazyListIntervalContent.`item$default`(lazyListScope, HomeScreenKt.`lambda$733485037`)

        // Album rows are counted from the current value. Each row index is an index into this same
        // list, so the count and the list given to ArtistDetailAlbumItemContent must match.
        val albums = `$filteredAlbums`.value as List<*>
        // Example: three filtered albums add three rows, and ArtistDetailAlbumItemContent receives
        // indexes 0 to 2 into that list.
        val albumCount = albums.size
        val albumContentType = `HomeScreenKt$HomeScreen$lambda$3$0$$inlined$ListPage$5$3$3`(4, albums)
        val albumItem = ArtistDetailAlbumItemContent(albums, `$backStack`, `$allMusic`)
        // The null key argument makes album rows keyed by position, so a reordered list recomposes
        // rows in place rather than moving them.
        lazyListScope.items(albumCount, null, albumContentType, ComposableLambdaImpl(2039820996, albumItem, true))

        // The second fixed item sits between the album rows and the song rows.
        LazyListIntervalContent.`item$default`(lazyListScope, HomeScreenKt.`lambda$1685316876`)

        // Song rows come from $longestSong. An empty list adds no song rows, but the fixed items
        // before it still appear.
        val songCount = `$longestSong`.size
        val songContentType = `HomeScreenKt$HomeScreen$lambda$3$0$$inlined$ListPage$5$3$3`(5, `$longestSong`)
        // $longestSong fills both list arguments, together with the playback manager, the back
        // stack and 1, the same values ArtistDetailContent gives MusicItemContent for its song
        // rows.
        val songItem = `AlbumDetailScreenKt$AlbumDetailScreen$lambda$8$0$0$$inlined$itemsIndexed$default$3`(
            `$longestSong`,
            `$playbackManager`,
            `$longestSong`,
            `$backStack`,
            1
        )
        // The count is taken from $longestSong itself, so every row index is valid for the list
        // the rows read from.
        lazyListScope.items(songCount, null, songContentType, ComposableLambdaImpl(2039820996, songItem, true))
    }
}
