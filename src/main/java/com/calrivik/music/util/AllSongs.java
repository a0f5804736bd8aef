/*
 * Stateless marker reached through INSTANCE; since it has no fields, any two AllSongs objects
 * compare equal and all share one fixed hash code.
 */
package com.calrivik.music.util;

public final class AllSongs {
    public static final AllSongs INSTANCE = new AllSongs();

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AllSongs)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 425444225;
    }

    public final String toString() {
        return "AllSongs";
    }
}
