/*
 * Implements the staff DAO over a RoomDatabase. The constructor prepares insert and update
 * statements for the fourteen-column staff table. bindStaff writes entities into them, and
 * readStaff turns cursor rows back into CachedStaff for both queries. Rows are located by id
 * together with site_id, which both the update's WHERE clause and getStaff use. Each query builds
 * a RoomSQLiteQuery, binds its arguments in placeholder order and hands it with readStaff to
 * RoomCalls.
 */
package com.weldaza.fma.core.data.cache;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.CachedStaff;

import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;

/** Written by hand in the style of Room's generated code (no Room annotation processor in this build). */
public final class ClassCache_Impl extends ClassCache {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CachedStaff> __insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<CachedStaff> __updateAdapter;

  public ClassCache_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // OR IGNORE keeps an existing row when an insert conflicts with it, rather than overwriting
    // it.
    this.__insertionAdapter = RoomCalls.insertionAdapter(__db,
        "INSERT OR IGNORE INTO `staff` (`id`,`site_id`,`name`,`first_name`,`last_name`,`email`,`image_url`,`gender`,`bio`,`sort_order`,`is_assistant`,`is_reservation_staff`,`is_appointment_staff`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
        ClassCache_Impl::bindStaff);
    // OR IGNORE makes a conflicting update leave the row unchanged instead of raising.
    this.__updateAdapter = RoomCalls.updateAdapter(__db,
        "UPDATE OR IGNORE `staff` SET `id` = ?,`site_id` = ?,`name` = ?,`first_name` = ?,`last_name` = ?,`email` = ?,`image_url` = ?,`gender` = ?,`bio` = ?,`sort_order` = ?,`is_assistant` = ?,`is_reservation_staff` = ?,`is_appointment_staff` = ?,`timestamp` = ? WHERE `id` = ? AND `site_id` = ?",
        (statement, entity) -> {
          bindStaff(statement, entity);
          statement.bindLong(15, entity.getId());
          // Indices 15 and 16 are the WHERE id and site_id placeholders that follow the fourteen
          // SET values. Staff 5 at site s1 therefore updates only the row with that pair.
          statement.bindString(16, entity.getSiteId());
        });
  }

  /**
   * The binding order must match both statements' column lists. The ten string fields use
   * bindString, so each must be non-null. The three flags are stored as 1 for true and 0 for
   * false.
   */
  private static void bindStaff(final SupportSQLiteStatement statement, final CachedStaff entity) {
    statement.bindLong(1, entity.getId());
    statement.bindString(2, entity.getSiteId());
    statement.bindString(3, entity.getName());
    statement.bindString(4, entity.getFirstName());
    statement.bindString(5, entity.getLastName());
    statement.bindString(6, entity.getEmail());
    statement.bindString(7, entity.getImageUrl());
    statement.bindString(8, entity.getGender());
    statement.bindString(9, entity.getBio());
    statement.bindString(10, entity.getSortOrder());
    statement.bindLong(11, entity.isAssistant() ? 1 : 0);
    statement.bindLong(12, entity.isReservationStaff() ? 1 : 0);
    statement.bindLong(13, entity.isAppointmentStaff() ? 1 : 0);
    statement.bindLong(14, entity.getTimestamp());
  }

  /**
   * Reverses bindStaff. Any nonzero flag value reads as true, so a stored 1 gives true and 0 gives
   * false. Columns are found by name, and timestamp is set after construction because the
   * constructor does not take it.
   */
  private static CachedStaff readStaff(final Cursor _cursor) {
    final CachedStaff _item = new CachedStaff(
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "site_id")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "first_name")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "last_name")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "email")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "image_url")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "gender")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "bio")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "sort_order")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "is_assistant")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "is_reservation_staff")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "is_appointment_staff")) != 0);
    _item.setTimestamp(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp")));
    return _item;
  }

  @Override
  public Object insert(final CachedStaff obj, final Continuation<? super Long> $completion) {
    return RoomCalls.executeInTransaction(__db, () -> __insertionAdapter.insertAndReturnId(obj), $completion);
  }

  @Override
  public Object update(final CachedStaff obj, final Continuation<? super Integer> $completion) {
    return RoomCalls.executeInTransaction(__db, () -> __updateAdapter.handle(obj), $completion);
  }

  @Override
  public Object getAllStaff(final String siteId, final int pageSize, final Continuation<? super List<CachedStaff>> $completion) {
    // The count of 2 matches the two placeholders: site_id binds at 1 and pageSize at 2.
    // getAllStaff("s1", 20) returns at most 20 rows for s1. In SQLite a LIMIT of 0 returns none,
    // and a negative one applies no limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM staff WHERE site_id = ? LIMIT ?", 2);
    _statement.bindString(1, siteId);
    _statement.bindLong(2, pageSize);
    return RoomCalls.queryList(__db, _statement, ClassCache_Impl::readStaff, $completion);
  }

  @Override
  public Object getStaff(final long staffId, final String siteId, final Continuation<? super CachedStaff> $completion) {
    // staffId binds at 1 and siteId at 2, in placeholder order. The nullable return type in
    // ClassCache covers the case where no row matches.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM staff WHERE id = ? AND site_id = ?", 2);
    _statement.bindLong(1, staffId);
    _statement.bindString(2, siteId);
    return RoomCalls.queryFirst(__db, _statement, ClassCache_Impl::readStaff, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The flags are mapped to and from 0 and 1 by hand, so no converters are listed.
    return Collections.emptyList();
  }
}
