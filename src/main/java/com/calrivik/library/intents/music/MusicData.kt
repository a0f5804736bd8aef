package com.calrivik.library.intents.music

import kotlinx.serialization.Serializable

/** What the assistant asks to play: [type] is "album", "artist", "song" or "playlist". */
@Serializable
data class PlayMusicData(val type: String, val id: Long)

/** One search hit: [type] is "song", "album", "artist" or "playlist". */
@Serializable
data class MusicSearchResult(val id: Long, val name: String, val type: String)
