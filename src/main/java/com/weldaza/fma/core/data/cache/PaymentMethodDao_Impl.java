/*
 * Keeps cached payment methods in payment_method, keyed by a text id rather than a number. The
 * static binder and reader share one column order for inserts, updates and every read. Deletes use
 * either one of two shared statements (a single id, or all rows) or a RawSqlQuery from the caller,
 * compiled on demand. Raw queries can be observed as a Flow or loaded once, and
 * storePaymentMethods runs the inherited logic for a site inside one transaction.
 */
package com.weldaza.fma.core.data.cache;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.CachedPaymentMethod;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Written by hand in the style of Room's generated code (no Room annotation processor in this build). */
public final class PaymentMethodDao_Impl extends PaymentMethodDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CachedPaymentMethod> __insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<CachedPaymentMethod> __updateAdapter;

  private final SharedSQLiteStatement __preparedStmtOfDeletePaymentMethod;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PaymentMethodDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = RoomCalls.insertionAdapter(__db,
        "INSERT OR IGNORE INTO `payment_method` (`id`,`billing_info_id`,`type`,`credit_card_type`,`credit_card_last_four_digits`,`expiration_date`,`gift_card_id`,`balance`,`site_id`,`site_name`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?)",
        PaymentMethodDao_Impl::bindPaymentMethod);
    // OR IGNORE skips a conflicting update instead of failing, and handle then counts zero changed
    // rows.
    this.__updateAdapter = RoomCalls.updateAdapter(__db,
        "UPDATE OR IGNORE `payment_method` SET `id` = ?,`billing_info_id` = ?,`type` = ?,`credit_card_type` = ?,`credit_card_last_four_digits` = ?,`expiration_date` = ?,`gift_card_id` = ?,`balance` = ?,`site_id` = ?,`site_name` = ?,`timestamp` = ? WHERE `id` = ?",
        (statement, entity) -> {
          bindPaymentMethod(statement, entity);
          // The WHERE id is text, so the key is bound with bindString at position 12, after the
          // eleven SET values. For id "pm-1", positions 1 and 12 both hold "pm-1".
          statement.bindString(12, entity.getPaymentId());
        });
    this.__preparedStmtOfDeletePaymentMethod = RoomCalls.sharedStatement(__db, "DELETE FROM payment_method WHERE payment_method.id=?");
    this.__preparedStmtOfDeleteAll = RoomCalls.sharedStatement(__db, "DELETE FROM payment_method");
  }

  /**
   * Balance, expiration and the last four digits are stored as text, so they keep whatever
   * formatting the entity carries.
   */
  private static void bindPaymentMethod(final SupportSQLiteStatement statement, final CachedPaymentMethod entity) {
    statement.bindString(1, entity.getPaymentId());
    statement.bindLong(2, entity.getBillingInfoId());
    statement.bindString(3, entity.getPaymentType());
    statement.bindString(4, entity.getCardType());
    statement.bindString(5, entity.getLastFourDigits());
    statement.bindString(6, entity.getExpiration());
    statement.bindString(7, entity.getGiftCardId());
    statement.bindString(8, entity.getBalance());
    statement.bindLong(9, entity.getSiteId());
    statement.bindString(10, entity.getSiteName());
    statement.bindLong(11, entity.getTimestamp());
  }

  /**
   * Lookups are by name, so a raw query must select all ten constructor columns plus timestamp.
   * The timestamp is applied after construction because the constructor does not take it.
   */
  private static CachedPaymentMethod readPaymentMethod(final Cursor _cursor) {
    final CachedPaymentMethod _item = new CachedPaymentMethod(
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "billing_info_id")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "type")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "credit_card_type")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "credit_card_last_four_digits")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_date")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "gift_card_id")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "balance")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "site_id")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "site_name")));
    _item.setTimestamp(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp")));
    return _item;
  }

  @Override
  public Object insert(final CachedPaymentMethod obj, final Continuation<? super Long> $completion) {
    return RoomCalls.executeInTransaction(__db, () -> __insertionAdapter.insertAndReturnId(obj), $completion);
  }

  @Override
  public Object update(final CachedPaymentMethod obj, final Continuation<? super Integer> $completion) {
    return RoomCalls.executeInTransaction(__db, () -> __updateAdapter.handle(obj), $completion);
  }

  @Override
  protected Flow<List<CachedPaymentMethod>> observeRawQuery(final RawSqlQuery sql) {
    // Only payment_method is named as the table to watch.
    return RoomCalls.observeList(__db, new String[] {"payment_method"}, sql, PaymentMethodDao_Impl::readPaymentMethod);
  }

  @Override
  protected Object loadRawQuery(final RawSqlQuery sql, final Continuation<? super List<CachedPaymentMethod>> $completion) {
    // With false, Room runs the read on its executor without opening a transaction. Each row
    // becomes an entity through readPaymentMethod.
    return CoroutinesRoom.execute(__db, false,
        () -> RoomCalls.readList(__db, sql, null, PaymentMethodDao_Impl::readPaymentMethod), $completion);
  }

  @Override
  protected Object deleteRawQuery(final RawSqlQuery sql, final Continuation<? super Integer> $completion) {
    // With true, Room runs this in its transaction context. The caller's SQL is compiled fresh
    // because its text varies per call, so no shared statement can hold it.
    return CoroutinesRoom.execute(__db, true, () -> {
      final SupportSQLiteStatement _stmt = __db.compileStatement(sql.getSql());
      // The caller's arguments must be bound before execution. SQLite treats any placeholder left
      // unbound as NULL.
      sql.bindTo(_stmt);
      // executeUpdateDelete returns how many rows were removed, and that count becomes the Integer
      // result.
      return RoomCalls.inTransaction(__db, _stmt::executeUpdateDelete);
    }, $completion);
  }

  @Override
  public Object deletePaymentMethod(final String id, final Continuation<? super Integer> $completion) {
    // Returns the deleted row count, which is 0 when no payment method has this id.
    return RoomCalls.executeUpdateDelete(__db, __preparedStmtOfDeletePaymentMethod, _stmt -> _stmt.bindString(1, id), $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return RoomCalls.executeUpdateDeleteForUnit(__db, __preparedStmtOfDeleteAll, RoomCalls.NO_ARGUMENTS, $completion);
  }

  @Override
  public Object storePaymentMethods(final int siteId, final List<CachedPaymentMethod> paymentMethods,
      final Continuation<? super Unit> $completion) {
    // Calls the abstract class's own implementation through super inside Room's withTransaction,
    // so its statements for that site commit together or roll back if it throws. Calling this
    // override instead would recurse.
    return RoomDatabaseKt.withTransaction(__db,
        (__cont) -> PaymentMethodDao_Impl.super.storePaymentMethods(siteId, paymentMethods, __cont), $completion);
  }

  /**
   * Empty because no column here goes through a type converter.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
