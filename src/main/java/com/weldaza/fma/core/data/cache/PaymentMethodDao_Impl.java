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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.CachedPaymentMethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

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
    this.__insertionAdapter = new EntityInsertionAdapter<CachedPaymentMethod>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `payment_method` (`id`,`billing_info_id`,`type`,`credit_card_type`,`credit_card_last_four_digits`,`expiration_date`,`gift_card_id`,`balance`,`site_id`,`site_name`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final CachedPaymentMethod entity) {
        bindPaymentMethod(statement, entity);
      }
    };
    this.__updateAdapter = new EntityDeletionOrUpdateAdapter<CachedPaymentMethod>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR IGNORE `payment_method` SET `id` = ?,`billing_info_id` = ?,`type` = ?,`credit_card_type` = ?,`credit_card_last_four_digits` = ?,`expiration_date` = ?,`gift_card_id` = ?,`balance` = ?,`site_id` = ?,`site_name` = ?,`timestamp` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final CachedPaymentMethod entity) {
        bindPaymentMethod(statement, entity);
        statement.bindString(12, entity.getPaymentId());
      }
    };
    this.__preparedStmtOfDeletePaymentMethod = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM payment_method WHERE payment_method.id=?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM payment_method";
      }
    };
  }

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

  private List<CachedPaymentMethod> read(final RawSqlQuery sql) {
    final Cursor _cursor = DBUtil.query(__db, sql, false, null);
    try {
      final List<CachedPaymentMethod> _result = new ArrayList<CachedPaymentMethod>(_cursor.getCount());
      while (_cursor.moveToNext()) {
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
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public Object insert(final CachedPaymentMethod obj, final Continuation<? super Long> $completion) {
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
  public Object update(final CachedPaymentMethod obj, final Continuation<? super Integer> $completion) {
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
  protected Flow<List<CachedPaymentMethod>> observeRawQuery(final RawSqlQuery sql) {
    return CoroutinesRoom.createFlow(__db, false, new String[] {"payment_method"}, new Callable<List<CachedPaymentMethod>>() {
      @Override
      @NonNull
      public List<CachedPaymentMethod> call() throws Exception {
        return read(sql);
      }
    });
  }

  @Override
  protected Object loadRawQuery(final RawSqlQuery sql, final Continuation<? super List<CachedPaymentMethod>> $completion) {
    return CoroutinesRoom.execute(__db, false, new Callable<List<CachedPaymentMethod>>() {
      @Override
      @NonNull
      public List<CachedPaymentMethod> call() throws Exception {
        return read(sql);
      }
    }, $completion);
  }

  @Override
  protected Object deleteRawQuery(final RawSqlQuery sql, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __db.compileStatement(sql.getSql());
        sql.bindTo(_stmt);
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deletePaymentMethod(final String id, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePaymentMethod.acquire();
        _stmt.bindString(1, id);
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeletePaymentMethod.release(_stmt);
        }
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
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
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
