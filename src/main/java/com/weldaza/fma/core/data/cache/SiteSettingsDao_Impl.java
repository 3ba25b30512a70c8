/*
 * Stores, reads and watches per-site settings in the site_settings table on behalf of the abstract
 * SiteSettingsDao, keying each row by site_id together with name. Writes use INSERT OR IGNORE and
 * UPDATE OR IGNORE adapters built once in the constructor, both filled by bindSetting, while
 * getSettings and observeSettings map rows back through readSetting. storeSettings runs the base
 * class's own storeSettings inside one Room transaction, so all of its statements commit or roll
 * back together.
 */
package com.weldaza.fma.core.data.cache;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.GenericCachedSiteSetting;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Written by hand in the style of Room's generated code (no Room annotation processor in this build). */
public final class SiteSettingsDao_Impl extends SiteSettingsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GenericCachedSiteSetting> __insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<GenericCachedSiteSetting> __updateAdapter;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSettings;

  /**
   * One instance serves both bindSetting and readSetting, so whatever enumToString writes must be
   * a string that stringToEnum reads back; getRequiredConverters stays empty because the converter
   * is held here instead.
   */
  private final GenericCachedSiteSetting.SiteSettingType.TypeConverter __siteSettingTypeConverter =
      new GenericCachedSiteSetting.SiteSettingType.TypeConverter();

  public SiteSettingsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = RoomCalls.insertionAdapter(__db,
        "INSERT OR IGNORE INTO `site_settings` (`site_id`,`name`,`type`,`value`,`timestamp`) VALUES (?,?,?,?,?)",
        this::bindSetting);
    // The SET values take parameters 1 to 5 from bindSetting and the WHERE clause takes 6 and 7
    // from the same entity's site_id and name, so only the row with that key changes; handle gives
    // 0 when no such row exists or OR IGNORE skipped it.
    this.__updateAdapter = RoomCalls.updateAdapter(__db,
        "UPDATE OR IGNORE `site_settings` SET `site_id` = ?,`name` = ?,`type` = ?,`value` = ?,`timestamp` = ? WHERE `site_id` = ? AND `name` = ?",
        (statement, entity) -> {
          bindSetting(statement, entity);
          statement.bindString(6, entity.getSiteId());
          statement.bindString(7, entity.getName());
        });
    this.__preparedStmtOfDeleteSettings = RoomCalls.sharedStatement(__db, "DELETE FROM site_settings WHERE site_id=?");
  }

  /**
   * Not static because it reads the converter field; the order 1 to 5 must follow the column list
   * of both statements above.
   */
  private void bindSetting(final SupportSQLiteStatement statement, final GenericCachedSiteSetting entity) {
    statement.bindString(1, entity.getSiteId());
    statement.bindString(2, entity.getName());
    statement.bindString(3, __siteSettingTypeConverter.enumToString(entity.getValueType()));
    statement.bindString(4, entity.getValue());
    statement.bindLong(5, entity.getTimestamp());
  }

  @Override
  protected Object insertSetting(final GenericCachedSiteSetting setting, final Continuation<? super Long> $completion) {
    // With OR IGNORE, storing site a with name x twice yields a row id the first time and -1 the
    // second, and the stored row stays as it was.
    return RoomCalls.executeInTransaction(__db, () -> __insertionAdapter.insertAndReturnId(setting), $completion);
  }

  @Override
  protected Object updateSetting(final GenericCachedSiteSetting setting, final Continuation<? super Integer> $completion) {
    return RoomCalls.executeInTransaction(__db, () -> __updateAdapter.handle(setting), $completion);
  }

  @Override
  public Object deleteSettings(final String siteId, final Continuation<? super Unit> $completion) {
    return RoomCalls.executeUpdateDeleteForUnit(__db, __preparedStmtOfDeleteSettings, _stmt -> _stmt.bindString(1, siteId), $completion);
  }

  @Override
  protected Object getSettings(final String siteId, final Continuation<? super List<GenericCachedSiteSetting>> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM site_settings WHERE site_id=?", 1);
    _statement.bindString(1, siteId);
    return RoomCalls.queryList(__db, _statement, this::readSetting, $completion);
  }

  @Override
  protected Flow<List<GenericCachedSiteSetting>> observeSettings(final String siteId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM site_settings WHERE site_id=?", 1);
    _statement.bindString(1, siteId);
    // Reuses the SELECT and the mapper of getSettings; site_settings is the only table named to
    // watch.
    return RoomCalls.observeList(__db, new String[] {"site_settings"}, _statement, this::readSetting);
  }

  private GenericCachedSiteSetting readSetting(final Cursor _cursor) {
    final GenericCachedSiteSetting _item = new GenericCachedSiteSetting(
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "site_id")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")),
        __siteSettingTypeConverter.stringToEnum(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "type"))),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "value")));
    // timestamp is not a constructor argument, so it is set after the other four columns.
    _item.setTimestamp(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp")));
    return _item;
  }

  @Override
  public Object storeSettings(final String siteId, final List<? extends CacheItem> settings,
      final Continuation<? super Unit> $completion) {
    // super targets the body in SiteSettingsDao; calling this override instead would recurse
    // forever.
    return RoomDatabaseKt.withTransaction(__db,
        (__cont) -> SiteSettingsDao_Impl.super.storeSettings(siteId, settings, __cont), $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
