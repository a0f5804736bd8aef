/*
 * Returns a value chosen by kind: the title of a Music for 0, and the name of an Album, Artist or
 * Playlist for 2, 3 and any other kind. For 1 it returns the count of set bits in an Int, so 5
 * gives 2.
 */
package com.calrivik.music.ui

import com.calrivik.music.data.Album
import com.calrivik.music.data.Artist
import com.calrivik.music.data.Music
import com.calrivik.music.data.Playlist
import java.util.function.Function

class MediaLabelSelector(
    private val kind: Int
) : Function<Any?, Any?> {
    /**
     * The item must match the type for its kind; any other type, or null, fails the cast and
     * throws.
     */
    override fun apply(item: Any?): Any? {
        when (kind) {
            0 -> {
                return (item as Music).title
            }
            1 -> {
                return (item as Int).countOneBits()
            }
            2 -> {
                return (item as Album).name
            }
            3 -> {
                return (item as Artist).name
            }
            else -> {
                return (item as Playlist).name
            }
        }
    }
}
