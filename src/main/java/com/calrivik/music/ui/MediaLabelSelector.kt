package com.calrivik.music.ui

import com.calrivik.music.data.Album
import com.calrivik.music.data.Artist
import com.calrivik.music.data.Music
import com.calrivik.music.data.Playlist
import java.util.function.Function

/**
 * Returns a display field chosen by kind. Kind 1 instead counts set bits of an Int, e.g. 6 (0b110)
 * gives 2.
 */
class MediaLabelSelector(
    private val kind: Int
) : Function<Any?, Any?> {
    override fun apply(p1: Any?): Any? {
        when (kind) {
            0 -> {
                return (p1 as Music).title
            }
            1 -> {
                return (p1 as Int).countOneBits()
            }
            2 -> {
                return (p1 as Album).name
            }
            3 -> {
                return (p1 as Artist).name
            }
            else -> {
                return (p1 as Playlist).name
            }
        }
    }
}
