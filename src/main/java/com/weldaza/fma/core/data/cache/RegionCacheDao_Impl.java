/*
 * Backs RegionCacheDao with SQL on wap_global_settings through RoomCalls. bindSettings writes the
 * 15 columns shared by the insert and update adapters, and readSettings rebuilds a
 * CachedWapGlobalSettings from a cursor row; the two flag conversions must stay mirror images.
 * Writes run in a transaction. getSettings reads once, while observeSettings keeps its query and
 * re-runs it each time the table changes.
 */
package com.weldaza.fma.core.data.cache;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.CachedWapGlobalSettings;

import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Written by hand in the style of Room's generated code (no Room annotation processor in this build). */
public final class RegionCacheDao_Impl extends RegionCacheDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CachedWapGlobalSettings> __insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<CachedWapGlobalSettings> __updateAdapter;

  public RegionCacheDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // OR IGNORE skips a row that breaks a constraint, such as a duplicate key, so insert returns
    // -1 for it instead of replacing the stored settings.
    this.__insertionAdapter = RoomCalls.insertionAdapter(__db,
        "INSERT OR IGNORE INTO `wap_global_settings` (`id`,`show_signed_in_visits_only`,`show_visit_class_count`,`defer_add_user`,`hide_facebook_login`,`hide_apple_login`,`hide_google_login`,`hide_home_screen`,`video_tab`,`sync_credit_card_with_profile`,`enable_metrics`,`whats_hot_label`,`enable_achievements_feature`,`enable_invite_a_friend`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
        RegionCacheDao_Impl::bindSettings);
    this.__updateAdapter = RoomCalls.updateAdapter(__db,
        "UPDATE OR IGNORE `wap_global_settings` SET `id` = ?,`show_signed_in_visits_only` = ?,`show_visit_class_count` = ?,`defer_add_user` = ?,`hide_facebook_login` = ?,`hide_apple_login` = ?,`hide_google_login` = ?,`hide_home_screen` = ?,`video_tab` = ?,`sync_credit_card_with_profile` = ?,`enable_metrics` = ?,`whats_hot_label` = ?,`enable_achievements_feature` = ?,`enable_invite_a_friend` = ?,`timestamp` = ? WHERE `id` = ?",
        (statement, entity) -> {
          bindSettings(statement, entity);
          // Slot 16 is the WHERE id, so the update only touches the row of this entity's own owner
          // id.
          statement.bindLong(16, entity.getId());
        });
  }

  private static void bindSettings(final SupportSQLiteStatement statement, final CachedWapGlobalSettings entity) {
    statement.bindLong(1, entity.getId());
    // Flags are stored as 1 for true and 0 for false; for example, hideAppleLogin set to true
    // binds 1 at slot 6.
    statement.bindLong(2, entity.getShowSignedInVisitsOnly() ? 1 : 0);
    statement.bindLong(3, entity.getShowVisitClassCount() ? 1 : 0);
    statement.bindLong(4, entity.getDeferAddUser() ? 1 : 0);
    statement.bindLong(5, entity.getHideFacebookLogin() ? 1 : 0);
    statement.bindLong(6, entity.getHideAppleLogin() ? 1 : 0);
    statement.bindLong(7, entity.getHideGoogleLogin() ? 1 : 0);
    statement.bindLong(8, entity.getHideHomeScreen() ? 1 : 0);
    // video_tab and whats_hot_label are the only text columns; every other column is bound as an
    // integer.
    statement.bindString(9, entity.getVideoTab());
    statement.bindLong(10, entity.getSyncCreditCardWithProfile() ? 1 : 0);
    statement.bindLong(11, entity.getEnableMetrics() ? 1 : 0);
    statement.bindString(12, entity.getWhatsHotLabel());
    statement.bindLong(13, entity.getEnableAchievements() ? 1 : 0);
    statement.bindLong(14, entity.getEnableInviteAFriend() ? 1 : 0);
    statement.bindLong(15, entity.getTimestamp());
  }

  private static CachedWapGlobalSettings readSettings(final Cursor _cursor) {
    // Flags read back as true for any nonzero value, so a stored 1 or a stored 2 both give true,
    // and only 0 gives false.
    final CachedWapGlobalSettings _result = new CachedWapGlobalSettings(
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "show_signed_in_visits_only")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "show_visit_class_count")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "defer_add_user")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "hide_facebook_login")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "hide_apple_login")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "hide_google_login")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "hide_home_screen")) != 0,
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "video_tab")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "sync_credit_card_with_profile")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "enable_metrics")) != 0,
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "whats_hot_label")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "enable_achievements_feature")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "enable_invite_a_friend")) != 0);
    // The timestamp is not a constructor argument, so it is set after construction.
    _result.setTimestamp(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp")));
    return _result;
  }

  @Override
  public Object insert(final CachedWapGlobalSettings obj, final Continuation<? super Long> $completion) {
    return RoomCalls.executeInTransaction(__db, () -> __insertionAdapter.insertAndReturnId(obj), $completion);
  }

  @Override
  public Object update(final CachedWapGlobalSettings obj, final Continuation<? super Integer> $completion) {
    // Returns the number of rows changed, 0 when the owner id has no row.
    return RoomCalls.executeInTransaction(__db, () -> __updateAdapter.handle(obj), $completion);
  }

  @Override
  public Flow<CachedWapGlobalSettings> observeSettings(final int ownerId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM wap_global_settings WHERE id = ?", 1);
    _statement.bindLong(1, ownerId);
    // Only wap_global_settings is watched, so any write to that table re-runs the query, even a
    // write for another owner. The pooled statement is kept across reruns rather than given back
    // after each read. If owner 42 has no row, the flow emits null, then emits the row once it is
    // inserted.
    return RoomCalls.observeFirst(__db, new String[] {"wap_global_settings"}, _statement, RegionCacheDao_Impl::readSettings);
  }

  @Override
  public Object getSettings(final int ownerId, final Continuation<? super CachedWapGlobalSettings> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM wap_global_settings WHERE id = ?", 1);
    _statement.bindLong(1, ownerId);
    // Returns null when no row has this owner id, because only the first row is read and an empty
    // cursor gives null.
    return RoomCalls.queryFirst(__db, _statement, RegionCacheDao_Impl::readSettings, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because every column is bound as text or as an integer.
    return Collections.emptyList();
  }
}
