/*
 * Maps cached countries to the country table. One static binder serves both the insert and the
 * update adapter, and one static reader rebuilds each row for the two read methods. A shared
 * DELETE empties the table. The read methods fix no query of their own: they run whatever
 * RawSqlQuery they are given and map every returned row with readCountry.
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

import com.weldaza.fma.core.data.cache.entities.CachedCountry;

import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Written by hand in the style of Room's generated code (no Room annotation processor in this build). */
public final class CountryDao_Impl extends CountryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CachedCountry> __insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<CachedCountry> __updateAdapter;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCountries;

  public CountryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // OR IGNORE leaves a conflicting row untouched, and insertAndReturnId then yields -1.
    this.__insertionAdapter = RoomCalls.insertionAdapter(__db,
        "INSERT OR IGNORE INTO `country` (`id`,`name`,`code`,`phone_code`,`timestamp`) VALUES (?,?,?,?,?)",
        CountryDao_Impl::bindCountry);
    // Placeholder 6 is the WHERE id, bound after the five SET values, so the row is matched by the
    // entity's own id.
    this.__updateAdapter = RoomCalls.updateAdapter(__db,
        "UPDATE OR IGNORE `country` SET `id` = ?,`name` = ?,`code` = ?,`phone_code` = ?,`timestamp` = ? WHERE `id` = ?",
        (statement, entity) -> {
          bindCountry(statement, entity);
          statement.bindLong(6, entity.getId());
        });
    this.__preparedStmtOfDeleteAllCountries = RoomCalls.sharedStatement(__db, "DELETE FROM country");
  }

  private static void bindCountry(final SupportSQLiteStatement statement, final CachedCountry entity) {
    statement.bindLong(1, entity.getId());
    statement.bindString(2, entity.getName());
    statement.bindString(3, entity.getCode());
    // phone_code is the only column here read back as possibly null, so it goes through a separate
    // helper rather than bindString, which rejects null.
    RoomCalls.bindNullableString(statement, 4, entity.getPhoneCode());
    statement.bindLong(5, entity.getTimestamp());
  }

  @Override
  public Object insert(final CachedCountry obj, final Continuation<? super Long> $completion) {
    return RoomCalls.executeInTransaction(__db, () -> __insertionAdapter.insertAndReturnId(obj), $completion);
  }

  @Override
  public Object update(final CachedCountry obj, final Continuation<? super Integer> $completion) {
    return RoomCalls.executeInTransaction(__db, () -> __updateAdapter.handle(obj), $completion);
  }

  @Override
  public Object deleteAllCountries(final Continuation<? super Integer> $completion) {
    // Unlike the Unit variants, this yields the count of deleted rows, matching the Integer result
    // deleteAllCountries declares.
    return RoomCalls.executeUpdateDelete(__db, __preparedStmtOfDeleteAllCountries, RoomCalls.NO_ARGUMENTS, $completion);
  }

  @Override
  protected Flow<List<CachedCountry>> observeRawCountries(final RawSqlQuery sql) {
    // Only country is named as the table to watch. The raw SQL must return every column
    // readCountry looks up by name, or reading throws.
    return RoomCalls.observeList(__db, new String[] {"country"}, sql, CountryDao_Impl::readCountry);
  }

  @Override
  protected Object getRawCountries(final RawSqlQuery sql, final Continuation<? super List<CachedCountry>> $completion) {
    return RoomCalls.queryList(__db, sql, CountryDao_Impl::readCountry, $completion);
  }

  /**
   * Reads by column name. phone_code becomes null when the stored value is NULL, and the timestamp
   * is set after construction because the constructor does not take it.
   */
  private static CachedCountry readCountry(final Cursor _cursor) {
    final CachedCountry _item = new CachedCountry(
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "code")),
        _cursor.isNull(CursorUtil.getColumnIndexOrThrow(_cursor, "phone_code")) ? null : _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "phone_code")));
    _item.setTimestamp(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp")));
    return _item;
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
