/*
 * Picks the albums matched to an owner, as a no-argument function so MatchedArt can pass it to
 * derivedStateOf. Reading both states inside invoke lets the derived state track them.
 */
package com.calrivik.music.ui

import android.net.Uri
import androidx.compose.runtime.State
import com.calrivik.music.data.Album

/**
 * Types 0 and other return album Uris in the full list's order; type 1 returns Album objects in id
 * order, with the two states swapped.
 */
internal class MatchedAlbumUris(private val data: State<List<Any>>, private val matchesState: State<List<Any>>, private val type: Int) : () -> Any {
    override fun invoke(): Any {
        when (type) {
            0 -> {
                val ids = matchesState.value
                // The cast is unchecked, so a list of another type fails only when an element's id
                // is read.
                val allData = data.value as List<Album>
                val matched = mutableListOf<Album>()

                allData.forEach {
                    // in compares with equals on boxed values, so the matches must hold Long ids:
                    // an Int 5 never equals the Long 5.
                    if (it.id in ids){
                        matched.add(it)
                    }
                }
                // Ids with no album are skipped here, unlike in type 1.
                return matched.map { Uri.parse(it.uri) }
            }
            1 -> {
                // Here the first state holds the ids and the second the albums; result keeps the id order
                val ids = data.value as List<Number>
                val allData = matchesState.value as List<Album>
                // Throws if any id has no matching album; toLong lets Int and Long ids compare.
                // Each lookup scans the whole list.
                val matched = ids.map { allData.find{x -> x.id == it.toLong()}!! }

                return matched
            }
            else -> {
                val ids = matchesState.value
                val allData = data.value as List<Album>
                val matched = mutableListOf<Album>()

                allData.forEach {
                    if (it.id in ids){
                        matched.add(it)
                    }
                }
                return matched.map { Uri.parse(it.uri) }
            }
        }
    }
}
