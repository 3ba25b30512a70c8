/*
 * Implements the user profile DAO over the `user` table by binding entity fields to SQL and
 * reading rows back. The constructor prepares an insert adapter, an update adapter and a shared
 * DELETE statement once, all against the same RoomDatabase. bindUser fills the same seventeen
 * column positions for both adapters, and readUser turns a cursor row into an entity for both
 * lookups. Corporation names and birth date pass through the two converters in both directions, so
 * a written row reads back through the inverse conversions. Each call hands the caller's coroutine
 * continuation to a RoomCalls helper.
 */
package com.weldaza.fma.core.data.cache;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.CachedConnectUserProfile;
import com.weldaza.fma.core.data.cache.mapper.converters.StringListTypeConverter;

import converters.LocalDateConverter;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Written by hand in the style of Room's generated code (no Room annotation processor in this build). */
public final class ConnectUserProfileCache_Impl extends ConnectUserProfileCache {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CachedConnectUserProfile> __insertionAdapter;

  /**
   * Turns the corporation name list into the single text stored at position 15, and back again in
   * readUser. One instance serves every statement of this DAO.
   */
  private final StringListTypeConverter __stringListTypeConverter = new StringListTypeConverter();

  /**
   * Converts the birth date to the text bound at position 16 and back from the birth_date column
   * in readUser.
   */
  private final LocalDateConverter __localDateConverter = new LocalDateConverter();

  private final EntityDeletionOrUpdateAdapter<CachedConnectUserProfile> __updateAdapter;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public ConnectUserProfileCache_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // With INSERT OR IGNORE, a row that breaks a uniqueness constraint is left as it is rather
    // than replaced. SQLite then reports no inserted row, so insertAndReturnId yields -1 instead
    // of a row id.
    this.__insertionAdapter = RoomCalls.insertionAdapter(__db,
        "INSERT OR IGNORE INTO `user` (`id`,`username`,`First_name`,`last_name`,`address`,`city`,`state`,`zip`,`gender`,`country`,`marketing_opt_in`,`mobile_phone`,`profile_image_url`,`identity_user_id`,`corporation_names`,`birth_date`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
        this::bindUser);
    // The SET list reuses bindUser for placeholders 1 to 17, so the WHERE id is the 18th
    // placeholder and is bound separately. For a profile with id 5, positions 1 and 18 both get 5,
    // so the row is matched by its own id.
    this.__updateAdapter = RoomCalls.updateAdapter(__db,
        "UPDATE OR IGNORE `user` SET `id` = ?,`username` = ?,`First_name` = ?,`last_name` = ?,`address` = ?,`city` = ?,`state` = ?,`zip` = ?,`gender` = ?,`country` = ?,`marketing_opt_in` = ?,`mobile_phone` = ?,`profile_image_url` = ?,`identity_user_id` = ?,`corporation_names` = ?,`birth_date` = ?,`timestamp` = ? WHERE `id` = ?",
        (statement, entity) -> {
          bindUser(statement, entity);
          statement.bindLong(18, entity.getId());
        });
    // One compiled DELETE is shared by every clear call instead of being compiled anew each time.
    this.__preparedStmtOfClear = RoomCalls.sharedStatement(__db, "DELETE FROM user");
  }

  /**
   * Binds in the exact order of the INSERT column list. Adding a column means changing both SQL
   * strings, this method and readUser together, and moving the 18 in the update binder.
   */
  private void bindUser(final SupportSQLiteStatement statement, final CachedConnectUserProfile entity) {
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
    // SQLite has no boolean type, so the flag is stored as 1 or 0, and readUser treats any nonzero
    // value as true.
    statement.bindLong(11, entity.getMarketingOptIn() ? 1L : 0L);
    statement.bindString(12, entity.getMobilePhone());
    statement.bindString(13, entity.getProfileImageUrl());
    statement.bindString(14, entity.getIdentityUserId());
    statement.bindString(15, __stringListTypeConverter.fromStringList(entity.getCorporationNames()));
    statement.bindString(16, __localDateConverter.dateToString(entity.getBirthDate()));
    statement.bindLong(17, entity.getTimestamp());
  }

  /**
   * Looks each column up by name rather than position, so SELECT * works whatever the table's
   * column order. A column that is absent throws instead of being read from the wrong slot.
   */
  private CachedConnectUserProfile readUser(final Cursor _cursor) {
    final CachedConnectUserProfile _result = new CachedConnectUserProfile(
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
    // The constructor takes no timestamp, so the stored value is set here. Without this line the
    // entity would not carry the timestamp saved with the row.
    _result.setTimestamp(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp")));
    return _result;
  }

  /**
   * The result is the new row id, or -1 when OR IGNORE skipped a conflicting row.
   */
  @Override
  public Object insert(final CachedConnectUserProfile obj, final Continuation<? super Long> $completion) {
    return RoomCalls.executeInTransaction(__db, () -> __insertionAdapter.insertAndReturnId(obj), $completion);
  }

  /**
   * handle yields the number of rows the UPDATE changed, so 0 means no row had this id or the
   * update was ignored.
   */
  @Override
  public Object update(final CachedConnectUserProfile obj, final Continuation<? super Integer> $completion) {
    return RoomCalls.executeInTransaction(__db, () -> __updateAdapter.handle(obj), $completion);
  }

  /**
   * Uses the Unit variant because clear declares no result. NO_ARGUMENTS is passed because the
   * DELETE has no placeholders.
   */
  @Override
  public Object clear(final Continuation<? super Unit> $completion) {
    return RoomCalls.executeUpdateDeleteForUnit(__db, __preparedStmtOfClear, RoomCalls.NO_ARGUMENTS, $completion);
  }

  @Override
  public Flow<CachedConnectUserProfile> observeUser(final String id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user WHERE identity_user_id = ?", 1);
    _statement.bindString(1, id);
    // Only user is named as the table to watch. readUser maps the first row of each result.
    return RoomCalls.observeFirst(__db, new String[] {"user"}, _statement, this::readUser);
  }

  @Override
  public Object getUser(final String id, final Continuation<? super CachedConnectUserProfile> $completion) {
    // A new query is acquired on every call because a RoomSQLiteQuery carries its bound argument
    // with it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user WHERE identity_user_id = ?", 1);
    _statement.bindString(1, id);
    return RoomCalls.queryFirst(__db, _statement, this::readUser, $completion);
  }

  /**
   * Empty because both converters are created directly in this class, so the database builder
   * needs to supply no converter instances.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
