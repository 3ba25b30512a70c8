/*
 * Implements AppLinksDao on top of Room. The constructor builds an insert adapter and an update
 * adapter, and both use bindLinks to fill the four appLinks columns. insert and update run those
 * adapters as suspending writes inside a transaction. rawLinksQuery turns each row returned by a
 * query the caller builds into a CachedAppLinks and delivers the results as a Flow. The database
 * handle is the only state shared between calls, and each DAO instance builds its adapters once.
 */
package com.weldaza.fma.core.data.cache;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.CachedAppLinks;

import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Written by hand in the style of Room's generated code (no Room annotation processor in this build). */
public final class AppLinksDao_Impl extends AppLinksDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CachedAppLinks> __insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<CachedAppLinks> __updateAdapter;

  public AppLinksDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = RoomCalls.insertionAdapter(__db,
        "INSERT OR IGNORE INTO `appLinks` (`owner_id`,`appleStore`,`androidStore`,`timestamp`) VALUES (?,?,?,?)",
        AppLinksDao_Impl::bindLinks);
    this.__updateAdapter = RoomCalls.updateAdapter(__db,
        "UPDATE OR IGNORE `appLinks` SET `owner_id` = ?,`appleStore` = ?,`androidStore` = ?,`timestamp` = ? WHERE `owner_id` = ?",
        (statement, entity) -> {
          bindLinks(statement, entity);
          // Slot 5 is the WHERE key. Binding the same owner_id there as in slot 1 (for example 7
          // in both slots) rewrites the row keyed 7 in place.
          statement.bindLong(5, entity.getOwnerId());
        });
  }

  private static void bindLinks(final SupportSQLiteStatement statement, final CachedAppLinks entity) {
    statement.bindLong(1, entity.getOwnerId());
    statement.bindString(2, entity.getAppleStore());
    statement.bindString(3, entity.getAndroidStore());
    statement.bindLong(4, entity.getTimestamp());
  }

  @Override
  public Object insert(final CachedAppLinks obj, final Continuation<? super Long> $completion) {
    // insertAndReturnId gives the new rowid. It gives -1 when OR IGNORE skips a row whose owner_id
    // already exists, and a caller can use that to fall back to update.
    return CoroutinesRoom.execute(__db, true, () -> __insertionAdapter.insertAndReturnId(obj), $completion);
  }

  @Override
  public Object update(final CachedAppLinks obj, final Continuation<? super Integer> $completion) {
    // handle returns the number of rows changed: 1 when a row with that owner_id exists and is
    // rewritten, 0 otherwise.
    return CoroutinesRoom.execute(__db, true, () -> __updateAdapter.handle(obj), $completion);
  }

  @Override
  public Flow<CachedAppLinks> rawLinksQuery(final RawSqlQuery query) {
    return RoomCalls.observeFirst(__db, new String[] {"appLinks"}, query, _cursor -> {
      // Columns are looked up by name, so the raw query must return owner_id, appleStore,
      // androidStore and timestamp, or getColumnIndexOrThrow throws. The timestamp is set
      // afterwards because the constructor takes only three values.
      final CachedAppLinks _item = new CachedAppLinks(
          _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "appleStore")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "androidStore")));
      _item.setTimestamp(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp")));
      return _item;
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
