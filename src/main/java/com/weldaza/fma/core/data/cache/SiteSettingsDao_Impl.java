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

import com.weldaza.fma.core.data.cache.entities.GenericCachedSiteSetting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Written by hand in the style of Room's generated code (no Room annotation processor in this build). */
public final class SiteSettingsDao_Impl extends SiteSettingsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GenericCachedSiteSetting> __insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<GenericCachedSiteSetting> __updateAdapter;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSettings;

  private final GenericCachedSiteSetting.SiteSettingType.TypeConverter __siteSettingTypeConverter =
      new GenericCachedSiteSetting.SiteSettingType.TypeConverter();

  public SiteSettingsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<GenericCachedSiteSetting>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `site_settings` (`site_id`,`name`,`type`,`value`,`timestamp`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final GenericCachedSiteSetting entity) {
        statement.bindString(1, entity.getSiteId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, __siteSettingTypeConverter.enumToString(entity.getValueType()));
        statement.bindString(4, entity.getValue());
        statement.bindLong(5, entity.getTimestamp());
      }
    };
    this.__updateAdapter = new EntityDeletionOrUpdateAdapter<GenericCachedSiteSetting>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR IGNORE `site_settings` SET `site_id` = ?,`name` = ?,`type` = ?,`value` = ?,`timestamp` = ? WHERE `site_id` = ? AND `name` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final GenericCachedSiteSetting entity) {
        statement.bindString(1, entity.getSiteId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, __siteSettingTypeConverter.enumToString(entity.getValueType()));
        statement.bindString(4, entity.getValue());
        statement.bindLong(5, entity.getTimestamp());
        statement.bindString(6, entity.getSiteId());
        statement.bindString(7, entity.getName());
      }
    };
    this.__preparedStmtOfDeleteSettings = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM site_settings WHERE site_id=?";
      }
    };
  }

  @Override
  protected Object insertSetting(final GenericCachedSiteSetting setting, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapter.insertAndReturnId(setting);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  protected Object updateSetting(final GenericCachedSiteSetting setting, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Integer _result = __updateAdapter.handle(setting);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteSettings(final String siteId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSettings.acquire();
        _stmt.bindString(1, siteId);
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
          __preparedStmtOfDeleteSettings.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  protected Object getSettings(final String siteId, final Continuation<? super List<GenericCachedSiteSetting>> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM site_settings WHERE site_id=?", 1);
    _statement.bindString(1, siteId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<GenericCachedSiteSetting>>() {
      @Override
      @NonNull
      public List<GenericCachedSiteSetting> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readSettings(_cursor);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  protected Flow<List<GenericCachedSiteSetting>> observeSettings(final String siteId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM site_settings WHERE site_id=?", 1);
    _statement.bindString(1, siteId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"site_settings"}, new Callable<List<GenericCachedSiteSetting>>() {
      @Override
      @NonNull
      public List<GenericCachedSiteSetting> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readSettings(_cursor);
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

  private List<GenericCachedSiteSetting> readSettings(final Cursor _cursor) {
    final List<GenericCachedSiteSetting> _result = new ArrayList<GenericCachedSiteSetting>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final GenericCachedSiteSetting _item = new GenericCachedSiteSetting(
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "site_id")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")),
          __siteSettingTypeConverter.stringToEnum(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "type"))),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "value")));
      _item.setTimestamp(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp")));
      _result.add(_item);
    }
    return _result;
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
