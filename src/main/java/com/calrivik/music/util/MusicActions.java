/*
 * Declares playback commands: play and pause, skipping, seeking, starting a track list at an index
 * or shuffled, and toggling shuffle and repeat. Each has an empty default body, so implementers
 * override only what they need.
 */
package com.calrivik.music.util;

import java.util.List;

public interface MusicActions {
    Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    default void togglePlayPause() {
    }
    default void skipNext() {
    }
    default void skipPrevious() {
    }
    default void seekTo(long positionMs) {
    }
    default void playSong(List<Long> allTracks, int index, String sourceName, String sourceId) {
    }
    default void playShuffled(String sourceName, String sourceId, List<Long> allTracks) {
    }
    default void toggleShuffle() {
    }
    default void toggleRepeat() {
    }

}
