package com.weldaza.fma.core.data.cache;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.CachedBlockedReview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/** Written by hand in the style of Room's generated code (no Room annotation processor in this build). */
public final class BlockedReviewDao_Impl extends BlockedReviewDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CachedBlockedReview> __insertionAdapterOfCachedBlockedReview;

  private final EntityDeletionOrUpdateAdapter<CachedBlockedReview> __updateAdapterOfCachedBlockedReview;

  public BlockedReviewDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCachedBlockedReview = new EntityInsertionAdapter<CachedBlockedReview>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `blocked_reviews` (`review_id`,`site_id`,`location_id`,`timestamp`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final CachedBlockedReview entity) {
        statement.bindString(1, entity.getReviewId());
        statement.bindString(2, entity.getSiteId());
        statement.bindString(3, entity.getLocationId());
        statement.bindLong(4, entity.getTimestamp());
      }
    };
    this.__updateAdapterOfCachedBlockedReview = new EntityDeletionOrUpdateAdapter<CachedBlockedReview>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR IGNORE `blocked_reviews` SET `review_id` = ?,`site_id` = ?,`location_id` = ?,`timestamp` = ? WHERE `review_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final CachedBlockedReview entity) {
        statement.bindString(1, entity.getReviewId());
        statement.bindString(2, entity.getSiteId());
        statement.bindString(3, entity.getLocationId());
        statement.bindLong(4, entity.getTimestamp());
        statement.bindString(5, entity.getReviewId());
      }
    };
  }

  @Override
  public Object insert(final CachedBlockedReview obj, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfCachedBlockedReview.insertAndReturnId(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final CachedBlockedReview obj, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          _total += __updateAdapterOfCachedBlockedReview.handle(obj);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getBlockedReviewIds(final String siteId, final String locationId,
      final Continuation<? super List<String>> $completion) {
    final String _sql = "SELECT review_id FROM blocked_reviews WHERE site_id = ? AND location_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, siteId);
    _statement.bindString(2, locationId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      @NonNull
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(_cursor.getString(0));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
