/*
 * Implements the user-site DAO over a RoomDatabase, with statements prepared once in the
 * constructor. bindUserSite writes six columns and the cursor lambda in getUserSites reads them
 * back by name, so the two must agree. saveUserSites runs the inherited delete-then-insert body
 * inside withTransaction so both steps commit together. getUserSites observes the user_site table.
 */
package com.weldaza.fma.core.data.cache;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.CachedUserSite;

import app.model.UserSiteEntity;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Written by hand in the style of Room's generated code (no Room annotation processor in this build). */
public final class CachedUserSiteService_Impl extends CachedUserSiteService {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CachedUserSite> __insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<CachedUserSite> __updateAdapter;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUserSites;

  public CachedUserSiteService_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // OR IGNORE skips a row whose key conflicts. Because saveUserSites empties the table first,
    // only an id repeated within the same list is dropped: of two sites with id 3, the first one
    // kept is the first inserted.
    this.__insertionAdapter = RoomCalls.insertionAdapter(__db,
        "INSERT OR IGNORE INTO `user_site` (`id`,`connect_user_id`,`site_id`,`site_name`,`site_client_id`,`timestamp`) VALUES (?,?,?,?,?,?)",
        CachedUserSiteService_Impl::bindUserSite);
    this.__updateAdapter = RoomCalls.updateAdapter(__db,
        "UPDATE OR IGNORE `user_site` SET `id` = ?,`connect_user_id` = ?,`site_id` = ?,`site_name` = ?,`site_client_id` = ?,`timestamp` = ? WHERE `id` = ?",
        (statement, entity) -> {
          bindUserSite(statement, entity);
          // Index 7 fills the WHERE id placeholder after the six SET values, so the row is found
          // by the entity's id.
          statement.bindLong(7, entity.getId());
        });
    this.__preparedStmtOfDeleteUserSites = RoomCalls.sharedStatement(__db, "DELETE FROM user_site");
  }

  /**
   * connect_user_id and site_name go through bindString, so both must be non-null. The int site_id
   * and site_client_id are widened to long for binding.
   */
  private static void bindUserSite(final SupportSQLiteStatement statement, final CachedUserSite entity) {
    statement.bindLong(1, entity.getId());
    statement.bindString(2, entity.getConnectUserId());
    statement.bindLong(3, entity.getSiteId());
    statement.bindString(4, entity.getSiteName());
    statement.bindLong(5, entity.getSiteClientId());
    statement.bindLong(6, entity.getTimestamp());
  }

  @Override
  public Object insert(final CachedUserSite obj, final Continuation<? super Long> $completion) {
    return RoomCalls.executeInTransaction(__db, () -> __insertionAdapter.insertAndReturnId(obj), $completion);
  }

  @Override
  public Object update(final CachedUserSite obj, final Continuation<? super Integer> $completion) {
    return RoomCalls.executeInTransaction(__db, () -> __updateAdapter.handle(obj), $completion);
  }

  @Override
  public Object deleteUserSites(final Continuation<? super Unit> $completion) {
    // DELETE FROM user_site has no placeholders, so NO_ARGUMENTS is passed, and the Unit return
    // discards the row count.
    return RoomCalls.executeUpdateDeleteForUnit(__db, __preparedStmtOfDeleteUserSites, RoomCalls.NO_ARGUMENTS, $completion);
  }

  @Override
  public Flow<List<CachedUserSite>> getUserSites() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_site", 0);
    // The lambda rebuilds each row by column name. It sets timestamp separately because the
    // CachedUserSite constructor does not take it.
    return RoomCalls.observeList(__db, new String[] {"user_site"}, _statement, _cursor -> {
      final CachedUserSite _item = new CachedUserSite(
          _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "connect_user_id")),
          _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "site_id")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "site_name")),
          _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "site_client_id")));
      _item.setTimestamp(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp")));
      return _item;
    });
  }

  @Override
  public Object saveUserSites(final List<UserSiteEntity> sites,
      final Continuation<? super Unit> $completion) {
    // Calling super.saveUserSites runs the Kotlin body, so deleteUserSites and the inserts share
    // one transaction. If an insert throws, the delete is rolled back as well.
    return RoomDatabaseKt.withTransaction(__db,
        (__cont) -> CachedUserSiteService_Impl.super.saveUserSites(sites, __cont), $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // All six columns are plain integers or strings, so no converters are needed.
    return Collections.emptyList();
  }
}
