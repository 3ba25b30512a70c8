/*
 * Keeps the wap_location table of cached locations: it inserts and updates through OR IGNORE
 * adapters, clears the whole table, and reads rows with caller-supplied RawSqlQuery SQL either
 * once or as a Flow. The insert and update adapters come from static factories, so another DAO can
 * build adapters with the same SQL and binding. In this class bindLocation and readLocation hold
 * the mapping between CachedWapLocation and the twelve columns, and rows are keyed by id.
 */
package com.weldaza.fma.core.data.cache;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.CachedWapLocation;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Written by hand in the style of Room's generated code (no Room annotation processor in this build). */
public final class WapLocationDao_Impl extends WapLocationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CachedWapLocation> __insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<CachedWapLocation> __updateAdapter;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllWapLocations;

  public WapLocationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = locationInsertionAdapter(__db);
    this.__updateAdapter = locationUpdateAdapter(__db);
    // The statement has no WHERE clause, so every wap_location row is removed whatever its
    // site_id.
    this.__preparedStmtOfDeleteAllWapLocations = RoomCalls.sharedStatement(__db, "DELETE FROM wap_location");
  }

  /** The insertion adapter of `wap_location`, shared with FavoriteLocationDao_Impl. */
  static EntityInsertionAdapter<CachedWapLocation> locationInsertionAdapter(final RoomDatabase __db) {
    return RoomCalls.insertionAdapter(__db,
        "INSERT OR IGNORE INTO `wap_location` (`id`,`location_name`,`country`,`city`,`state`,`address`,`site_id`,`location_id`,`latitude`,`longitude`,`is_favorite`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)",
        WapLocationDao_Impl::bindLocation);
  }

  /** The update adapter of `wap_location`, shared with FavoriteLocationDao_Impl. */
  static EntityDeletionOrUpdateAdapter<CachedWapLocation> locationUpdateAdapter(final RoomDatabase __db) {
    // Parameters 1 to 12 come from bindLocation and 13 is the id in WHERE, so a location is
    // matched by its own id; OR IGNORE leaves the row unchanged if the update would break a
    // constraint, and handle then returns 0.
    return RoomCalls.updateAdapter(__db,
        "UPDATE OR IGNORE `wap_location` SET `id` = ?,`location_name` = ?,`country` = ?,`city` = ?,`state` = ?,`address` = ?,`site_id` = ?,`location_id` = ?,`latitude` = ?,`longitude` = ?,`is_favorite` = ?,`timestamp` = ? WHERE `id` = ?",
        (statement, entity) -> {
          bindLocation(statement, entity);
          statement.bindLong(13, entity.getId());
        });
  }

  private static void bindLocation(final SupportSQLiteStatement statement, final CachedWapLocation entity) {
    statement.bindLong(1, entity.getId());
    // The entity's name goes into location_name, the column readLocation reads it back from.
    statement.bindString(2, entity.getName());
    statement.bindString(3, entity.getCountry());
    statement.bindString(4, entity.getCity());
    statement.bindString(5, entity.getState());
    statement.bindString(6, entity.getAddress());
    statement.bindLong(7, entity.getSiteId());
    statement.bindLong(8, entity.getLocationId());
    statement.bindDouble(9, entity.getLatitude());
    statement.bindDouble(10, entity.getLongitude());
    // Booleans are stored as 1 or 0; readLocation treats any non-zero value as true.
    statement.bindLong(11, entity.isFavorite() ? 1 : 0);
    statement.bindLong(12, entity.getTimestamp());
  }

  /**
   * Every raw query routed here must return all twelve columns under these names, since
   * getColumnIndexOrThrow fails on a missing one; for example, SELECT id, city FROM wap_location
   * would throw rather than give partial entities.
   */
  private static CachedWapLocation readLocation(final Cursor _cursor) {
    final CachedWapLocation _item = new CachedWapLocation(
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "location_name")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "country")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "city")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "state")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "address")),
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "site_id")),
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "location_id")),
        _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "latitude")),
        _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "longitude")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite")) != 0);
    // timestamp is not a constructor argument, so it is set after construction.
    _item.setTimestamp(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp")));
    return _item;
  }

  @Override
  public Object insert(final CachedWapLocation obj, final Continuation<? super Long> $completion) {
    // Returns the new row id, or -1 when OR IGNORE skipped a location whose key is already stored.
    return RoomCalls.executeInTransaction(__db, () -> __insertionAdapter.insertAndReturnId(obj), $completion);
  }

  @Override
  public Object update(final CachedWapLocation obj, final Continuation<? super Integer> $completion) {
    return RoomCalls.executeInTransaction(__db, () -> __updateAdapter.handle(obj), $completion);
  }

  @Override
  public Object deleteAllWapLocations(final Continuation<? super Unit> $completion) {
    // The DELETE has no placeholders, so RoomCalls.NO_ARGUMENTS is passed as the binder.
    return RoomCalls.executeUpdateDeleteForUnit(__db, __preparedStmtOfDeleteAllWapLocations, RoomCalls.NO_ARGUMENTS, $completion);
  }

  @Override
  public Flow<List<CachedWapLocation>> observeRawWapLocations(final RawSqlQuery sql) {
    // Only wap_location is named as the watched table, whatever other tables the raw SQL reads.
    return RoomCalls.observeList(__db, new String[] {"wap_location"}, sql, WapLocationDao_Impl::readLocation);
  }

  @Override
  public Object getRawWapLocations(final RawSqlQuery sql, final Continuation<? super List<CachedWapLocation>> $completion) {
    return RoomCalls.queryList(__db, sql, WapLocationDao_Impl::readLocation, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
