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

import com.weldaza.fma.core.data.cache.entities.CachedPromo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Written by hand in the style of Room's generated code (no Room annotation processor in this build). */
public final class PromoCache_Impl extends PromoCache {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CachedPromo> __insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<CachedPromo> __updateAdapter;

  private final SharedSQLiteStatement __preparedStmtOfDeletePromos;

  public PromoCache_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<CachedPromo>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `promos` (`id`,`gym_id`,`group_id`,`number`,`title`,`url`,`link`,`timestamp`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final CachedPromo entity) {
        bindPromo(statement, entity);
      }
    };
    this.__updateAdapter = new EntityDeletionOrUpdateAdapter<CachedPromo>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR IGNORE `promos` SET `id` = ?,`gym_id` = ?,`group_id` = ?,`number` = ?,`title` = ?,`url` = ?,`link` = ?,`timestamp` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final CachedPromo entity) {
        bindPromo(statement, entity);
        statement.bindString(9, entity.getId());
      }
    };
    this.__preparedStmtOfDeletePromos = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM promos WHERE group_id = ? AND gym_id = ?";
      }
    };
  }

  private static void bindPromo(final SupportSQLiteStatement statement, final CachedPromo entity) {
    statement.bindString(1, entity.getId());
    statement.bindString(2, entity.getGymId());
    statement.bindString(3, entity.getGroupId());
    statement.bindLong(4, entity.getNumber());
    statement.bindString(5, entity.getTitle());
    statement.bindString(6, entity.getUrl());
    statement.bindString(7, entity.getLink());
    statement.bindLong(8, entity.getTimestamp());
  }

  @Override
  public Object insert(final CachedPromo obj, final Continuation<? super Long> $completion) {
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
  public Object update(final CachedPromo obj, final Continuation<? super Integer> $completion) {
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
  public Object deletePromos(final String groupId, final String gymId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePromos.acquire();
        _stmt.bindString(1, groupId);
        _stmt.bindString(2, gymId);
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
          __preparedStmtOfDeletePromos.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getPromos(final String groupId, final String gymId, final Continuation<? super List<CachedPromo>> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM promos WHERE group_id = ? AND gym_id = ?", 2);
    _statement.bindString(1, groupId);
    _statement.bindString(2, gymId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CachedPromo>>() {
      @Override
      @NonNull
      public List<CachedPromo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<CachedPromo> _result = new ArrayList<CachedPromo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CachedPromo _item = new CachedPromo(
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "gym_id")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")),
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "number")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "title")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "url")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "link")));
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
