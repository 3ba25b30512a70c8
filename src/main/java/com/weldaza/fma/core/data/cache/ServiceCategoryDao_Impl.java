/*
 * Backs ServiceCategoryDao with SQL on service_categories through RoomCalls, where category id and
 * gym id together identify a row. One bind method fills slots 1 to 5 for the insert and update
 * adapters, and one reader rebuilds each row. Writes run in a transaction, and the delete clears
 * one gym's rows. The raw query is observed as a flow that re-runs whenever the table changes.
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

import com.weldaza.fma.core.data.cache.entities.CachedServiceCategory;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Written by hand in the style of Room's generated code (no Room annotation processor in this build). */
public final class ServiceCategoryDao_Impl extends ServiceCategoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CachedServiceCategory> __insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<CachedServiceCategory> __updateAdapter;

  private final SharedSQLiteStatement __preparedStmtOfDeleteServiceCategoriesForGym;

  public ServiceCategoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = RoomCalls.insertionAdapter(__db,
        "INSERT OR IGNORE INTO `service_categories` (`category_id`,`gym_id`,`type`,`name`,`timestamp`) VALUES (?,?,?,?,?)",
        ServiceCategoryDao_Impl::bindServiceCategory);
    this.__updateAdapter = RoomCalls.updateAdapter(__db,
        "UPDATE OR IGNORE `service_categories` SET `category_id` = ?,`gym_id` = ?,`type` = ?,`name` = ?,`timestamp` = ? WHERE `category_id` = ? AND `gym_id` = ?",
        (statement, entity) -> {
          bindServiceCategory(statement, entity);
          // Slots 6 and 7 match both parts of the key. Updating category 7 at gym 3 changes only
          // the row (7, 3) and leaves category 7 at gym 5 alone.
          statement.bindLong(6, entity.getId());
          statement.bindLong(7, entity.getSiteId());
        });
    this.__preparedStmtOfDeleteServiceCategoriesForGym = RoomCalls.sharedStatement(__db, "DELETE FROM service_categories WHERE gym_id = ?");
  }

  private static void bindServiceCategory(final SupportSQLiteStatement statement, final CachedServiceCategory entity) {
    // getId fills category_id and getSiteId fills gym_id, in the order of both adapters' column
    // lists.
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getSiteId());
    statement.bindString(3, entity.getType());
    statement.bindString(4, entity.getName());
    statement.bindLong(5, entity.getTimestamp());
  }

  private static CachedServiceCategory readServiceCategory(final Cursor _cursor) {
    final CachedServiceCategory _item = new CachedServiceCategory(
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "category_id")),
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "gym_id")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "type")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")));
    // The timestamp is not a constructor argument, so it is set once the item is built.
    _item.setTimestamp(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp")));
    return _item;
  }

  @Override
  public Object insert(final CachedServiceCategory obj, final Continuation<? super Long> $completion) {
    return RoomCalls.executeInTransaction(__db, () -> __insertionAdapter.insertAndReturnId(obj), $completion);
  }

  @Override
  public Object update(final CachedServiceCategory obj, final Continuation<? super Integer> $completion) {
    return RoomCalls.executeInTransaction(__db, () -> __updateAdapter.handle(obj), $completion);
  }

  @Override
  public Object deleteServiceCategoriesForGym(final long gymId, final Continuation<? super Unit> $completion) {
    // Removes every category of one gym; the row count is discarded and the call completes with
    // Unit.
    return RoomCalls.executeUpdateDeleteForUnit(__db, __preparedStmtOfDeleteServiceCategoriesForGym, _stmt -> _stmt.bindLong(1, gymId), $completion);
  }

  @Override
  protected Flow<List<CachedServiceCategory>> observeRawServiceCategories(final RawSqlQuery sql) {
    // Only service_categories is watched, so if the raw SQL also reads other tables, writes to
    // them do not re-run it. A RawSqlQuery is not a RoomSQLiteQuery, so release leaves it as it is
    // and nothing goes back to the pool.
    return RoomCalls.observeList(__db, new String[] {"service_categories"}, sql, ServiceCategoryDao_Impl::readServiceCategory);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
