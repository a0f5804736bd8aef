/*
 * Runs a playback action on the song list held in state: classId 1 calls playSong with index 0,
 * while 0 and every other id play the list shuffled.
 */
package com.calrivik.music.ui

import androidx.compose.runtime.MutableState
import com.calrivik.music.data.Music
import com.calrivik.music.util.PlaybackManager

class PlaybackActionLambda(val classId: Int, val state: MutableState<Any?>, val manager: PlaybackManager):
    Function0<Unit> {
    override fun invoke() {
        when (this.classId) {
            0 -> manager.playShuffled(state.value as List<Music>)
            1 -> manager.playSong(0, state.value as List<Music>)
            else -> manager.playShuffled(state.value as List<Music>)
        }
    }
}
