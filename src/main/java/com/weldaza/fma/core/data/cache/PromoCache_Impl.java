/*
 * Backs PromoCache with SQL run through the RoomCalls helpers. The constructor builds an insert
 * adapter, an update adapter and a shared delete statement once. bindPromo fills slots 1 to 8 for
 * both adapters, and readPromo turns a cursor row back into a CachedPromo. Writes run in a
 * transaction on Room's transaction dispatcher and reads on its query dispatcher. Each read gives
 * its pooled query back after closing the cursor.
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

import com.weldaza.fma.core.data.cache.entities.CachedPromo;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Written by hand in the style of Room's generated code (no Room annotation processor in this build). */
public final class PromoCache_Impl extends PromoCache {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CachedPromo> __insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<CachedPromo> __updateAdapter;

  private final SharedSQLiteStatement __preparedStmtOfDeletePromos;

  public PromoCache_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // With OR IGNORE, a row that breaks a constraint such as a duplicate key is skipped instead of
    // failing, so insert then returns -1 rather than a row id.
    this.__insertionAdapter = RoomCalls.insertionAdapter(__db,
        "INSERT OR IGNORE INTO `promos` (`id`,`gym_id`,`group_id`,`number`,`title`,`url`,`link`,`timestamp`) VALUES (?,?,?,?,?,?,?,?)",
        PromoCache_Impl::bindPromo);
    this.__updateAdapter = RoomCalls.updateAdapter(__db,
        "UPDATE OR IGNORE `promos` SET `id` = ?,`gym_id` = ?,`group_id` = ?,`number` = ?,`title` = ?,`url` = ?,`link` = ?,`timestamp` = ? WHERE `id` = ?",
        (statement, entity) -> {
          bindPromo(statement, entity);
          // Slot 9 is the WHERE id, taken from the same entity as the SET id at slot 1. A promo
          // with id "p1" therefore rewrites only the row whose id is "p1" and never moves to
          // another key.
          statement.bindString(9, entity.getId());
        });
    this.__preparedStmtOfDeletePromos = RoomCalls.sharedStatement(__db, "DELETE FROM promos WHERE group_id = ? AND gym_id = ?");
  }

  /**
   * Slot order must match the column list in both adapters' SQL: id, gym_id, group_id, number,
   * title, url, link, timestamp.
   */
  private static void bindPromo(final SupportSQLiteStatement statement, final CachedPromo entity) {
    statement.bindString(1, entity.getId());
    statement.bindString(2, entity.getGymId());
    statement.bindString(3, entity.getGroupId());
    statement.bindLong(4, entity.getNumber());
    statement.bindString(5, entity.getTitle());
    statement.bindString(6, entity.getUrl());
    statement.bindString(7, entity.getLink());
    statement.bindLong(8, entity.getTimestamp());
  }

  private static CachedPromo readPromo(final Cursor _cursor) {
    final CachedPromo _item = new CachedPromo(
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "gym_id")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "number")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "title")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "url")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "link")));
    // The timestamp is not a constructor argument, so it is set on the built item afterwards.
    _item.setTimestamp(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp")));
    return _item;
  }

  @Override
  public Object insert(final CachedPromo obj, final Continuation<? super Long> $completion) {
    return RoomCalls.executeInTransaction(__db, () -> __insertionAdapter.insertAndReturnId(obj), $completion);
  }

  @Override
  public Object update(final CachedPromo obj, final Continuation<? super Integer> $completion) {
    // Returns the count of rows changed, which is 0 when no row has this id or the update is
    // ignored.
    return RoomCalls.executeInTransaction(__db, () -> __updateAdapter.handle(obj), $completion);
  }

  @Override
  public Object deletePromos(final String groupId, final String gymId, final Continuation<? super Unit> $completion) {
    return RoomCalls.executeUpdateDeleteForUnit(__db, __preparedStmtOfDeletePromos, _stmt -> {
      _stmt.bindString(1, groupId);
      _stmt.bindString(2, gymId);
    }, $completion);
  }

  @Override
  public Object getPromos(final String groupId, final String gymId, final Continuation<? super List<CachedPromo>> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM promos WHERE group_id = ? AND gym_id = ?", 2);
    // Group id goes to slot 1 and gym id to slot 2, in the order the SQL names them; swapping them
    // would match other rows.
    _statement.bindString(1, groupId);
    _statement.bindString(2, gymId);
    return RoomCalls.queryList(__db, _statement, PromoCache_Impl::readPromo, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
