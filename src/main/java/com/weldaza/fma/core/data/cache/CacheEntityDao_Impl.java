package com.weldaza.fma.core.data.cache;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.CachedProvince;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Written by hand in the style of Room's generated code (no Room annotation processor in this build). */
public final class CacheEntityDao_Impl extends CacheEntityDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CachedProvince> __insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<CachedProvince> __updateAdapter;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProvinces;

  public CacheEntityDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<CachedProvince>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `province` (`id`,`name`,`code`,`countryCode`,`countryId`,`timestamp`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final CachedProvince entity) {
          statement.bindLong(1, entity.getId());
          statement.bindString(2, entity.getName());
          statement.bindString(3, entity.getCode());
          statement.bindString(4, entity.getCountryCode());
          statement.bindLong(5, entity.getCountryId());
          statement.bindLong(6, entity.getTimestamp());
      }
    };
    this.__updateAdapter = new EntityDeletionOrUpdateAdapter<CachedProvince>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR IGNORE `province` SET `id` = ?,`name` = ?,`code` = ?,`countryCode` = ?,`countryId` = ?,`timestamp` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final CachedProvince entity) {
          statement.bindLong(1, entity.getId());
          statement.bindString(2, entity.getName());
          statement.bindString(3, entity.getCode());
          statement.bindString(4, entity.getCountryCode());
          statement.bindLong(5, entity.getCountryId());
          statement.bindLong(6, entity.getTimestamp());
          statement.bindLong(7, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteProvinces = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM province WHERE countryId = ?";
      }
    };
  }

  @Override
  public Object insert(final CachedProvince obj, final Continuation<? super Long> $completion) {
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
  public Object update(final CachedProvince obj, final Continuation<? super Integer> $completion) {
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
  public Object deleteProvinces(final int countryId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProvinces.acquire();
        _stmt.bindLong(1, countryId);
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
          __preparedStmtOfDeleteProvinces.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  protected Flow<List<CachedProvince>> observeRawProvinces(final RawSqlQuery sql) {
    final SupportSQLiteQuery _internalQuery = sql;
    return CoroutinesRoom.createFlow(__db, false, new String[] {"province"}, new Callable<List<CachedProvince>>() {
      @Override
      @NonNull
      public List<CachedProvince> call() throws Exception {
        return read(DBUtil.query(__db, _internalQuery, false, null));
      }
    });
  }

  @Override
  protected Object getRawProvinces(final RawSqlQuery sql, final Continuation<? super List<CachedProvince>> $completion) {
    final SupportSQLiteQuery _internalQuery = sql;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CachedProvince>>() {
      @Override
      @NonNull
      public List<CachedProvince> call() throws Exception {
        return read(DBUtil.query(__db, _internalQuery, false, _cancellationSignal));
      }
    }, $completion);
  }

  private static List<CachedProvince> read(final Cursor _cursor) {
    try {
      final List<CachedProvince> _result = new ArrayList<CachedProvince>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CachedProvince _item = new CachedProvince(
            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "code")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode")),
            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "countryId")));
        _item.setTimestamp(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp")));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
