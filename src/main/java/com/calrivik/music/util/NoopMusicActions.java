/*
 * Implements MusicActions without overriding anything, so every command does nothing.
 */
package com.calrivik.music.util;

public final class NoopMusicActions implements MusicActions {
    public NoopMusicActions() {
    }
}
