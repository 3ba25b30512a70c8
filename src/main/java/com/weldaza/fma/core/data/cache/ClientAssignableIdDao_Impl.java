/*
 * Stores a check-in id for each client and site pair. The constructor prepares a replacing insert
 * and an update keyed by client_id and site_id, and bindCheckInId fills both.
 * getClientAssignableId reads the row for one pair through RoomCalls. Writes go through
 * CoroutinesRoom.execute with the transaction flag set.
 */
package com.weldaza.fma.core.data.cache;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.CachedSubscriberClientCheckInId;

import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;

/** Written by hand in the style of Room's generated code (no Room annotation processor in this build). */
public final class ClientAssignableIdDao_Impl extends ClientAssignableIdDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CachedSubscriberClientCheckInId> __insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<CachedSubscriberClientCheckInId> __updateAdapter;

  public ClientAssignableIdDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE makes an insert that conflicts with a stored key delete the old row and write the
    // new one, so the latest check-in id wins instead of being skipped.
    this.__insertionAdapter = RoomCalls.insertionAdapter(__db,
        "INSERT OR REPLACE INTO `client_assignable_id` (`site_id`,`client_id`,`check_in_id`,`timestamp`) VALUES (?,?,?,?)",
        ClientAssignableIdDao_Impl::bindCheckInId);
    // OR ABORT makes a constraint conflict fail the update with an exception rather than skip it.
    this.__updateAdapter = RoomCalls.updateAdapter(__db,
        "UPDATE OR ABORT `client_assignable_id` SET `site_id` = ?,`client_id` = ?,`check_in_id` = ?,`timestamp` = ? WHERE `client_id` = ? AND `site_id` = ?",
        (statement, entity) -> {
          bindCheckInId(statement, entity);
          statement.bindString(5, entity.getClientId());
          // Indices 5 and 6 are the WHERE placeholders, client_id then site_id. This is the
          // reverse of the SET order, where site_id comes first.
          statement.bindString(6, entity.getSiteId());
        });
  }

  /**
   * site_id, client_id and check_in_id all go through bindString, so none may be null. timestamp
   * binds at index 4.
   */
  private static void bindCheckInId(final SupportSQLiteStatement statement,
      final CachedSubscriberClientCheckInId entity) {
    statement.bindString(1, entity.getSiteId());
    statement.bindString(2, entity.getClientId());
    statement.bindString(3, entity.getCheckInId());
    statement.bindLong(4, entity.getTimestamp());
  }

  @Override
  public Object insert(final CachedSubscriberClientCheckInId obj, final Continuation<? super Long> $completion) {
    // The true argument makes CoroutinesRoom.execute run the insert inside a transaction.
    return CoroutinesRoom.execute(__db, true, () -> __insertionAdapter.insertAndReturnId(obj), $completion);
  }

  @Override
  public Object update(final CachedSubscriberClientCheckInId obj, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> __updateAdapter.handle(obj), $completion);
  }

  @Override
  public Object getClientAssignableId(final String siteId, final String clientId,
      final Continuation<? super CachedSubscriberClientCheckInId> $completion) {
    // LIMIT 1 caps the read at one row for the given pair.
    final String _sql = "SELECT * FROM client_assignable_id WHERE site_id = ? AND client_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, siteId);
    _statement.bindString(2, clientId);
    return RoomCalls.queryFirst(__db, _statement, _cursor -> {
      final CachedSubscriberClientCheckInId _item = new CachedSubscriberClientCheckInId(
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "site_id")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "client_id")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "check_in_id")));
      // timestamp is set after construction because the constructor takes only the three string
      // columns.
      _item.setTimestamp(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp")));
      return _item;
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
