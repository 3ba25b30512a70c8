/*
 * Stores passes in the passes table. A static binder and a static reader keep one column order,
 * shared by both adapters and by every read. Two shared DELETE statements clear either the whole
 * table or one user's passes that have a given active flag. Reads come only as a Flow over a
 * RawSqlQuery supplied by the caller. purgeAndStoreUserPasses wraps the inherited implementation
 * in a Room transaction, so every statement it runs commits together or is rolled back if it
 * throws.
 */
package com.weldaza.fma.core.data.cache;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.CachedPass;

import app.model.PassEntity;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Written by hand in the style of Room's generated code (no Room annotation processor in this build). */
public final class PassesDao_Impl extends PassesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CachedPass> __insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<CachedPass> __updateAdapter;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteForUser;

  public PassesDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = RoomCalls.insertionAdapter(__db,
        "INSERT OR IGNORE INTO `passes` (`id`,`product_id`,`name`,`total_sessions`,`sessions_remaining`,`is_active`,`expiration_date`,`activated_date`,`payment_date`,`is_unlimited`,`program_id`,`program_type`,`site_name`,`site_id`,`client_id`,`user_id`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
        PassesDao_Impl::bindPass);
    // Placeholder 18 is the WHERE id, bound after the 17 SET values from bindPass. A pass with id
    // 9 gets 9 at both position 1 and position 18.
    this.__updateAdapter = RoomCalls.updateAdapter(__db,
        "UPDATE OR IGNORE `passes` SET `id` = ?,`product_id` = ?,`name` = ?,`total_sessions` = ?,`sessions_remaining` = ?,`is_active` = ?,`expiration_date` = ?,`activated_date` = ?,`payment_date` = ?,`is_unlimited` = ?,`program_id` = ?,`program_type` = ?,`site_name` = ?,`site_id` = ?,`client_id` = ?,`user_id` = ?,`timestamp` = ? WHERE `id` = ?",
        (statement, entity) -> {
          bindPass(statement, entity);
          statement.bindLong(18, entity.getId());
        });
    this.__preparedStmtOfDeleteAll = RoomCalls.sharedStatement(__db, "DELETE FROM passes");
    // Deletes only the rows that match both user_id and the active flag, so removing a user's
    // active passes leaves their inactive ones in place.
    this.__preparedStmtOfDeleteForUser = RoomCalls.sharedStatement(__db, "DELETE FROM passes WHERE user_id = ? AND is_active = ?");
  }

  /**
   * The column order here must match both SQL strings. The dates and program_type are stored as
   * plain text with no conversion, so their format is whatever the entity holds.
   */
  private static void bindPass(final SupportSQLiteStatement statement, final CachedPass entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getProductId());
    statement.bindString(3, entity.getName());
    statement.bindLong(4, entity.getTotalSessions());
    statement.bindLong(5, entity.getSessionsRemaining());
    // Both booleans, is_active here and is_unlimited below, are stored as 1 or 0, and readPass
    // treats any nonzero value as true.
    statement.bindLong(6, entity.isActive() ? 1 : 0);
    statement.bindString(7, entity.getExpirationDate());
    statement.bindString(8, entity.getActivatedDate());
    statement.bindString(9, entity.getPaymentDate());
    statement.bindLong(10, entity.isUnlimited() ? 1 : 0);
    statement.bindLong(11, entity.getProgramId());
    statement.bindString(12, entity.getProgramType());
    statement.bindString(13, entity.getSiteName());
    statement.bindLong(14, entity.getSiteId());
    statement.bindLong(15, entity.getClientId());
    statement.bindString(16, entity.getUserId());
    statement.bindLong(17, entity.getTimestamp());
  }

  /**
   * Columns are found by name, so a raw query must select every column listed here or
   * getColumnIndexOrThrow throws. The timestamp is set after construction because the constructor
   * does not take it.
   */
  private static CachedPass readPass(final Cursor _cursor) {
    final CachedPass _item = new CachedPass(
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "product_id")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "total_sessions")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "sessions_remaining")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "is_active")) != 0,
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_date")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "activated_date")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "payment_date")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "is_unlimited")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "program_id")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "program_type")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "site_name")),
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "site_id")),
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "client_id")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "user_id")));
    _item.setTimestamp(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp")));
    return _item;
  }

  @Override
  public Object insert(final CachedPass obj, final Continuation<? super Long> $completion) {
    // The result is the new row id, or -1 when OR IGNORE skipped a conflicting row.
    return RoomCalls.executeInTransaction(__db, () -> __insertionAdapter.insertAndReturnId(obj), $completion);
  }

  @Override
  public Object update(final CachedPass obj, final Continuation<? super Integer> $completion) {
    // Yields the count of changed rows, which is 0 when no pass has this id.
    return RoomCalls.executeInTransaction(__db, () -> __updateAdapter.handle(obj), $completion);
  }

  @Override
  protected Flow<List<CachedPass>> observeRawQuery(final RawSqlQuery sql) {
    // Only passes is named as the table to watch, and each returned row is mapped with readPass.
    return RoomCalls.observeList(__db, new String[] {"passes"}, sql, PassesDao_Impl::readPass);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return RoomCalls.executeUpdateDeleteForUnit(__db, __preparedStmtOfDeleteAll, RoomCalls.NO_ARGUMENTS, $completion);
  }

  @Override
  public Object deleteForUser(final String userId, final boolean active,
      final Continuation<? super Unit> $completion) {
    // The active flag is bound as 1 or 0, matching how bindPass stores is_active. For userId "u1"
    // and active false, only u1's rows with is_active 0 are removed.
    return RoomCalls.executeUpdateDeleteForUnit(__db, __preparedStmtOfDeleteForUser, _stmt -> {
      _stmt.bindString(1, userId);
      _stmt.bindLong(2, active ? 1 : 0);
    }, $completion);
  }

  @Override
  public Object purgeAndStoreUserPasses(final String userId, final List<PassEntity> passes, final boolean active,
      final Continuation<? super Unit> $completion) {
    // Room's withTransaction runs the inherited suspend implementation inside one transaction. The
    // call goes through super so the abstract class's logic is reused instead of recursing into
    // this override, and a failure inside it rolls back every statement it ran.
    return RoomDatabaseKt.withTransaction(__db,
        (__cont) -> PassesDao_Impl.super.purgeAndStoreUserPasses(userId, passes, active, __cont), $completion);
  }

  /**
   * Empty because no column here goes through a type converter.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
