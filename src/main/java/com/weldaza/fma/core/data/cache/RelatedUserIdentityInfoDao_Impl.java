package com.weldaza.fma.core.data.cache;

import android.database.Cursor;
import android.os.CancellationSignal;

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

import com.weldaza.fma.core.data.cache.entities.CachedRelatedUserIdentityInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/** Written by hand in the style of Room's generated code (no Room annotation processor in this build). */
public final class RelatedUserIdentityInfoDao_Impl extends RelatedUserIdentityInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CachedRelatedUserIdentityInfo> __insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<CachedRelatedUserIdentityInfo> __updateAdapter;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRelatedUsers;

  public RelatedUserIdentityInfoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<CachedRelatedUserIdentityInfo>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `related_user_identity_info` (`id`,`first_name`,`last_name`,`role`,`timestamp`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final CachedRelatedUserIdentityInfo entity) {
          statement.bindString(1, entity.getId());
          statement.bindString(2, entity.getFirstName());
          statement.bindString(3, entity.getLastName());
          statement.bindString(4, entity.getRole());
          statement.bindLong(5, entity.getTimestamp());
      }
    };
    this.__updateAdapter = new EntityDeletionOrUpdateAdapter<CachedRelatedUserIdentityInfo>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR IGNORE `related_user_identity_info` SET `id` = ?,`first_name` = ?,`last_name` = ?,`role` = ?,`timestamp` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final CachedRelatedUserIdentityInfo entity) {
          statement.bindString(1, entity.getId());
          statement.bindString(2, entity.getFirstName());
          statement.bindString(3, entity.getLastName());
          statement.bindString(4, entity.getRole());
          statement.bindLong(5, entity.getTimestamp());
          statement.bindString(6, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAllRelatedUsers = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM related_user_identity_info";
      }
    };
  }

  @Override
  public Object insert(final CachedRelatedUserIdentityInfo obj, final Continuation<? super Long> $completion) {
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
  public Object update(final CachedRelatedUserIdentityInfo obj, final Continuation<? super Integer> $completion) {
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
  public Object deleteAllRelatedUsers(final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRelatedUsers.acquire();
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllRelatedUsers.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllRelatedUsers(final Continuation<? super List<CachedRelatedUserIdentityInfo>> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM related_user_identity_info", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CachedRelatedUserIdentityInfo>>() {
      @Override
      @NonNull
      public List<CachedRelatedUserIdentityInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final List<CachedRelatedUserIdentityInfo> _result = new ArrayList<CachedRelatedUserIdentityInfo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CachedRelatedUserIdentityInfo _item = new CachedRelatedUserIdentityInfo(
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "first_name")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "last_name")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "role")));
            _item.setTimestamp(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp")));
            _result.add(_item);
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
