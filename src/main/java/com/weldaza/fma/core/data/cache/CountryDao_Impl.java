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

import com.weldaza.fma.core.data.cache.entities.CachedCountry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Written by hand in the style of Room's generated code (no Room annotation processor in this build). */
public final class CountryDao_Impl extends CountryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CachedCountry> __insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<CachedCountry> __updateAdapter;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCountries;

  public CountryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<CachedCountry>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `country` (`id`,`name`,`code`,`phone_code`,`timestamp`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final CachedCountry entity) {
          statement.bindLong(1, entity.getId());
          statement.bindString(2, entity.getName());
          statement.bindString(3, entity.getCode());
          if (entity.getPhoneCode() == null) {
            statement.bindNull(4);
          } else {
            statement.bindString(4, entity.getPhoneCode());
          }
          statement.bindLong(5, entity.getTimestamp());
      }
    };
    this.__updateAdapter = new EntityDeletionOrUpdateAdapter<CachedCountry>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR IGNORE `country` SET `id` = ?,`name` = ?,`code` = ?,`phone_code` = ?,`timestamp` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final CachedCountry entity) {
          statement.bindLong(1, entity.getId());
          statement.bindString(2, entity.getName());
          statement.bindString(3, entity.getCode());
          if (entity.getPhoneCode() == null) {
            statement.bindNull(4);
          } else {
            statement.bindString(4, entity.getPhoneCode());
          }
          statement.bindLong(5, entity.getTimestamp());
          statement.bindLong(6, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAllCountries = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM country";
      }
    };
  }

  @Override
  public Object insert(final CachedCountry obj, final Continuation<? super Long> $completion) {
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
  public Object update(final CachedCountry obj, final Continuation<? super Integer> $completion) {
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
  public Object deleteAllCountries(final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCountries.acquire();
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
          __preparedStmtOfDeleteAllCountries.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  protected Flow<List<CachedCountry>> observeRawCountries(final RawSqlQuery sql) {
    final SupportSQLiteQuery _internalQuery = sql;
    return CoroutinesRoom.createFlow(__db, false, new String[] {"country"}, new Callable<List<CachedCountry>>() {
      @Override
      @NonNull
      public List<CachedCountry> call() throws Exception {
        return read(DBUtil.query(__db, _internalQuery, false, null));
      }
    });
  }

  @Override
  protected Object getRawCountries(final RawSqlQuery sql, final Continuation<? super List<CachedCountry>> $completion) {
    final SupportSQLiteQuery _internalQuery = sql;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CachedCountry>>() {
      @Override
      @NonNull
      public List<CachedCountry> call() throws Exception {
        return read(DBUtil.query(__db, _internalQuery, false, _cancellationSignal));
      }
    }, $completion);
  }

  private static List<CachedCountry> read(final Cursor _cursor) {
    try {
      final List<CachedCountry> _result = new ArrayList<CachedCountry>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CachedCountry _item = new CachedCountry(
            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "code")),
            _cursor.isNull(CursorUtil.getColumnIndexOrThrow(_cursor, "phone_code")) ? null : _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "phone_code")));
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
