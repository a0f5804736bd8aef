/*
 * Declares the music database's schema at version 3, its DAOs, and the migrations that bring
 * version 1 and version 2 files up to it.
 */
package com.calrivik.music.data

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import com.calrivik.library.util.ManyManyMatching
import com.calrivik.library.util.MatchingDao_Impl
import com.calrivik.library.util.TrueDao

/**
 * The version must match the migrations: a file at version 1 runs MIGRATION_1_2 and then
 * MIGRATION_2_3.
 */
@Database(entities = [Music::class, Album::class, Artist::class, Playlist::class, ManyManyMatching::class], version = 3)
abstract class MusicDatabase : RoomDatabase() {
    abstract fun musicDao(): TrueDao<Music>
    abstract fun albumDao(): TrueDao<Album>
    abstract fun artistDao(): TrueDao<Artist>
    abstract fun playlistDao(): PlaylistDao
    abstract fun matchingDao(): MatchingDao_Impl
}

/** Songs gain their duration, track number and year. */
val MIGRATION_1_2 = Migration(1, 2) { db ->
    db.execSQL("ALTER TABLE `Music` ADD COLUMN `duration` INTEGER NOT NULL DEFAULT 0")
    // Each added column is NOT NULL, so it needs a DEFAULT. Existing songs get 0 for duration,
    // track number and year.
    db.execSQL("ALTER TABLE `Music` ADD COLUMN `trackNumber` INTEGER NOT NULL DEFAULT 0")
    db.execSQL("ALTER TABLE `Music` ADD COLUMN `year` INTEGER NOT NULL DEFAULT 0")
}

/** Playlists come in. */
val MIGRATION_2_3 = Migration(2, 3) { db ->
    db.execSQL("CREATE TABLE IF NOT EXISTS `Playlist` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)")
}
