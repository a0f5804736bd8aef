/*
 * Renders one lazy-list row for an album, taking the album from `$items` at the given index and
 * the full track list from `$allMusic$delegate$inlined`. The track list is filtered down to the
 * album's tracks, and from those tracks a summed duration and a year label are derived. The
 * filtered list, the duration, the year label and the click handler are each cached in the
 * composer and rebuilt only when their inputs change. The row is a Material ListItem whose slots
 * are filled with the ArtistDetailScreenAlbum* composables, and its click handler is built from
 * the back stack and the album.
 */
package com.calrivik.music.ui

import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.material3.ListItemKt
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.`Modifier$Companion`
import com.calrivik.library.util.NavBackStack
import com.calrivik.music.data.Album
import com.calrivik.music.data.Music
import okhttp3.internal.http2.`Http2Connection$ReaderRunnable`

// One album row in the artist's album list: name, year, art and total duration; clicking opens the album.
class ArtistDetailAlbumItemContent(
    @JvmField val `$items`: List<*>,
    @JvmField val `$backStack$inlined`: NavBackStack,
    @JvmField val `$allMusic$delegate$inlined`: MutableState<*>
) : Function4<LazyItemScopeImpl, Int, GapComposer, Int, Unit> {
    override fun invoke(
        lazyItemScope: LazyItemScopeImpl,
        index: Int,
        composer: GapComposer,
        composerChanged: Int
    ) {
        // When the caller's flags leave the scope's state unknown, composer.changed fills in 4 if
        // it changed or 2 if not; the next block does the same for index in the next bit pair,
        // using 32 or 16.
        var dirty = if ((composerChanged and 6) == 0) {
            (if (composer.changed(lazyItemScope)) 4 else 2) or composerChanged
        } else {
            composerChanged
        }
        if ((composerChanged and 0x30) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // shouldExecute uses the accumulated flags to decide whether the body runs; when it does
        // not, skipToGroupEnd keeps the previously emitted row.
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            // The cast assumes every entry of `$items` is an Album; any other entry throws
            // ClassCastException here.
            val album = `$items`[index] as Album
            composer.startReplaceGroup(1931663728)
            val allMusicState = `$allMusic$delegate$inlined`
            val allMusic = allMusicState.value as List<*>
            val albumId = album.id
            // The filtered list is cached under both the current track list and the album id, so a
            // changed library and a row reused for another album both force a rebuild.
            val invalid = composer.changed(allMusic) or composer.changed(albumId)
            // The four rememberedValue reads in this group (tracks, duration, year, click handler)
            // are matched to slots by position, so they must keep this order and run on every
            // pass.
            var albumTracks = composer.rememberedValue()
            val empty = `Composer$Companion`.Empty
            if (invalid || albumTracks === empty) {
                val musicList = allMusicState.value as List<*>
                val filtered = ArrayList<Any?>()
                albumTracks = filtered
                // Keeps only tracks whose albumId equals the album's id; an album with no matching
                // tracks yields an empty list.
                for (music in musicList) {
                    if ((music as Music).albumId == album.id) {
                        filtered.add(music)
                    }
                }
                composer.updateRememberedValue(albumTracks)
            }
            val tracks = albumTracks as List<*>

            // A rebuilt filter always produces a new ArrayList, so this check sees a change
            // whenever the filter above re-ran.
            val tracksChanged = composer.changed(tracks)
            var durationValue = composer.rememberedValue()
            if (tracksChanged || durationValue === empty) {
                val iterator = tracks.iterator()
                // Example: tracks with durations 180000, 200000 and 220000 sum to 600000; an empty
                // list gives 0.
                var total = 0L
                while (iterator.hasNext()) {
                    total += (iterator.next() as Music).duration
                }
                durationValue = total
                composer.updateRememberedValue(durationValue)
            }
            val albumDurationMs = (durationValue as Number).toLong()

            val tracksChanged1 = composer.changed(tracks)
            var yearValue = composer.rememberedValue()
            if (tracksChanged1 || yearValue === empty) {
                // Only the first track supplies the year; the years of the other tracks are
                // ignored.
                val music = tracks.firstOrNull() as Music?
                val year: Int = if (music != null) {
                    music.year
                } else {
                    0
                }
                // Example: a first track with year 2019 gives "2019"; no tracks, or a year of 0 or
                // below, gives "Unknown".
                yearValue = if (year > 0) year.toString() else "Unknown"
                composer.updateRememberedValue(yearValue)
            }
            val albumYear = yearValue as String

            val backStack = `$backStack$inlined`
            // The click handler is rebuilt only when the back stack instance or the album changes,
            // so unchanged rows keep the same handler object.
            val clickInvalid = composer.changedInstance(backStack) or composer.changed(album)
            var onClick = composer.rememberedValue()
            if (clickInvalid || onClick === empty) {
                // The handler is constructed with 8, the back stack and the album, then passed to
                // clickable as a Function0.
                onClick = `Http2Connection$ReaderRunnable`(8, backStack, album)
                composer.updateRememberedValue(onClick)
            }
            val modifier = ScrollKt.`clickable_oSLSa3U$default`(
                `Modifier$Companion`.`$$INSTANCE`, false, null, onClick as Function0<*>, 15
            )

            // In positional order the slots are headline (album composable, selector 0), overline
            // (none), supporting (year string), leading (album composable, selector 1) and
            // trailing (summed duration).
            ListItemKt.ListItem_HXNGIdc(
                Expect_jvmKt.rememberComposableLambda(
                    -1465420514, true,
                    ArtistDetailScreenAlbumItem(album, 0), composer
                ),
                modifier,
                null,
                Expect_jvmKt.rememberComposableLambda(
                    1917974177, true,
                    ArtistDetailScreenAlbumYear(albumYear, 0), composer
                ),
                Expect_jvmKt.rememberComposableLambda(
                    1614116642, true,
                    ArtistDetailScreenAlbumItem(album, 1), composer
                ),
                Expect_jvmKt.rememberComposableLambda(
                    1310259107, true,
                    ArtistDetailScreenAlbumDuration(albumDurationMs), composer
                ),
                null,
                composer, 224262, 452
            )
            // Closes the replace group opened at the start of the body.
            composer.end(false)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
