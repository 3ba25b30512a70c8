/*
 * Stores, updates, clears and reads cached subscriber profile rows in the SQLite table
 * subscriber_user_profile through Room, always addressing a single row by the pair userId and
 * siteId. The constructor builds reusable statement objects over one RoomDatabase, and each public
 * method wraps its work in a Callable passed to CoroutinesRoom.execute along with the caller's
 * Continuation, so the result is delivered through the coroutine. Every write runs inside an
 * explicit begin, set-successful, end transaction, while the single read runs outside a
 * transaction and can be cancelled. One LocalDateConverter instance turns birth dates into column
 * text on the way in and back into LocalDate on the way out.
 */
package com.weldaza.fma.core.data.cache;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.CachedSubscriberClientProfile;

import converters.LocalDateConverter;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Extends SubscriberUserProfileDao and overrides its insert, update, deleteAllProfiles and
 * getProfile methods, each of which takes a Continuation and returns Object, the form a Kotlin
 * suspend function takes when seen from Java.
 */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class UserProfileDaoImpl extends SubscriberUserProfileDao {
  // The one database every adapter, shared statement and query in this class is bound to; it also
  // supplies the transaction calls the write methods make.
  private final RoomDatabase __db;

  // Holds the compiled INSERT OR IGNORE statement; on a conflict SQLite skips the row and leaves
  // any existing row untouched.
  private final EntityInsertionAdapter<CachedSubscriberClientProfile> __insertionAdapterOfCachedSubscriberClientProfile;

  // Shared by both write adapters and by getProfile, so birthDate is written and read back through
  // the same instance.
  private final LocalDateConverter __localDateConverter = new LocalDateConverter();

  // Holds the compiled UPDATE OR IGNORE statement, which binds the whole entity plus its own key
  // for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<CachedSubscriberClientProfile> __updateAdapterOfCachedSubscriberClientProfile;

  // Reusable statement that empties the table; acquire and release must be paired around each use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllProfiles;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByKey;

  // Only builds the statement holders; none of the SQL is compiled or run until a method first
  // uses it.
  public UserProfileDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Binding positions must match the column order in createQuery exactly: position 1 is userId,
    // 26 is timestamp, and a shift in either list would put values into the wrong columns without
    // any error.
    this.__insertionAdapterOfCachedSubscriberClientProfile = new EntityInsertionAdapter<CachedSubscriberClientProfile>(__db) {
      @Override
      public String createQuery() {
        // Twenty-six placeholders for twenty-six columns; adding a column means extending this
        // list, the bind method and the read in getProfile together.
        return "INSERT OR IGNORE INTO `subscriber_user_profile` (`userId`,`siteId`,`addressLine`,`birthDate`,`city`,`country`,`email`,`emailOptIn`,`emergencyContactInfoEmail`,`emergencyContactInfoName`,`emergencyContactInfoPhone`,`emergencyContactInfoRelationship`,`firstName`,`gender`,`homePhone`,`isCompany`,`isMale`,`lastName`,`liabilityRelease`,`middleName`,`mobilePhone`,`postalCode`,`referredBy`,`state`,`workPhone`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Each nullable String getter becomes an SQL NULL when null and bound text otherwise, so a
      // missing value is stored as NULL rather than as an empty string.
      @Override
      public void bind(SupportSQLiteStatement statement, CachedSubscriberClientProfile entity) {
        if (entity.getUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUserId());
        }
        if (entity.getSiteId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSiteId());
        }
        if (entity.getAddressLine() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAddressLine());
        }
        // The converter runs before the null check, so a null result from the converter, whatever
        // input produced it, is stored as NULL.
        final String _tmp = __localDateConverter.dateToString(entity.getBirthDate());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        if (entity.getCity() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCity());
        }
        if (entity.getCountry() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCountry());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getEmail());
        }
        // Booleans are stored as integers: true becomes 1 and false becomes 0, and getProfile
        // reads any nonzero value back as true.
        final int _tmp_1 = entity.getEmailOptIn() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        if (entity.getEmergencyContactInfoEmail() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getEmergencyContactInfoEmail());
        }
        if (entity.getEmergencyContactInfoName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getEmergencyContactInfoName());
        }
        if (entity.getEmergencyContactInfoPhone() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getEmergencyContactInfoPhone());
        }
        if (entity.getEmergencyContactInfoRelationship() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getEmergencyContactInfoRelationship());
        }
        if (entity.getFirstName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getFirstName());
        }
        if (entity.getGender() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getGender());
        }
        if (entity.getHomePhone() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getHomePhone());
        }
        // isCompany and isMale are primitive booleans here, so unlike the text columns they are
        // never bound as NULL.
        final int _tmp_2 = entity.isCompany() ? 1 : 0;
        statement.bindLong(16, _tmp_2);
        final int _tmp_3 = entity.isMale() ? 1 : 0;
        statement.bindLong(17, _tmp_3);
        if (entity.getLastName() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getLastName());
        }
        // liabilityRelease follows the same 1 or 0 encoding as emailOptIn.
        final int _tmp_4 = entity.getLiabilityRelease() ? 1 : 0;
        statement.bindLong(19, _tmp_4);
        if (entity.getMiddleName() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getMiddleName());
        }
        if (entity.getMobilePhone() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getMobilePhone());
        }
        if (entity.getPostalCode() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getPostalCode());
        }
        if (entity.getReferredBy() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getReferredBy());
        }
        if (entity.getState() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getState());
        }
        if (entity.getWorkPhone() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getWorkPhone());
        }
        // The timestamp is bound as a raw long with no conversion and no null branch.
        statement.bindLong(26, entity.getTimestamp());
      }
    };
    // The same value binding as the insert adapter for positions 1 to 26, followed by two extra
    // key positions for the WHERE clause.
    this.__updateAdapterOfCachedSubscriberClientProfile = new EntityDeletionOrUpdateAdapter<CachedSubscriberClientProfile>(__db) {
      @Override
      public String createQuery() {
        // The SET list writes userId and siteId back to the values the WHERE clause matches on, so
        // this update cannot move a row to a new key. With OR IGNORE, a constraint conflict skips
        // the row, which then counts as zero rows changed.
        return "UPDATE OR IGNORE `subscriber_user_profile` SET `userId` = ?,`siteId` = ?,`addressLine` = ?,`birthDate` = ?,`city` = ?,`country` = ?,`email` = ?,`emailOptIn` = ?,`emergencyContactInfoEmail` = ?,`emergencyContactInfoName` = ?,`emergencyContactInfoPhone` = ?,`emergencyContactInfoRelationship` = ?,`firstName` = ?,`gender` = ?,`homePhone` = ?,`isCompany` = ?,`isMale` = ?,`lastName` = ?,`liabilityRelease` = ?,`middleName` = ?,`mobilePhone` = ?,`postalCode` = ?,`referredBy` = ?,`state` = ?,`workPhone` = ?,`timestamp` = ? WHERE `userId` = ? AND `siteId` = ?";
      }

      // For an entity with userId "u1" and siteId "s1", positions 1 and 27 both receive "u1", and
      // positions 2 and 28 both receive "s1".
      @Override
      public void bind(SupportSQLiteStatement statement, CachedSubscriberClientProfile entity) {
        // Positions 1 to 26 fill the SET list in the same order as the insert column list.
        if (entity.getUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUserId());
        }
        if (entity.getSiteId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSiteId());
        }
        if (entity.getAddressLine() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAddressLine());
        }
        // Conversion and null handling for birthDate mirror the insert adapter, so both write
        // paths store the same text for the same date.
        final String _tmp = __localDateConverter.dateToString(entity.getBirthDate());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        if (entity.getCity() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCity());
        }
        if (entity.getCountry() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCountry());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getEmail());
        }
        // The same 1 or 0 encoding as on insert keeps updated rows readable by getProfile.
        final int _tmp_1 = entity.getEmailOptIn() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        if (entity.getEmergencyContactInfoEmail() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getEmergencyContactInfoEmail());
        }
        if (entity.getEmergencyContactInfoName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getEmergencyContactInfoName());
        }
        if (entity.getEmergencyContactInfoPhone() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getEmergencyContactInfoPhone());
        }
        if (entity.getEmergencyContactInfoRelationship() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getEmergencyContactInfoRelationship());
        }
        if (entity.getFirstName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getFirstName());
        }
        if (entity.getGender() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getGender());
        }
        if (entity.getHomePhone() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getHomePhone());
        }
        final int _tmp_2 = entity.isCompany() ? 1 : 0;
        statement.bindLong(16, _tmp_2);
        final int _tmp_3 = entity.isMale() ? 1 : 0;
        statement.bindLong(17, _tmp_3);
        if (entity.getLastName() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getLastName());
        }
        final int _tmp_4 = entity.getLiabilityRelease() ? 1 : 0;
        statement.bindLong(19, _tmp_4);
        if (entity.getMiddleName() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getMiddleName());
        }
        if (entity.getMobilePhone() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getMobilePhone());
        }
        if (entity.getPostalCode() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getPostalCode());
        }
        if (entity.getReferredBy() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getReferredBy());
        }
        if (entity.getState() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getState());
        }
        if (entity.getWorkPhone() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getWorkPhone());
        }
        // Position 26 ends the SET list, and the WHERE key follows.
        statement.bindLong(26, entity.getTimestamp());
        // If userId is null, it is bound as NULL, and since NULL never equals anything in SQL,
        // userId = NULL matches no row and the update changes nothing.
        if (entity.getUserId() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getUserId());
        }
        // siteId is the second half of the key; the two WHERE bindings together select at most the
        // rows matching both values.
        if (entity.getSiteId() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getSiteId());
        }
      }
    };
    // Reused across calls; the statement holds no bound arguments, so it needs no binding between
    // acquire and execute.
    this.__preparedStmtOfDeleteAllProfiles = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every cached profile is removed, whatever its userId or siteId.
        final String _query = "DELETE FROM subscriber_user_profile";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM subscriber_user_profile WHERE userId = ? AND siteId = ?";
        return _query;
      }
    };
  }

  // Delivers through the continuation the row id that the insert statement reports; on Android, a
  // row skipped by OR IGNORE is reported as -1.
  @Override
  public Object insert(final CachedSubscriberClientProfile profile,
      final Continuation<? super Long> $completion) {
    // Passing true marks this as work that needs a transaction, so Room runs it on its transaction
    // executor unless the calling thread already holds a transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The explicit transaction makes the insert all-or-nothing; without
        // setTransactionSuccessful, endTransaction rolls the work back.
        __db.beginTransaction();
        try {
          // Binds the entity through the insertion adapter's bind method and executes it in one
          // call.
          final Long _result = __insertionAdapterOfCachedSubscriberClientProfile.insertAndReturnId(profile);
          // Marked successful only after the insert returns; an exception skips this line, so the
          // finally block rolls back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs on success and on failure alike, so the transaction is never left open.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Delivers the number of rows the update changed: 1 when a row with the same userId and siteId
  // exists, and 0 when none does or the conflict rule skipped it.
  @Override
  public Object update(final CachedSubscriberClientProfile profile,
      final Continuation<? super Integer> $completion) {
    // Runs under the same transaction dispatch as insert.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the entity, runs the update and returns the count of changed rows.
          final Integer _total = __updateAdapterOfCachedSubscriberClientProfile.handle(profile);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Delivers Unit once the table has been emptied; the number of deleted rows is not passed back.
  @Override
  public Object deleteAllProfiles(final Continuation<? super Unit> $completion) {
    // Runs under the same transaction dispatch as insert.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Taken before the transaction starts, so it must be handed back in the finally block
        // whatever happens inside.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllProfiles.acquire();
        __db.beginTransaction();
        try {
          // Returns the number of deleted rows, which this method ignores.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after endTransaction, so the shared statement becomes reusable even when the
          // delete throws.
          __preparedStmtOfDeleteAllProfiles.release(_stmt);
        }
      }
    }, $completion);
  }

  // Delivers the cached profile matching both keys, or null when no row matches.
  @Override
  public Object getProfile(final String userId, final String siteId,
      final Continuation<? super CachedSubscriberClientProfile> $completion) {
    // Selects all columns, so the reads below look up each column by name instead of assuming
    // positions.
    final String _sql = "SELECT * FROM subscriber_user_profile WHERE userId = ? AND siteId = ?";
    // Takes a pooled query object sized for two arguments; it is returned to the pool in the
    // finally block after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Binding happens on the calling thread before the query is dispatched. A null userId is bound
    // as NULL, which the equality test never matches, so the result is null.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Position 2 is siteId, matching the second placeholder in the SQL.
    _argIndex = 2;
    if (siteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, siteId);
    }
    // Lets cancelling the coroutine abort the running query instead of waiting for it to finish.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false runs the read without a transaction on the query executor.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CachedSubscriberClientProfile>() {
      @Override
      public CachedSubscriberClientProfile call() throws Exception {
        // Executes the bound query and returns a cursor that must be closed in the finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are resolved once before reading; getColumnIndexOrThrow throws
          // IllegalArgumentException if the table lacks a named column, which catches a schema
          // that no longer matches.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
          final int _cursorIndexOfAddressLine = CursorUtil.getColumnIndexOrThrow(_cursor, "addressLine");
          final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDate");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfEmailOptIn = CursorUtil.getColumnIndexOrThrow(_cursor, "emailOptIn");
          final int _cursorIndexOfEmergencyContactInfoEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "emergencyContactInfoEmail");
          final int _cursorIndexOfEmergencyContactInfoName = CursorUtil.getColumnIndexOrThrow(_cursor, "emergencyContactInfoName");
          final int _cursorIndexOfEmergencyContactInfoPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "emergencyContactInfoPhone");
          final int _cursorIndexOfEmergencyContactInfoRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "emergencyContactInfoRelationship");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfHomePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "homePhone");
          final int _cursorIndexOfIsCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "isCompany");
          final int _cursorIndexOfIsMale = CursorUtil.getColumnIndexOrThrow(_cursor, "isMale");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfLiabilityRelease = CursorUtil.getColumnIndexOrThrow(_cursor, "liabilityRelease");
          final int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middleName");
          final int _cursorIndexOfMobilePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "mobilePhone");
          final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
          final int _cursorIndexOfReferredBy = CursorUtil.getColumnIndexOrThrow(_cursor, "referredBy");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfWorkPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "workPhone");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          // Declared final and assigned in each branch below, so every path either sets it or
          // throws.
          final CachedSubscriberClientProfile _result;
          // Only the first row is read. An empty result skips straight to the null branch, and any
          // further matching rows are ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpSiteId;
            if (_cursor.isNull(_cursorIndexOfSiteId)) {
              _tmpSiteId = null;
            } else {
              _tmpSiteId = _cursor.getString(_cursorIndexOfSiteId);
            }
            final String _tmpAddressLine;
            if (_cursor.isNull(_cursorIndexOfAddressLine)) {
              _tmpAddressLine = null;
            } else {
              _tmpAddressLine = _cursor.getString(_cursorIndexOfAddressLine);
            }
            // The raw birthDate text is read with the same null check as the other text columns
            // before conversion.
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfBirthDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfBirthDate);
            }
            // Whatever the converter returns for the stored text, including for NULL, becomes the
            // profile's birth date.
            final LocalDate _tmpBirthDate = __localDateConverter.stringToDate(_tmp);
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpCountry;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            // Boolean columns are read with getInt without a null check, so a NULL here is read as
            // 0 and becomes false.
            final boolean _tmpEmailOptIn;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfEmailOptIn);
            // Any nonzero stored value counts as true, matching the 1 or 0 that both write
            // adapters store.
            _tmpEmailOptIn = _tmp_1 != 0;
            final String _tmpEmergencyContactInfoEmail;
            if (_cursor.isNull(_cursorIndexOfEmergencyContactInfoEmail)) {
              _tmpEmergencyContactInfoEmail = null;
            } else {
              _tmpEmergencyContactInfoEmail = _cursor.getString(_cursorIndexOfEmergencyContactInfoEmail);
            }
            final String _tmpEmergencyContactInfoName;
            if (_cursor.isNull(_cursorIndexOfEmergencyContactInfoName)) {
              _tmpEmergencyContactInfoName = null;
            } else {
              _tmpEmergencyContactInfoName = _cursor.getString(_cursorIndexOfEmergencyContactInfoName);
            }
            final String _tmpEmergencyContactInfoPhone;
            if (_cursor.isNull(_cursorIndexOfEmergencyContactInfoPhone)) {
              _tmpEmergencyContactInfoPhone = null;
            } else {
              _tmpEmergencyContactInfoPhone = _cursor.getString(_cursorIndexOfEmergencyContactInfoPhone);
            }
            final String _tmpEmergencyContactInfoRelationship;
            if (_cursor.isNull(_cursorIndexOfEmergencyContactInfoRelationship)) {
              _tmpEmergencyContactInfoRelationship = null;
            } else {
              _tmpEmergencyContactInfoRelationship = _cursor.getString(_cursorIndexOfEmergencyContactInfoRelationship);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
            }
            final String _tmpHomePhone;
            if (_cursor.isNull(_cursorIndexOfHomePhone)) {
              _tmpHomePhone = null;
            } else {
              _tmpHomePhone = _cursor.getString(_cursorIndexOfHomePhone);
            }
            final boolean _tmpIsCompany;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsCompany);
            _tmpIsCompany = _tmp_2 != 0;
            final boolean _tmpIsMale;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsMale);
            _tmpIsMale = _tmp_3 != 0;
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final boolean _tmpLiabilityRelease;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfLiabilityRelease);
            _tmpLiabilityRelease = _tmp_4 != 0;
            final String _tmpMiddleName;
            if (_cursor.isNull(_cursorIndexOfMiddleName)) {
              _tmpMiddleName = null;
            } else {
              _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
            }
            final String _tmpMobilePhone;
            if (_cursor.isNull(_cursorIndexOfMobilePhone)) {
              _tmpMobilePhone = null;
            } else {
              _tmpMobilePhone = _cursor.getString(_cursorIndexOfMobilePhone);
            }
            final String _tmpPostalCode;
            if (_cursor.isNull(_cursorIndexOfPostalCode)) {
              _tmpPostalCode = null;
            } else {
              _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
            }
            final String _tmpReferredBy;
            if (_cursor.isNull(_cursorIndexOfReferredBy)) {
              _tmpReferredBy = null;
            } else {
              _tmpReferredBy = _cursor.getString(_cursorIndexOfReferredBy);
            }
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            final String _tmpWorkPhone;
            if (_cursor.isNull(_cursorIndexOfWorkPhone)) {
              _tmpWorkPhone = null;
            } else {
              _tmpWorkPhone = _cursor.getString(_cursorIndexOfWorkPhone);
            }
            // Arguments follow the constructor's parameter order, which is the same column order
            // used on insert, except that timestamp is not among them.
            _result = new CachedSubscriberClientProfile(_tmpUserId,_tmpSiteId,_tmpAddressLine,_tmpBirthDate,_tmpCity,_tmpCountry,_tmpEmail,_tmpEmailOptIn,_tmpEmergencyContactInfoEmail,_tmpEmergencyContactInfoName,_tmpEmergencyContactInfoPhone,_tmpEmergencyContactInfoRelationship,_tmpFirstName,_tmpGender,_tmpHomePhone,_tmpIsCompany,_tmpIsMale,_tmpLastName,_tmpLiabilityRelease,_tmpMiddleName,_tmpMobilePhone,_tmpPostalCode,_tmpReferredBy,_tmpState,_tmpWorkPhone);
            // timestamp is restored through its setter after construction; without this line, the
            // profile would keep whatever value the constructor gives it.
            _result.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
          } else {
            // Reached when no row matches both keys, including when either key was null.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the query object goes back to the pool, on both normal and
          // exceptional exit.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns an empty, immutable list, so this class reports no converter classes that have to be
  // supplied from outside; its LocalDateConverter is created in the field above instead.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
