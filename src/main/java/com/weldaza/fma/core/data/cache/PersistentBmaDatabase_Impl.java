/*
 * Builds the single-table database that holds blocked reviews. createOpenHelper supplies the
 * callbacks Room uses to create, drop, open and check schema version 1. createInvalidationTracker
 * registers that one table for change tracking, and clearAllTables empties it and compacts the
 * file. The DAO getter creates one BlockedReviewDao per database instance on first use.
 */
package com.weldaza.fma.core.data.cache;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Written by hand in the style of Room's generated code (no Room annotation processor in this build). */
public final class PersistentBmaDatabase_Impl extends PersistentBmaDatabase {
  /**
   * Marked volatile so that a DAO assigned under the lock is seen fully built by threads that read
   * the field without locking.
   */
  private volatile BlockedReviewDao _blockedReviewDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `blocked_reviews` (`review_id` TEXT NOT NULL, `site_id` TEXT NOT NULL, `location_id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`review_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the identity hash that RoomOpenHelper compares on open with the hash passed
        // below, which tells it whether the stored schema matches this version.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b1a7e0d2c4f5a6b7c8d9e0f1a2b3c4d5')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Room calls this when it recreates the database destructively. It must list every table
        // createAllTables makes besides the master table.
        db.execSQL("DROP TABLE IF EXISTS `blocked_reviews`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Keeps the open database and starts the invalidation tracker on it, which observers of
        // blocked_reviews rely on.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes full-text-search sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b1a7e0d2c4f5a6b7c8d9e0f1a2b3c4d5", "b1a7e0d2c4f5a6b7c8d9e0f1a2b3c4d5");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // blocked_reviews is the only table known to the tracker, with no shadow or view tables, so it
    // is the only table that can be observed.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "blocked_reviews");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the deletion and VACUUM below do disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `blocked_reviews`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction has ended, a full WAL checkpoint copies pending pages into the main
      // file before VACUUM rebuilds it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is skipped while an outer transaction is still open, because SQLite refuses to
      // vacuum inside one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Only BlockedReviewDao is mapped, so any converter it requires must be supplied when the
    // database is built.
    _typeConvertersMap.put(BlockedReviewDao.class, BlockedReviewDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public BlockedReviewDao getBlockedReviewDao() {
    // Double-checked creation: the unlocked read serves every call after the first, and the second
    // null check under the lock stops two threads from each building a DAO.
    if (_blockedReviewDao != null) {
      return _blockedReviewDao;
    } else {
      synchronized(this) {
        if (_blockedReviewDao == null) {
          _blockedReviewDao = new BlockedReviewDao_Impl(this);
        }
        return _blockedReviewDao;
      }
    }
  }
}
