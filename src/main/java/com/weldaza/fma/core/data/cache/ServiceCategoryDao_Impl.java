package com.weldaza.fma.core.data.cache;

import android.database.Cursor;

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

import com.weldaza.fma.core.data.cache.entities.CachedServiceCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Written by hand in the style of Room's generated code (no Room annotation processor in this build). */
public final class ServiceCategoryDao_Impl extends ServiceCategoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CachedServiceCategory> __insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<CachedServiceCategory> __updateAdapter;

  private final SharedSQLiteStatement __preparedStmtOfDeleteServiceCategoriesForGym;

  public ServiceCategoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<CachedServiceCategory>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `service_categories` (`category_id`,`gym_id`,`type`,`name`,`timestamp`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final CachedServiceCategory entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getSiteId());
        statement.bindString(3, entity.getType());
        statement.bindString(4, entity.getName());
        statement.bindLong(5, entity.getTimestamp());
      }
    };
    this.__updateAdapter = new EntityDeletionOrUpdateAdapter<CachedServiceCategory>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR IGNORE `service_categories` SET `category_id` = ?,`gym_id` = ?,`type` = ?,`name` = ?,`timestamp` = ? WHERE `category_id` = ? AND `gym_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final CachedServiceCategory entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getSiteId());
        statement.bindString(3, entity.getType());
        statement.bindString(4, entity.getName());
        statement.bindLong(5, entity.getTimestamp());
        statement.bindLong(6, entity.getId());
        statement.bindLong(7, entity.getSiteId());
      }
    };
    this.__preparedStmtOfDeleteServiceCategoriesForGym = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM service_categories WHERE gym_id = ?";
      }
    };
  }

  @Override
  public Object insert(final CachedServiceCategory obj, final Continuation<? super Long> $completion) {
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
  public Object update(final CachedServiceCategory obj, final Continuation<? super Integer> $completion) {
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
  public Object deleteServiceCategoriesForGym(final long gymId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteServiceCategoriesForGym.acquire();
        _stmt.bindLong(1, gymId);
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
          __preparedStmtOfDeleteServiceCategoriesForGym.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  protected Flow<List<CachedServiceCategory>> observeRawServiceCategories(final RawSqlQuery sql) {
    final SupportSQLiteQuery _internalQuery = sql;
    return CoroutinesRoom.createFlow(__db, false, new String[] {"service_categories"}, new Callable<List<CachedServiceCategory>>() {
      @Override
      @NonNull
      public List<CachedServiceCategory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final List<CachedServiceCategory> _result = new ArrayList<CachedServiceCategory>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CachedServiceCategory _item = new CachedServiceCategory(
                _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "category_id")),
                _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "gym_id")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "type")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")));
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
