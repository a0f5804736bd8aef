/*
 * Room's implementation of MusicDatabase, in generated form. It creates the five tables on a fresh
 * file and drops them when Room rebuilds the file. It also registers the tables with the
 * invalidation tracker that re-runs observed queries, and hands out one DAO per kind.
 */
package com.calrivik.music.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.calrivik.library.util.MatchingDao_Impl
import com.calrivik.library.util.TrueDao

public class MusicDatabase_Impl : MusicDatabase() {
  /**
   * Each DAO is lazy: it is built on the first call to its getter and reused afterwards.
   */
  private val _musicDao: Lazy<TrueDao<Music>> = lazy { MusicDao_Impl(this) }

  private val _albumDao: Lazy<TrueDao<Album>> = lazy { AlbumDao_Impl(this) }

  private val _artistDao: Lazy<TrueDao<Artist>> = lazy { ArtistDao_Impl(this) }

  private val _playlistDao: Lazy<PlaylistDao> = lazy { PlaylistDao_Impl(this) }

  private val _matchingDao: Lazy<MatchingDao_Impl> = lazy { MatchingDao_Impl(this) }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 3 matches the @Database annotation. The same hash is passed as both the identity and
    // the legacy hash.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(3, IDENTITY_HASH, IDENTITY_HASH) {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Music includes the three columns added by MIGRATION_1_2, so a fresh file ends up with
        // the same columns as a migrated one.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Music` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `artist` TEXT NOT NULL, `artistId` INTEGER NOT NULL, `album` TEXT NOT NULL, `albumId` INTEGER NOT NULL, `uri` TEXT NOT NULL, `duration` INTEGER NOT NULL, `trackNumber` INTEGER NOT NULL, `year` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Album` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `uri` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Artist` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `uri` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Playlist` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)")
        // The id autoincrements, so the DAO's nullif(?, 0) yields a fresh id for a match inserted
        // with id 0.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ManyManyMatching` (`type` INTEGER NOT NULL, `leftID` INTEGER NOT NULL, `rightID` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row 42 stores the identity hash for Room to read when the file is next opened.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        for (_table in TABLES) {
          connection.execSQL("DROP TABLE IF EXISTS `$_table`")
        }
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts table change tracking on each open. Flows made with createFlow, such as
        // observeAll, re-run when their tables change.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Reports every schema as valid without inspecting the tables.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult =
          RoomOpenDelegate.ValidationResult(true, null)
    }
    return _openDelegate
  }

  /**
   * The tracker watches the same five tables. The empty maps give it no shadow tables and no
   * views.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, emptyMap(), emptyMap(), *TABLES)

  public override fun clearAllTables() {
    // Deletes the rows of every table in TABLES.
    super.performClear(true, *TABLES)
  }

  public override fun musicDao(): TrueDao<Music> = _musicDao.value

  public override fun albumDao(): TrueDao<Album> = _albumDao.value

  public override fun artistDao(): TrueDao<Artist> = _artistDao.value

  public override fun playlistDao(): PlaylistDao = _playlistDao.value

  public override fun matchingDao(): MatchingDao_Impl = _matchingDao.value

  private companion object {
    const val IDENTITY_HASH: String = "5e1c0d7a3b2f4c6e8a9d1f2b3c4d5e6f"

    /**
     * dropAllTables, clearAllTables and the tracker all use this one list. A new table must be
     * added here as well as in createAllTables.
     */
    val TABLES: Array<String> = arrayOf("Music", "Album", "Artist", "Playlist", "ManyManyMatching")
  }
}
