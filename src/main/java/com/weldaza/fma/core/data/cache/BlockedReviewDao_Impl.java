/*
 * Implements BlockedReviewDao for the blocked_reviews table. The constructor builds the insert and
 * update statements once around a shared binder for the four columns, and both writes run through
 * RoomCalls.executeInTransaction. getBlockedReviewIds binds the site and location to a pooled
 * query and returns the review_id column as strings. All keys are stored as text, so ids that
 * blockReview converts with toString must be matched in that same form.
 */
package com.weldaza.fma.core.data.cache;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.CachedBlockedReview;

import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;

/** Written by hand in the style of Room's generated code (no Room annotation processor in this build). */
public final class BlockedReviewDao_Impl extends BlockedReviewDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CachedBlockedReview> __insertionAdapterOfCachedBlockedReview;

  private final EntityDeletionOrUpdateAdapter<CachedBlockedReview> __updateAdapterOfCachedBlockedReview;

  public BlockedReviewDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCachedBlockedReview = RoomCalls.insertionAdapter(__db,
        "INSERT OR IGNORE INTO `blocked_reviews` (`review_id`,`site_id`,`location_id`,`timestamp`) VALUES (?,?,?,?)",
        BlockedReviewDao_Impl::bindReview);
    this.__updateAdapterOfCachedBlockedReview = RoomCalls.updateAdapter(__db,
        "UPDATE OR IGNORE `blocked_reviews` SET `review_id` = ?,`site_id` = ?,`location_id` = ?,`timestamp` = ? WHERE `review_id` = ?",
        (statement, entity) -> {
          bindReview(statement, entity);
          // The fifth slot is the WHERE key, so the row whose review_id equals the entity's is
          // rewritten, including its timestamp.
          statement.bindString(5, entity.getReviewId());
        });
  }

  private static void bindReview(final SupportSQLiteStatement statement, final CachedBlockedReview entity) {
    statement.bindString(1, entity.getReviewId());
    statement.bindString(2, entity.getSiteId());
    statement.bindString(3, entity.getLocationId());
    statement.bindLong(4, entity.getTimestamp());
  }

  @Override
  public Object insert(final CachedBlockedReview obj, final Continuation<? super Long> $completion) {
    // insertAndReturnId returns -1 when OR IGNORE skips a row whose review_id already exists.
    return RoomCalls.executeInTransaction(__db, () -> __insertionAdapterOfCachedBlockedReview.insertAndReturnId(obj), $completion);
  }

  @Override
  public Object update(final CachedBlockedReview obj, final Continuation<? super Integer> $completion) {
    return RoomCalls.executeInTransaction(__db, () -> __updateAdapterOfCachedBlockedReview.handle(obj), $completion);
  }

  @Override
  public Object getBlockedReviewIds(final String siteId, final String locationId,
      final Continuation<? super List<String>> $completion) {
    final String _sql = "SELECT review_id FROM blocked_reviews WHERE site_id = ? AND location_id = ?";
    // Takes a pooled statement sized for two arguments, which fill slots 1 and 2. A site stored
    // through blockReview as 12 must therefore be queried as "12".
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, siteId);
    _statement.bindString(2, locationId);
    // Only review_id is selected, so each row is read from column 0.
    return RoomCalls.queryList(__db, _statement, _cursor -> _cursor.getString(0), $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
