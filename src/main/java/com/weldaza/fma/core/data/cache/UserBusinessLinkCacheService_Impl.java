/*
 * Implements the user_business_link DAO: insert and update, declared in its base classes, go
 * through an INSERT OR IGNORE and an UPDATE OR IGNORE adapter built once in the constructor, and
 * getCachedUserBusinessLink reads the first row matching a user id and a site id. Rows are keyed
 * by cache_id, and one static binder fills the five columns for both write statements.
 */
package com.weldaza.fma.core.data.cache;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.CachedUserBusinessLink;

import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;

/** Written by hand in the style of Room's generated code (no Room annotation processor in this build). */
public final class UserBusinessLinkCacheService_Impl extends UserBusinessLinkCacheService {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CachedUserBusinessLink> __insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<CachedUserBusinessLink> __updateAdapter;

  public UserBusinessLinkCacheService_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = RoomCalls.insertionAdapter(__db,
        "INSERT OR IGNORE INTO `user_business_link` (`cache_id`,`id`,`client_id`,`site_id`,`timestamp`) VALUES (?,?,?,?,?)",
        UserBusinessLinkCacheService_Impl::bindBusinessLink);
    // WHERE cache_id takes parameter 6, after the five SET values from bindBusinessLink, so the
    // row changed is the one with the entity's own cache_id; an unknown cache_id updates nothing
    // and handle returns 0.
    this.__updateAdapter = RoomCalls.updateAdapter(__db,
        "UPDATE OR IGNORE `user_business_link` SET `cache_id` = ?,`id` = ?,`client_id` = ?,`site_id` = ?,`timestamp` = ? WHERE `cache_id` = ?",
        (statement, entity) -> {
          bindBusinessLink(statement, entity);
          statement.bindString(6, entity.getCacheId());
        });
  }

  /**
   * Static because it needs no instance state; the order cache_id, id, client_id, site_id,
   * timestamp must match both column lists.
   */
  private static void bindBusinessLink(final SupportSQLiteStatement statement, final CachedUserBusinessLink entity) {
    statement.bindString(1, entity.getCacheId());
    statement.bindString(2, entity.getId());
    statement.bindString(3, entity.getClientId());
    statement.bindLong(4, entity.getSiteId());
    statement.bindLong(5, entity.getTimestamp());
  }

  @Override
  public Object insert(final CachedUserBusinessLink obj, final Continuation<? super Long> $completion) {
    // OR IGNORE means an entity whose cache_id is already stored is skipped, and insertAndReturnId
    // then gives -1 rather than a row id.
    return RoomCalls.executeInTransaction(__db, () -> __insertionAdapter.insertAndReturnId(obj), $completion);
  }

  @Override
  public Object update(final CachedUserBusinessLink obj, final Continuation<? super Integer> $completion) {
    return RoomCalls.executeInTransaction(__db, () -> __updateAdapter.handle(obj), $completion);
  }

  @Override
  public Object getCachedUserBusinessLink(final String userId, final long siteId, final Continuation<? super CachedUserBusinessLink> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_business_link WHERE id = ? AND site_id = ?", 2);
    _statement.bindString(1, userId);
    // site_id is a long in this table, so it is bound with bindLong, while the user id is matched
    // against the id column.
    _statement.bindLong(2, siteId);
    return RoomCalls.queryFirst(__db, _statement, _cursor -> {
      final CachedUserBusinessLink _result = new CachedUserBusinessLink(
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "cache_id")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "client_id")),
          _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "site_id")));
      // timestamp is not a constructor argument, so it is copied in after the other four columns
      // are read.
      _result.setTimestamp(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp")));
      return _result;
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
