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
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.CachedConnectUserProfile;
import com.weldaza.fma.core.data.cache.mapper.converters.StringListTypeConverter;

import converters.LocalDateConverter;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Written by hand in the style of Room's generated code (no Room annotation processor in this build). */
public final class ConnectUserProfileCache_Impl extends ConnectUserProfileCache {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CachedConnectUserProfile> __insertionAdapter;

  private final StringListTypeConverter __stringListTypeConverter = new StringListTypeConverter();

  private final LocalDateConverter __localDateConverter = new LocalDateConverter();

  private final EntityDeletionOrUpdateAdapter<CachedConnectUserProfile> __updateAdapter;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public ConnectUserProfileCache_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<CachedConnectUserProfile>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `user` (`id`,`username`,`First_name`,`last_name`,`address`,`city`,`state`,`zip`,`gender`,`country`,`marketing_opt_in`,`mobile_phone`,`profile_image_url`,`identity_user_id`,`corporation_names`,`birth_date`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final CachedConnectUserProfile entity) {
          statement.bindLong(1, entity.getId());
          statement.bindString(2, entity.getUsername());
          statement.bindString(3, entity.getFirstName());
          statement.bindString(4, entity.getLastName());
          statement.bindString(5, entity.getAddress());
          statement.bindString(6, entity.getCity());
          statement.bindString(7, entity.getState());
          statement.bindString(8, entity.getZip());
          statement.bindString(9, entity.getGender());
          statement.bindString(10, entity.getCountry());
          statement.bindLong(11, entity.getMarketingOptIn() ? 1L : 0L);
          statement.bindString(12, entity.getMobilePhone());
          statement.bindString(13, entity.getProfileImageUrl());
          statement.bindString(14, entity.getIdentityUserId());
          statement.bindString(15, __stringListTypeConverter.fromStringList(entity.getCorporationNames()));
          statement.bindString(16, __localDateConverter.dateToString(entity.getBirthDate()));
          statement.bindLong(17, entity.getTimestamp());
      }
    };
    this.__updateAdapter = new EntityDeletionOrUpdateAdapter<CachedConnectUserProfile>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR IGNORE `user` SET `id` = ?,`username` = ?,`First_name` = ?,`last_name` = ?,`address` = ?,`city` = ?,`state` = ?,`zip` = ?,`gender` = ?,`country` = ?,`marketing_opt_in` = ?,`mobile_phone` = ?,`profile_image_url` = ?,`identity_user_id` = ?,`corporation_names` = ?,`birth_date` = ?,`timestamp` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final CachedConnectUserProfile entity) {
          statement.bindLong(1, entity.getId());
          statement.bindString(2, entity.getUsername());
          statement.bindString(3, entity.getFirstName());
          statement.bindString(4, entity.getLastName());
          statement.bindString(5, entity.getAddress());
          statement.bindString(6, entity.getCity());
          statement.bindString(7, entity.getState());
          statement.bindString(8, entity.getZip());
          statement.bindString(9, entity.getGender());
          statement.bindString(10, entity.getCountry());
          statement.bindLong(11, entity.getMarketingOptIn() ? 1L : 0L);
          statement.bindString(12, entity.getMobilePhone());
          statement.bindString(13, entity.getProfileImageUrl());
          statement.bindString(14, entity.getIdentityUserId());
          statement.bindString(15, __stringListTypeConverter.fromStringList(entity.getCorporationNames()));
          statement.bindString(16, __localDateConverter.dateToString(entity.getBirthDate()));
          statement.bindLong(17, entity.getTimestamp());
          statement.bindLong(18, entity.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM user";
      }
    };
  }

  @Override
  public Object insert(final CachedConnectUserProfile obj, final Continuation<? super Long> $completion) {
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
  public Object update(final CachedConnectUserProfile obj, final Continuation<? super Integer> $completion) {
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
  public Object clear(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClear.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<CachedConnectUserProfile> observeUser(final String id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user WHERE identity_user_id = ?", 1);
    _statement.bindString(1, id);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"user"}, new Callable<CachedConnectUserProfile>() {
      @Override
      @Nullable
      public CachedConnectUserProfile call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final CachedConnectUserProfile _result;
          if (_cursor.moveToFirst()) {
            _result = new CachedConnectUserProfile(
                _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "username")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "First_name")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "last_name")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "address")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "city")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "state")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "zip")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "gender")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "country")),
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "marketing_opt_in")) != 0,
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "mobile_phone")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "profile_image_url")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "identity_user_id")),
                __stringListTypeConverter.toStringList(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "corporation_names"))),
                __localDateConverter.stringToDate(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "birth_date"))));
            _result.setTimestamp(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp")));
          } else {
            _result = null;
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

  @Override
  public Object getUser(final String id, final Continuation<? super CachedConnectUserProfile> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user WHERE identity_user_id = ?", 1);
    _statement.bindString(1, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CachedConnectUserProfile>() {
      @Override
      @Nullable
      public CachedConnectUserProfile call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final CachedConnectUserProfile _result;
          if (_cursor.moveToFirst()) {
            _result = new CachedConnectUserProfile(
                _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "username")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "First_name")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "last_name")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "address")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "city")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "state")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "zip")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "gender")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "country")),
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "marketing_opt_in")) != 0,
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "mobile_phone")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "profile_image_url")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "identity_user_id")),
                __stringListTypeConverter.toStringList(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "corporation_names"))),
                __localDateConverter.stringToDate(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "birth_date"))));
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
