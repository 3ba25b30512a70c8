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
public final class FavoriteLocationDao_Impl extends FavoriteLocationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CachedWapLocation> __insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<CachedWapLocation> __updateAdapter;

  private final SharedSQLiteStatement __preparedStmtOfSetFavorite;

  public FavoriteLocationDao_Impl(@NonNull final RoomDatabase __db) {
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
    this.__preparedStmtOfSetFavorite = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE wap_location SET is_favorite = ? WHERE id = ?";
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
  public Object getFavoriteLocationIds(final Continuation<? super List<Long>> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM wap_location WHERE is_favorite = 1", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(_cursor.getLong(0));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object setFavorite(final long id, final boolean isFavorite, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetFavorite.acquire();
        _stmt.bindLong(1, isFavorite ? 1 : 0);
        _stmt.bindLong(2, id);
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
          __preparedStmtOfSetFavorite.release(_stmt);
        }
      }
    }, $completion);
  }
}
