/*
 * Wraps an album ID as a value: two Album objects are equal when their albumId matches, and the
 * hash code and string form depend only on that ID.
 */
package com.calrivik.music.util;

public final class Album {
    public final long albumId;
    public Album(long albumId) {
        this.albumId = albumId;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Album)) {
            return false;
        }
        Album album = (Album) other;
        return this.albumId == album.albumId;
    }

    public final int hashCode() {
        return Long.hashCode(this.albumId);
    }

    public final String toString() {
        return "Album(albumId=" + this.albumId + ")";
    }
}
