package com.weldaza.fma.core.data.cache;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.CachedUserSite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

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
    this.__insertionAdapter = new EntityInsertionAdapter<CachedUserSite>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `user_site` (`id`,`connect_user_id`,`site_id`,`site_name`,`site_client_id`,`timestamp`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final CachedUserSite entity) {
          statement.bindLong(1, entity.getId());
          statement.bindString(2, entity.getConnectUserId());
          statement.bindLong(3, entity.getSiteId());
          statement.bindString(4, entity.getSiteName());
          statement.bindLong(5, entity.getSiteClientId());
          statement.bindLong(6, entity.getTimestamp());
      }
    };
    this.__updateAdapter = new EntityDeletionOrUpdateAdapter<CachedUserSite>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR IGNORE `user_site` SET `id` = ?,`connect_user_id` = ?,`site_id` = ?,`site_name` = ?,`site_client_id` = ?,`timestamp` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final CachedUserSite entity) {
          statement.bindLong(1, entity.getId());
          statement.bindString(2, entity.getConnectUserId());
          statement.bindLong(3, entity.getSiteId());
          statement.bindString(4, entity.getSiteName());
          statement.bindLong(5, entity.getSiteClientId());
          statement.bindLong(6, entity.getTimestamp());
          statement.bindLong(7, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteUserSites = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM user_site";
      }
    };
  }

  @Override
  public Object insert(final CachedUserSite obj, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapter.insertAndReturnId(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final CachedUserSite obj, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Integer _result = __updateAdapter.handle(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteUserSites(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUserSites.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteUserSites.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<CachedUserSite>> getUserSites() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_site", 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"user_site"}, new Callable<List<CachedUserSite>>() {
      @Override
      @NonNull
      public List<CachedUserSite> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<CachedUserSite> _result = new ArrayList<CachedUserSite>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CachedUserSite _item = new CachedUserSite(
                _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "connect_user_id")),
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "site_id")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "site_name")),
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "site_client_id")));
            _item.setTimestamp(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp")));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
