/*
 * Implements the favourite-location DAO over wap_location without its own row mapping. The insert
 * and update adapters come from WapLocationDao_Impl's factories, so both DAOs write location rows
 * the same way. The two favourite operations touch only the id and is_favorite columns: one reads
 * ids, and one rewrites the flag through a shared UPDATE statement.
 */
package com.weldaza.fma.core.data.cache;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.CachedWapLocation;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Written by hand in the style of Room's generated code (no Room annotation processor in this build). */
public final class FavoriteLocationDao_Impl extends FavoriteLocationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CachedWapLocation> __insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<CachedWapLocation> __updateAdapter;

  private final SharedSQLiteStatement __preparedStmtOfSetFavorite;

  public FavoriteLocationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Reusing the other DAO's adapters keeps a single column list and binder for wap_location, so
    // a change made there applies here without an edit.
    this.__insertionAdapter = WapLocationDao_Impl.locationInsertionAdapter(__db);
    this.__updateAdapter = WapLocationDao_Impl.locationUpdateAdapter(__db);
    this.__preparedStmtOfSetFavorite = RoomCalls.sharedStatement(__db, "UPDATE wap_location SET is_favorite = ? WHERE id = ?");
  }

  @Override
  public Object insert(final CachedWapLocation obj, final Continuation<? super Long> $completion) {
    return RoomCalls.executeInTransaction(__db, () -> __insertionAdapter.insertAndReturnId(obj), $completion);
  }

  @Override
  public Object update(final CachedWapLocation obj, final Continuation<? super Integer> $completion) {
    return RoomCalls.executeInTransaction(__db, () -> __updateAdapter.handle(obj), $completion);
  }

  @Override
  public Object getFavoriteLocationIds(final Continuation<? super List<Long>> $completion) {
    // No argument slots are needed because 1 is written into the SQL. The mapper reads column 0,
    // the only selected column, so the result is one Long per favourite row and is empty when
    // there are none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM wap_location WHERE is_favorite = 1", 0);
    return RoomCalls.queryList(__db, _statement, _cursor -> _cursor.getLong(0), $completion);
  }

  @Override
  public Object setFavorite(final long id, final boolean isFavorite, final Continuation<? super Unit> $completion) {
    // The flag is bound first and the id second, matching the placeholder order in the UPDATE. A
    // true isFavorite becomes 1, so getFavoriteLocationIds then includes that id.
    return RoomCalls.executeUpdateDeleteForUnit(__db, __preparedStmtOfSetFavorite, _stmt -> {
      _stmt.bindLong(1, isFavorite ? 1 : 0);
      _stmt.bindLong(2, id);
    }, $completion);
  }
}
