/*
 * Implements the client card DAO. The constructor prepares a replacing insert, an update matched
 * on client_id and site_id, and a shared delete for the whole table. bindCard fills both write
 * statements: the two key strings go straight to bindString and the nine card and billing fields
 * go through RoomCalls.bindNullableString. Inserts and updates run through CoroutinesRoom.execute
 * in a transaction, and deleteAll runs through RoomCalls.
 */
package com.weldaza.fma.core.data.cache;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.CachedClientCreditCard;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Written by hand in the style of Room's generated code (no Room annotation processor in this build). */
public final class ClientCreditCardDao_Impl extends ClientCreditCardDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CachedClientCreditCard> __insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<CachedClientCreditCard> __updateAdapter;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ClientCreditCardDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE makes a card that conflicts with a stored row replace that row rather than be
    // ignored.
    this.__insertionAdapter = RoomCalls.insertionAdapter(__db,
        "INSERT OR REPLACE INTO `client_credit_card` (`site_id`,`client_id`,`card_type`,`last_four`,`card_holder`,`exp_month`,`exp_year`,`billing_address`,`billing_city`,`billing_state`,`billing_postal_code`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)",
        ClientCreditCardDao_Impl::bindCard);
    // OR ABORT makes a constraint conflict fail the update with an exception.
    this.__updateAdapter = RoomCalls.updateAdapter(__db,
        "UPDATE OR ABORT `client_credit_card` SET `site_id` = ?,`client_id` = ?,`card_type` = ?,`last_four` = ?,`card_holder` = ?,`exp_month` = ?,`exp_year` = ?,`billing_address` = ?,`billing_city` = ?,`billing_state` = ?,`billing_postal_code` = ?,`timestamp` = ? WHERE `client_id` = ? AND `site_id` = ?",
        (statement, entity) -> {
          bindCard(statement, entity);
          statement.bindString(13, entity.getClientId());
          // Indices 13 and 14 are the WHERE placeholders, client_id then site_id, after the twelve
          // SET values.
          statement.bindString(14, entity.getSiteId());
        });
    this.__preparedStmtOfDeleteAll = RoomCalls.sharedStatement(__db, "DELETE FROM client_credit_card");
  }

  /**
   * Binds in the column order of both write statements. site_id and client_id at 1 and 2 use
   * bindString and so must be set. Indices 3 to 11 use bindNullableString, and timestamp is bound
   * last at 12.
   */
  private static void bindCard(final SupportSQLiteStatement statement, final CachedClientCreditCard entity) {
    statement.bindString(1, entity.getSiteId());
    statement.bindString(2, entity.getClientId());
    RoomCalls.bindNullableString(statement, 3, entity.getCardType());
    RoomCalls.bindNullableString(statement, 4, entity.getLastFour());
    RoomCalls.bindNullableString(statement, 5, entity.getCardHolder());
    RoomCalls.bindNullableString(statement, 6, entity.getExpMonth());
    RoomCalls.bindNullableString(statement, 7, entity.getExpYear());
    RoomCalls.bindNullableString(statement, 8, entity.getAddress());
    RoomCalls.bindNullableString(statement, 9, entity.getCity());
    RoomCalls.bindNullableString(statement, 10, entity.getState());
    RoomCalls.bindNullableString(statement, 11, entity.getPostalCode());
    statement.bindLong(12, entity.getTimestamp());
  }

  @Override
  public Object insert(final CachedClientCreditCard obj, final Continuation<? super Long> $completion) {
    // The true argument runs the insert inside a transaction.
    return CoroutinesRoom.execute(__db, true, () -> __insertionAdapter.insertAndReturnId(obj), $completion);
  }

  @Override
  public Object update(final CachedClientCreditCard obj, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> __updateAdapter.handle(obj), $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    // The delete has no placeholders, so NO_ARGUMENTS is passed, and the Unit return drops the
    // deleted-row count.
    return RoomCalls.executeUpdateDeleteForUnit(__db, __preparedStmtOfDeleteAll, RoomCalls.NO_ARGUMENTS, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
