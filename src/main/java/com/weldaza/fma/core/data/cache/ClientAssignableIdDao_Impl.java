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

import com.weldaza.fma.core.data.cache.entities.CachedSubscriberClientCheckInId;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/** Written by hand in the style of Room's generated code (no Room annotation processor in this build). */
public final class ClientAssignableIdDao_Impl extends ClientAssignableIdDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CachedSubscriberClientCheckInId> __insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<CachedSubscriberClientCheckInId> __updateAdapter;

  public ClientAssignableIdDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<CachedSubscriberClientCheckInId>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `client_assignable_id` (`site_id`,`client_id`,`check_in_id`,`timestamp`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final CachedSubscriberClientCheckInId entity) {
          statement.bindString(1, entity.getSiteId());
          statement.bindString(2, entity.getClientId());
          statement.bindString(3, entity.getCheckInId());
          statement.bindLong(4, entity.getTimestamp());
      }
    };
    this.__updateAdapter = new EntityDeletionOrUpdateAdapter<CachedSubscriberClientCheckInId>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR IGNORE `client_assignable_id` SET `site_id` = ?,`client_id` = ?,`check_in_id` = ?,`timestamp` = ? WHERE `client_id` = ? AND `site_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final CachedSubscriberClientCheckInId entity) {
          statement.bindString(1, entity.getSiteId());
          statement.bindString(2, entity.getClientId());
          statement.bindString(3, entity.getCheckInId());
          statement.bindLong(4, entity.getTimestamp());
          statement.bindString(5, entity.getClientId());
          statement.bindString(6, entity.getSiteId());
      }
    };
  }

  @Override
  public Object insert(final CachedSubscriberClientCheckInId obj, final Continuation<? super Long> $completion) {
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
  public Object update(final CachedSubscriberClientCheckInId obj, final Continuation<? super Integer> $completion) {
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
  public Object getClientAssignableId(final String siteId, final String clientId, final Continuation<? super CachedSubscriberClientCheckInId> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM client_assignable_id WHERE site_id = ? AND client_id = ? LIMIT 1", 2);
    _statement.bindString(1, siteId);
    _statement.bindString(2, clientId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CachedSubscriberClientCheckInId>() {
      @Override
      @Nullable
      public CachedSubscriberClientCheckInId call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final CachedSubscriberClientCheckInId _result;
          if (_cursor.moveToFirst()) {
            _result = new CachedSubscriberClientCheckInId(
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "site_id")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "client_id")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "check_in_id")));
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
