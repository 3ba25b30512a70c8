/*
 * Implements the province DAO over a RoomDatabase. The constructor prepares an insert, an update
 * and a delete-by-country statement once, and later calls reuse them through RoomCalls. Writes
 * fill statements with bindProvince and reads rebuild rows with readProvince, so the two must
 * agree on the same six columns. Observed and one-shot raw queries share readProvince, and the
 * observed path also names the province table.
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

import com.weldaza.fma.core.data.cache.entities.CachedProvince;

import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Written by hand in the style of Room's generated code (no Room annotation processor in this build). */
public final class CacheEntityDao_Impl extends CacheEntityDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CachedProvince> __insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<CachedProvince> __updateAdapter;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProvinces;

  public CacheEntityDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // OR IGNORE makes an insert that conflicts with a stored row leave that row as it is instead
    // of replacing it.
    this.__insertionAdapter = RoomCalls.insertionAdapter(__db,
        "INSERT OR IGNORE INTO `province` (`id`,`name`,`code`,`countryCode`,`countryId`,`timestamp`) VALUES (?,?,?,?,?,?)",
        CacheEntityDao_Impl::bindProvince);
    // OR IGNORE makes an update that hits a constraint conflict leave the row unchanged instead of
    // raising.
    this.__updateAdapter = RoomCalls.updateAdapter(__db,
        "UPDATE OR IGNORE `province` SET `id` = ?,`name` = ?,`code` = ?,`countryCode` = ?,`countryId` = ?,`timestamp` = ? WHERE `id` = ?",
        (statement, entity) -> {
          bindProvince(statement, entity);
          // Index 7 is the WHERE id placeholder, bound after the six SET values from bindProvince.
          // A province with id 12 therefore rewrites the row where id = 12.
          statement.bindLong(7, entity.getId());
        });
    this.__preparedStmtOfDeleteProvinces = RoomCalls.sharedStatement(__db, "DELETE FROM province WHERE countryId = ?");
  }

  /**
   * Binds indices 1 to 6 in the column order shared by the insert and the update. name, code and
   * countryCode go through bindString, so each must be non-null.
   */
  private static void bindProvince(final SupportSQLiteStatement statement, final CachedProvince entity) {
    statement.bindLong(1, entity.getId());
    statement.bindString(2, entity.getName());
    statement.bindString(3, entity.getCode());
    statement.bindString(4, entity.getCountryCode());
    statement.bindLong(5, entity.getCountryId());
    statement.bindLong(6, entity.getTimestamp());
  }

  @Override
  public Object insert(final CachedProvince obj, final Continuation<? super Long> $completion) {
    return RoomCalls.executeInTransaction(__db, () -> __insertionAdapter.insertAndReturnId(obj), $completion);
  }

  @Override
  public Object update(final CachedProvince obj, final Continuation<? super Integer> $completion) {
    return RoomCalls.executeInTransaction(__db, () -> __updateAdapter.handle(obj), $completion);
  }

  @Override
  public Object deleteProvinces(final int countryId, final Continuation<? super Integer> $completion) {
    // Binds countryId into the shared statement's single placeholder, and the Int result is the
    // count of deleted rows.
    return RoomCalls.executeUpdateDelete(__db, __preparedStmtOfDeleteProvinces, _stmt -> _stmt.bindLong(1, countryId), $completion);
  }

  @Override
  protected Flow<List<CachedProvince>> observeRawProvinces(final RawSqlQuery sql) {
    // The province table is passed as the table this query observes, alongside the caller's raw
    // query and the row mapper.
    return RoomCalls.observeList(__db, new String[] {"province"}, sql, CacheEntityDao_Impl::readProvince);
  }

  @Override
  protected Object getRawProvinces(final RawSqlQuery sql, final Continuation<? super List<CachedProvince>> $completion) {
    return RoomCalls.queryList(__db, sql, CacheEntityDao_Impl::readProvince, $completion);
  }

  /**
   * Looks columns up by name, so the column order of SELECT * does not matter, but a missing
   * column throws. timestamp is set after construction because the constructor takes only the
   * other five fields.
   */
  private static CachedProvince readProvince(final Cursor _cursor) {
    final CachedProvince _item = new CachedProvince(
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "code")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "countryId")));
    _item.setTimestamp(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp")));
    return _item;
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Every column is bound and read as a plain integer or string, so the list of converters is
    // empty.
    return Collections.emptyList();
  }
}
