/*
 * Wraps a playlist ID as a value: equality, hashing and the string form all come from playlistId
 * alone, so Playlist(7) equals any other Playlist(7) and prints as "Playlist(playlistId=7)".
 */
package com.calrivik.music.util;

public final class Playlist {
    public final long playlistId;
    public Playlist(long playlistId) {
        this.playlistId = playlistId;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Playlist)) {
            return false;
        }
        Playlist playlist = (Playlist) other;
        return this.playlistId == playlist.playlistId;
    }

    public final int hashCode() {
        return Long.hashCode(this.playlistId);
    }

    public final String toString() {
        return "Playlist(playlistId=" + this.playlistId + ")";
    }
}
