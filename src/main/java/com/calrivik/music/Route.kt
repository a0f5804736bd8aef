/*
 * Declares a sealed, serializable set of route values: the ones without parameters are data
 * objects, and the rest are data classes that each carry a single Long id.
 */
package com.calrivik.music

import kotlinx.serialization.Serializable

@Serializable
sealed interface Route {



    @Serializable
    data object Home: Route

    @Serializable
    data object Song: Route

    @Serializable
    data object Playlists: Route

    @Serializable
    data object Artists: Route

    @Serializable
    data object Albums: Route

    /**
     * Being data classes, two routes of the same type with the same id compare equal.
     */
    @Serializable
    data class PlaylistDetail(val playlistId: Long): Route

    @Serializable
    data class ArtistDetail(val artistId: Long): Route

    @Serializable
    data class AlbumDetail(val albumId: Long): Route

    @Serializable
    data class AddToPlaylistDialog(val musicId: Long): Route
}
