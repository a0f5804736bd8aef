/*
 * Abstract Room database exposing four DAO accessors, each of which a concrete subclass must
 * implement.
 */
package com.calrivik.music.database;

import androidx.room.RoomDatabase;

import com.calrivik.library.util.MatchingDao_Impl;

public abstract class MusicDatabase extends RoomDatabase {
    /**
     * The accessors return the concrete _Impl types as declared.
     */
    abstract public MusicDao_Impl musicDao();
    abstract public AlbumDao_Impl albumDao();
    abstract public ArtistDao_Impl artistDao();
    abstract public MatchingDao_Impl matchingDao();
}
