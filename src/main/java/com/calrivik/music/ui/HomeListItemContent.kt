/*
 * Composes one short text for a home list entry, with classId choosing both which field of item is
 * shown and which type item is cast to. The cast runs only on a pass that composes, before any
 * group opens, so an item of the wrong type throws then and a skipped pass never touches item.
 * Each branch opens a replace group with its own key and closes it with end(false).
 */
package com.calrivik.music.ui

import androidx.compose.material3.Text_Nvy7gAk
import androidx.compose.runtime.GapComposer
import com.calrivik.library.util.DatabaseItem
import com.calrivik.music.data.Album
import com.calrivik.music.data.Artist
import com.calrivik.music.data.Music
import com.calrivik.music.data.Playlist

/**
 * Id 0 shows a Music title, 1 an Album name, 2 an Artist name, 4 a Music artist and 5 a Playlist
 * name; 3 and any other id show nothing.
 */
class HomeListItemContent(val item: DatabaseItem, val classId: Int): Function2<Any?, Any?, Unit> {
    public override operator fun invoke(p1: Any?, p2: Any?): Unit {
        val composer: GapComposer = p1 as GapComposer
        val it: Int = (p2 as Number).toInt()
        if (composer.shouldExecute(it and 3 != 2, it and 1)) {
            when (classId) {
                0 -> {
                    val music = item as Music
                    composer.startReplaceGroup(-1538016417)
                    // Across branches only the shown string changes; every other argument to
                    // Text_Nvy7gAk is the same fixed list.
                    Text_Nvy7gAk(music.title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262142)
                    composer.end(false)
                }

                1 -> {
                    val album = item as Album
                    composer.startReplaceGroup(1254616504)
                    Text_Nvy7gAk(album.name, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262142)
                    composer.end(false)
                }

                2 -> {
                    val artist = item as Artist
                    composer.startReplaceGroup(-2047448328)
                    Text_Nvy7gAk(artist.name, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262142)
                    composer.end(false)
                }

                3 -> {
                    // The cast is kept although nothing is shown, so a non-Artist item still
                    // throws here.
                    item as Artist
                    composer.startReplaceGroup(-753017980)
                    composer.end(false)
                }

                4 -> {
                    val music = item as Music
                    composer.startReplaceGroup(-944511843)
                    Text_Nvy7gAk(music.artist, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262142)
                    composer.end(false)
                }

                5 -> {
                    val playlist = item as Playlist
                    composer.startReplaceGroup(100025443)
                    Text_Nvy7gAk(playlist.name, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262142)
                    composer.end(false)
                }

                else -> {
                    // Reached for 6 and any other unmatched id; the item must still be a Playlist.
                    item as Playlist
                    composer.startReplaceGroup(545574255)
                    composer.end(false)
                }
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
