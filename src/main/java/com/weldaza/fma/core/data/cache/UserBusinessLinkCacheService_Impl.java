package com.weldaza.fma.core.data.cache;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.CachedUserBusinessLink;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/** Written by hand in the style of Room's generated code (no Room annotation processor in this build). */
public final class UserBusinessLinkCacheService_Impl extends UserBusinessLinkCacheService {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CachedUserBusinessLink> __insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<CachedUserBusinessLink> __updateAdapter;

  public UserBusinessLinkCacheService_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<CachedUserBusinessLink>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `user_business_link` (`cache_id`,`id`,`client_id`,`site_id`,`timestamp`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final CachedUserBusinessLink entity) {
          statement.bindString(1, entity.getCacheId());
          statement.bindString(2, entity.getId());
          statement.bindString(3, entity.getClientId());
          statement.bindLong(4, entity.getSiteId());
          statement.bindLong(5, entity.getTimestamp());
      }
    };
    this.__updateAdapter = new EntityDeletionOrUpdateAdapter<CachedUserBusinessLink>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR IGNORE `user_business_link` SET `cache_id` = ?,`id` = ?,`client_id` = ?,`site_id` = ?,`timestamp` = ? WHERE `cache_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final CachedUserBusinessLink entity) {
          statement.bindString(1, entity.getCacheId());
          statement.bindString(2, entity.getId());
          statement.bindString(3, entity.getClientId());
          statement.bindLong(4, entity.getSiteId());
          statement.bindLong(5, entity.getTimestamp());
          statement.bindString(6, entity.getCacheId());
      }
    };
  }

  @Override
  public Object insert(final CachedUserBusinessLink obj, final Continuation<? super Long> $completion) {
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
  public Object update(final CachedUserBusinessLink obj, final Continuation<? super Integer> $completion) {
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
  public Object getCachedUserBusinessLink(final String userId, final long siteId, final Continuation<? super CachedUserBusinessLink> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_business_link WHERE id = ? AND site_id = ?", 2);
    _statement.bindString(1, userId);
    _statement.bindLong(2, siteId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CachedUserBusinessLink>() {
      @Override
      @Nullable
      public CachedUserBusinessLink call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final CachedUserBusinessLink _result;
          if (_cursor.moveToFirst()) {
            _result = new CachedUserBusinessLink(
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "cache_id")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "client_id")),
                _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "site_id")));
            _result.setTimestamp(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp")));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
