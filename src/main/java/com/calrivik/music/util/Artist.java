/*
 * Wraps an artist ID as a value: equality, hashing and the string form all come from artistId
 * alone, so two Artist objects with the same ID are interchangeable.
 */
package com.calrivik.music.util;

public final class Artist {
    public final long artistId;
    public Artist(long artistId) {
        this.artistId = artistId;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Artist)) {
            return false;
        }
        Artist artist = (Artist) other;
        return this.artistId == artist.artistId;
    }

    public final int hashCode() {
        return Long.hashCode(this.artistId);
    }

    public final String toString() {
        return "Artist(artistId=" + this.artistId + ")";
    }
}
