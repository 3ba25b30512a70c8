/*
 * Backs RelatedUserIdentityInfoDao with SQL on related_user_identity_info through RoomCalls. One
 * bind method feeds slots 1 to 5 of both the insert and update adapters, and one reader rebuilds
 * each row. The reader sets the timestamp after construction because the constructor does not take
 * it. Inserts and updates run in a transaction, the delete clears the whole table, and reads
 * return every row with no filter.
 */
package com.weldaza.fma.core.data.cache;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.CachedRelatedUserIdentityInfo;

import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;

/** Written by hand in the style of Room's generated code (no Room annotation processor in this build). */
public final class RelatedUserIdentityInfoDao_Impl extends RelatedUserIdentityInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CachedRelatedUserIdentityInfo> __insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<CachedRelatedUserIdentityInfo> __updateAdapter;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRelatedUsers;

  public RelatedUserIdentityInfoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // OR IGNORE skips a row that breaks a constraint, such as a duplicate key, so insert returns
    // -1 for it and keeps the stored row.
    this.__insertionAdapter = RoomCalls.insertionAdapter(__db,
        "INSERT OR IGNORE INTO `related_user_identity_info` (`id`,`first_name`,`last_name`,`role`,`timestamp`) VALUES (?,?,?,?,?)",
        RelatedUserIdentityInfoDao_Impl::bindRelatedUser);
    this.__updateAdapter = RoomCalls.updateAdapter(__db,
        "UPDATE OR IGNORE `related_user_identity_info` SET `id` = ?,`first_name` = ?,`last_name` = ?,`role` = ?,`timestamp` = ? WHERE `id` = ?",
        (statement, entity) -> {
          bindRelatedUser(statement, entity);
          // Slot 6 is the WHERE id, the same string bound to slot 1, so the row keeps its id and
          // only its names, role and timestamp change.
          statement.bindString(6, entity.getId());
        });
    this.__preparedStmtOfDeleteAllRelatedUsers = RoomCalls.sharedStatement(__db, "DELETE FROM related_user_identity_info");
  }

  private static void bindRelatedUser(final SupportSQLiteStatement statement, final CachedRelatedUserIdentityInfo entity) {
    statement.bindString(1, entity.getId());
    statement.bindString(2, entity.getFirstName());
    statement.bindString(3, entity.getLastName());
    statement.bindString(4, entity.getRole());
    statement.bindLong(5, entity.getTimestamp());
  }

  private static CachedRelatedUserIdentityInfo readRelatedUser(final Cursor _cursor) {
    final CachedRelatedUserIdentityInfo _item = new CachedRelatedUserIdentityInfo(
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "first_name")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "last_name")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "role")));
    _item.setTimestamp(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp")));
    return _item;
  }

  @Override
  public Object insert(final CachedRelatedUserIdentityInfo obj, final Continuation<? super Long> $completion) {
    return RoomCalls.executeInTransaction(__db, () -> __insertionAdapter.insertAndReturnId(obj), $completion);
  }

  @Override
  public Object update(final CachedRelatedUserIdentityInfo obj, final Continuation<? super Integer> $completion) {
    // Returns how many rows changed: 0 when no row has the entity's id.
    return RoomCalls.executeInTransaction(__db, () -> __updateAdapter.handle(obj), $completion);
  }

  @Override
  public Object deleteAllRelatedUsers(final Continuation<? super Integer> $completion) {
    // The statement takes no arguments, so NO_ARGUMENTS binds nothing. The result is the number of
    // rows removed, which is 0 for an empty table.
    return RoomCalls.executeUpdateDelete(__db, __preparedStmtOfDeleteAllRelatedUsers, RoomCalls.NO_ARGUMENTS, $completion);
  }

  @Override
  public Object getAllRelatedUsers(final Continuation<? super List<CachedRelatedUserIdentityInfo>> $completion) {
    // The query has no bound arguments. An empty table gives an empty list, not null, because rows
    // are read into a fresh list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM related_user_identity_info", 0);
    return RoomCalls.queryList(__db, _statement, RelatedUserIdentityInfoDao_Impl::readRelatedUser, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Every column is text or an integer, so no type converters are needed.
    return Collections.emptyList();
  }
}
