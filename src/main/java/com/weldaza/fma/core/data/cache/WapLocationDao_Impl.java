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
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.CachedWapLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Written by hand in the style of Room's generated code (no Room annotation processor in this build). */
public final class WapLocationDao_Impl extends WapLocationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CachedWapLocation> __insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<CachedWapLocation> __updateAdapter;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllWapLocations;

  public WapLocationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<CachedWapLocation>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `wap_location` (`id`,`location_name`,`country`,`city`,`state`,`address`,`site_id`,`location_id`,`latitude`,`longitude`,`is_favorite`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final CachedWapLocation entity) {
          statement.bindLong(1, entity.getId());
          statement.bindString(2, entity.getName());
          statement.bindString(3, entity.getCountry());
          statement.bindString(4, entity.getCity());
          statement.bindString(5, entity.getState());
          statement.bindString(6, entity.getAddress());
          statement.bindLong(7, entity.getSiteId());
          statement.bindLong(8, entity.getLocationId());
          statement.bindDouble(9, entity.getLatitude());
          statement.bindDouble(10, entity.getLongitude());
          statement.bindLong(11, entity.isFavorite() ? 1 : 0);
          statement.bindLong(12, entity.getTimestamp());
      }
    };
    this.__updateAdapter = new EntityDeletionOrUpdateAdapter<CachedWapLocation>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR IGNORE `wap_location` SET `id` = ?,`location_name` = ?,`country` = ?,`city` = ?,`state` = ?,`address` = ?,`site_id` = ?,`location_id` = ?,`latitude` = ?,`longitude` = ?,`is_favorite` = ?,`timestamp` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final CachedWapLocation entity) {
          statement.bindLong(1, entity.getId());
          statement.bindString(2, entity.getName());
          statement.bindString(3, entity.getCountry());
          statement.bindString(4, entity.getCity());
          statement.bindString(5, entity.getState());
          statement.bindString(6, entity.getAddress());
          statement.bindLong(7, entity.getSiteId());
          statement.bindLong(8, entity.getLocationId());
          statement.bindDouble(9, entity.getLatitude());
          statement.bindDouble(10, entity.getLongitude());
          statement.bindLong(11, entity.isFavorite() ? 1 : 0);
          statement.bindLong(12, entity.getTimestamp());
          statement.bindLong(13, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAllWapLocations = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM wap_location";
      }
    };
  }

  @Override
  public Object insert(final CachedWapLocation obj, final Continuation<? super Long> $completion) {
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
  public Object update(final CachedWapLocation obj, final Continuation<? super Integer> $completion) {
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
  public Object deleteAllWapLocations(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllWapLocations.acquire();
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
          __preparedStmtOfDeleteAllWapLocations.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<CachedWapLocation>> observeRawWapLocations(final RawSqlQuery sql) {
    final SupportSQLiteQuery _internalQuery = sql;
    return CoroutinesRoom.createFlow(__db, false, new String[] {"wap_location"}, new Callable<List<CachedWapLocation>>() {
      @Override
      @NonNull
      public List<CachedWapLocation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final List<CachedWapLocation> _result = new ArrayList<CachedWapLocation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CachedWapLocation _item = new CachedWapLocation(
                _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "location_name")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "country")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "city")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "state")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "address")),
                _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "site_id")),
                _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "location_id")),
                _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "latitude")),
                _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "longitude")),
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite")) != 0);
            _item.setTimestamp(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp")));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Object getRawWapLocations(final RawSqlQuery sql, final Continuation<? super List<CachedWapLocation>> $completion) {
    final SupportSQLiteQuery _internalQuery = sql;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CachedWapLocation>>() {
      @Override
      @NonNull
      public List<CachedWapLocation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, _cancellationSignal);
        try {
          final List<CachedWapLocation> _result = new ArrayList<CachedWapLocation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CachedWapLocation _item = new CachedWapLocation(
                _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "location_name")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "country")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "city")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "state")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "address")),
                _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "site_id")),
                _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "location_id")),
                _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "latitude")),
                _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "longitude")),
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite")) != 0);
            _item.setTimestamp(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp")));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
