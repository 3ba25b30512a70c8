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
import java.util.concurrent.Callable;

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
    this.__insertionAdapter = new EntityInsertionAdapter<CachedClientCreditCard>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `client_credit_card` (`site_id`,`client_id`,`card_type`,`last_four`,`card_holder`,`exp_month`,`exp_year`,`billing_address`,`billing_city`,`billing_state`,`billing_postal_code`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CachedClientCreditCard entity) {
        bindCard(statement, entity);
      }
    };
    this.__updateAdapter = new EntityDeletionOrUpdateAdapter<CachedClientCreditCard>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `client_credit_card` SET `site_id` = ?,`client_id` = ?,`card_type` = ?,`last_four` = ?,`card_holder` = ?,`exp_month` = ?,`exp_year` = ?,`billing_address` = ?,`billing_city` = ?,`billing_state` = ?,`billing_postal_code` = ?,`timestamp` = ? WHERE `client_id` = ? AND `site_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CachedClientCreditCard entity) {
        bindCard(statement, entity);
        statement.bindString(13, entity.getClientId());
        statement.bindString(14, entity.getSiteId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM client_credit_card";
      }
    };
  }

  private static void bindCard(final SupportSQLiteStatement statement, final CachedClientCreditCard entity) {
    statement.bindString(1, entity.getSiteId());
    statement.bindString(2, entity.getClientId());
    bindNullable(statement, 3, entity.getCardType());
    bindNullable(statement, 4, entity.getLastFour());
    bindNullable(statement, 5, entity.getCardHolder());
    bindNullable(statement, 6, entity.getExpMonth());
    bindNullable(statement, 7, entity.getExpYear());
    bindNullable(statement, 8, entity.getAddress());
    bindNullable(statement, 9, entity.getCity());
    bindNullable(statement, 10, entity.getState());
    bindNullable(statement, 11, entity.getPostalCode());
    statement.bindLong(12, entity.getTimestamp());
  }

  private static void bindNullable(final SupportSQLiteStatement statement, final int index, final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @Override
  public Object insert(final CachedClientCreditCard obj, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        return __insertionAdapter.insertAndReturnId(obj);
      }
    }, $completion);
  }

  @Override
  public Object update(final CachedClientCreditCard obj, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        return __updateAdapter.handle(obj);
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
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
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
