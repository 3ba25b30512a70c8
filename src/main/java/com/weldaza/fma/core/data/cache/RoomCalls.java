// What the hand-written Room DAO implementations (*_Impl) share: adapters, statements, queries and flows run as Room's generated code runs them.
package com.weldaza.fma.core.data.cache;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

final class RoomCalls {
  /** Binds an entity's columns to an insert or update statement. */
  interface EntityBinding<T> {
    void bind(@NonNull SupportSQLiteStatement statement, @NonNull T entity);
  }

  /** Binds the arguments of a shared statement. */
  interface StatementBinding {
    void bind(@NonNull SupportSQLiteStatement statement);
  }

  /** Reads the row the cursor stands on. */
  interface RowReader<T> {
    T read(@NonNull Cursor cursor);
  }

  /** For a shared statement that takes no arguments. */
  static final StatementBinding NO_ARGUMENTS = statement -> { };

  private RoomCalls() {
  }

  static <T> EntityInsertionAdapter<T> insertionAdapter(final RoomDatabase db, final String query,
      final EntityBinding<T> binding) {
    return new EntityInsertionAdapter<T>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        return query;
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final T entity) {
        binding.bind(statement, entity);
      }
    };
  }

  static <T> EntityDeletionOrUpdateAdapter<T> updateAdapter(final RoomDatabase db, final String query,
      final EntityBinding<T> binding) {
    return new EntityDeletionOrUpdateAdapter<T>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        return query;
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final T entity) {
        binding.bind(statement, entity);
      }
    };
  }

  static SharedSQLiteStatement sharedStatement(final RoomDatabase db, final String query) {
    return new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        return query;
      }
    };
  }

  /** Binds [value] at [index], or NULL where there is none. */
  static void bindNullableString(final SupportSQLiteStatement statement, final int index, @Nullable final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  /** Calls [body] inside a transaction of [db] and returns its result. */
  static <T> T inTransaction(final RoomDatabase db, final Callable<T> body) throws Exception {
    // Success is marked only after body returns; if it throws, endTransaction rolls every change
    // back.
    db.beginTransaction();
    try {
      final T _result = body.call();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  /** Runs [body] (an adapter's insert, update or delete) in a transaction on Room's transaction dispatcher. */
  static <T> Object executeInTransaction(final RoomDatabase db, final Callable<T> body,
      final Continuation<? super T> $completion) {
    // The true flag runs this on Room's transaction dispatcher; inTransaction then wraps the
    // adapter call so a partial write is rolled back.
    return CoroutinesRoom.execute(db, true, () -> inTransaction(db, body), $completion);
  }

  /** Runs a shared UPDATE/DELETE statement in a transaction and returns the count of rows it changed. */
  static Object executeUpdateDelete(final RoomDatabase db, final SharedSQLiteStatement statement,
      final StatementBinding binding, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(db, true, () -> updateDelete(db, statement, binding), $completion);
  }

  /** Runs a shared UPDATE/DELETE statement in a transaction, for DAO methods that return nothing. */
  static Object executeUpdateDeleteForUnit(final RoomDatabase db, final SharedSQLiteStatement statement,
      final StatementBinding binding, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, () -> {
      // The changed-row count is dropped so the caller gets Unit.
      updateDelete(db, statement, binding);
      return Unit.INSTANCE;
    }, $completion);
  }

  private static int updateDelete(final RoomDatabase db, final SharedSQLiteStatement statement,
      final StatementBinding binding) throws Exception {
    // The shared statement is compiled once and reused; release must run even on failure, or later
    // callers get a fresh statement each time.
    final SupportSQLiteStatement _stmt = statement.acquire();
    binding.bind(_stmt);
    try {
      return inTransaction(db, _stmt::executeUpdateDelete);
    } finally {
      statement.release(_stmt);
    }
  }

  /** Every row of [query]; closes the cursor and gives a pooled RoomSQLiteQuery back. */
  static <T> List<T> readList(final RoomDatabase db, final SupportSQLiteQuery query,
      @Nullable final CancellationSignal cancellationSignal, final RowReader<T> reader) {
    return read(db, query, cancellationSignal, true, _cursor -> readRows(_cursor, reader));
  }

  /** The first row of [query], or null; closes the cursor and gives a pooled RoomSQLiteQuery back. */
  @Nullable
  static <T> T readFirst(final RoomDatabase db, final SupportSQLiteQuery query,
      @Nullable final CancellationSignal cancellationSignal, final RowReader<T> reader) {
    // An empty result leaves moveToFirst false and yields null.
    return read(db, query, cancellationSignal, true, _cursor -> _cursor.moveToFirst() ? reader.read(_cursor) : null);
  }

  /** Reads every row of [query] on Room's query dispatcher. */
  static <T> Object queryList(final RoomDatabase db, final SupportSQLiteQuery query, final RowReader<T> reader,
      final Continuation<? super List<T>> $completion) {
    // The signal lets coroutine cancellation abort a query already running on the query
    // dispatcher.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal,
        () -> readList(db, query, _cancellationSignal, reader), $completion);
  }

  /** Reads the first row of [query], or null, on Room's query dispatcher. */
  static <T> Object queryFirst(final RoomDatabase db, final SupportSQLiteQuery query, final RowReader<T> reader,
      final Continuation<? super T> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal,
        () -> readFirst(db, query, _cancellationSignal, reader), $completion);
  }

  /** Every row of [query], read again whenever one of [tables] changes. */
  static <T> Flow<List<T>> observeList(final RoomDatabase db, final String[] tables, final SupportSQLiteQuery query,
      final RowReader<T> reader) {
    return observe(db, tables, query, _cursor -> readRows(_cursor, reader));
  }

  /** The first row of [query], or null, read again whenever one of [tables] changes. */
  static <T> Flow<T> observeFirst(final RoomDatabase db, final String[] tables, final SupportSQLiteQuery query,
      final RowReader<T> reader) {
    return observe(db, tables, query, _cursor -> _cursor.moveToFirst() ? reader.read(_cursor) : null);
  }

  private static <T> Flow<T> observe(final RoomDatabase db, final String[] tables, final SupportSQLiteQuery query,
      final RowReader<T> cursorReader) {
    // The flow re-runs the same query on every change of the tables, so read must not release it;
    // false keeps it.
    return CoroutinesRoom.createFlow(db, false, tables, new Callable<T>() {
      @Override
      public T call() throws Exception {
        return read(db, query, null, false, cursorReader);
      }

      // The pooled query is given back only once the callable is garbage-collected, since the flow
      // may re-run it until then.
      @Override
      protected void finalize() {
        release(query);
      }
    });
  }

  private static <T> List<T> readRows(final Cursor _cursor, final RowReader<T> reader) {
    // getCount sizes the list up front; the cursor starts before the first row, so moveToNext also
    // visits row one.
    final List<T> _result = new ArrayList<T>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      _result.add(reader.read(_cursor));
    }
    return _result;
  }

  private static <T> T read(final RoomDatabase db, final SupportSQLiteQuery query,
      @Nullable final CancellationSignal cancellationSignal, final boolean releaseQuery,
      final RowReader<T> cursorReader) {
    // false: the cursor is not copied into memory first. The cursor is closed even if the reader
    // throws.
    final Cursor _cursor = DBUtil.query(db, query, false, cancellationSignal);
    try {
      return cursorReader.read(_cursor);
    } finally {
      _cursor.close();
      if (releaseQuery) {
        release(query);
      }
    }
  }

  private static void release(final SupportSQLiteQuery query) {
    // Only RoomSQLiteQuery is pooled; a RawSqlQuery or other query passes through untouched.
    if (query instanceof RoomSQLiteQuery) {
      ((RoomSQLiteQuery) query).release();
    }
  }
}
