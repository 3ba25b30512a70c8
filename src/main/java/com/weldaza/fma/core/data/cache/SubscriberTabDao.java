/*
 * Caches subscriber tabs in the `subscriber_tab` table, using a Room-style DAO that writes
 * `CachedSubscriberTab` objects and reads them back. The constructor builds three reusable
 * statements: an insert adapter, an update adapter and a delete-by-site statement. Each write runs
 * through `CoroutinesRoom.execute` inside an explicit begin, set-successful, end transaction.
 * `insertAll` wraps the superclass batch insert in `withTransaction`, so the whole list commits or
 * rolls back together. `observeTabs` returns a Flow that reruns the caller's query whenever
 * `subscriber_tab` is invalidated, mapping each row with `entityFromCursor`. The static `access*`
 * methods let the anonymous callbacks reach this DAO's private fields.
 */
package com.weldaza.fma.core.data.cache;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.CachedSubscriberTab;

import converters.IntListConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class SubscriberTabDao extends BaseDao2 {
    /**
     * One converter instance serves both bind methods and `entityFromCursor`, which turn the
     * integer list into the single text column `type_group_ids` and back.
     */
    private final IntListConverter __intListConverter = new IntListConverter();
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<CachedSubscriberTab> __insertionAdapterOfCachedSubscriberTab;
    private final EntityDeletionOrUpdateAdapter<CachedSubscriberTab> __updateAdapterOfCachedSubscriberTab;
    private final SharedSQLiteStatement __preparedStmtOfDeleteBySiteId;

    public SubscriberTabDao(RoomDatabase __db) {
        this.__db = __db;
        __insertionAdapterOfCachedSubscriberTab = new EntityInsertionAdapter<CachedSubscriberTab>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, CachedSubscriberTab tab) {
                // Placeholders 1 to 10 must follow the column order written in `createQuery`;
                // reordering either side silently stores values in the wrong columns.
                statement.bindLong(1, tab.getTabId());
                if (tab.getConsumerModeName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, tab.getConsumerModeName());
                }
                statement.bindLong(3, tab.getSortOrder());
                // Booleans are stored as 1 or 0, and `entityFromCursor` treats any nonzero value
                // as true.
                statement.bindLong(4, (long) (tab.isReservation() ? 1 : 0));
                statement.bindLong(5, (long) (tab.isEnrollment() ? 1 : 0));
                statement.bindLong(6, (long) (tab.isAppointment() ? 1 : 0));
                String typeGroupIds;
                // A null list skips the converter entirely, so the column is bound as NULL rather
                // than as whatever the converter would make of null.
                if (tab.getTypeGroupIds() == null) {
                    typeGroupIds = null;
                } else {
                    typeGroupIds = SubscriberTabDao.accessIntListConverter(SubscriberTabDao.this)
                            .intListToString(tab.getTypeGroupIds());
                }
                if (typeGroupIds == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, typeGroupIds);
                }
                if (tab.getTabData() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, tab.getTabData());
                }
                statement.bindLong(9, tab.getSiteId());
                statement.bindLong(10, tab.getTimestamp());
            }

            @Override
            public String createQuery() {
                // With INSERT OR IGNORE, a row whose key already exists is skipped instead of
                // failing, so inserting the same tab twice leaves the first copy unchanged.
                return "INSERT OR IGNORE INTO `subscriber_tab` (`tab_id`,`consumer_mode_name`,`sort_order`,`is_reservation`,`is_enrollment`,`is_appointment`,`type_group_ids`,`tab_data`,`site_id`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }
        };
        __updateAdapterOfCachedSubscriberTab = new EntityDeletionOrUpdateAdapter<CachedSubscriberTab>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, CachedSubscriberTab tab) {
                statement.bindLong(1, tab.getTabId());
                if (tab.getConsumerModeName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, tab.getConsumerModeName());
                }
                statement.bindLong(3, tab.getSortOrder());
                statement.bindLong(4, (long) (tab.isReservation() ? 1 : 0));
                statement.bindLong(5, (long) (tab.isEnrollment() ? 1 : 0));
                statement.bindLong(6, (long) (tab.isAppointment() ? 1 : 0));
                String typeGroupIds;
                if (tab.getTypeGroupIds() == null) {
                    typeGroupIds = null;
                } else {
                    typeGroupIds = SubscriberTabDao.accessIntListConverter(SubscriberTabDao.this)
                            .intListToString(tab.getTypeGroupIds());
                }
                if (typeGroupIds == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, typeGroupIds);
                }
                if (tab.getTabData() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, tab.getTabData());
                }
                statement.bindLong(9, tab.getSiteId());
                statement.bindLong(10, tab.getTimestamp());
                // WHERE clause: site_id and tab_id identify the row
                statement.bindLong(11, tab.getSiteId());
                statement.bindLong(12, tab.getTabId());
            }

            @Override
            public String createQuery() {
                // UPDATE OR IGNORE means a conflict or a missing row changes nothing rather than
                // throwing, and the caller sees this only through the returned count.
                return "UPDATE OR IGNORE `subscriber_tab` SET `tab_id` = ?,`consumer_mode_name` = ?,`sort_order` = ?,`is_reservation` = ?,`is_enrollment` = ?,`is_appointment` = ?,`type_group_ids` = ?,`tab_data` = ?,`site_id` = ?,`timestamp` = ? WHERE `site_id` = ? AND `tab_id` = ?";
            }
        };
        // One shared statement is reused for every delete; each call must acquire it and release
        // it afterwards, as `deleteBySiteId` does.
        __preparedStmtOfDeleteBySiteId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM subscriber_tab WHERE site_id = ?";
            }
        };
    }

    /**
     * These static accessors exist so the anonymous Callable and adapter classes can reach private
     * members through an explicit DAO reference.
     */
    static RoomDatabase accessDb(SubscriberTabDao dao) {
        return dao.__db;
    }

    static EntityInsertionAdapter accessInsertionAdapter(SubscriberTabDao dao) {
        return dao.__insertionAdapterOfCachedSubscriberTab;
    }

    static IntListConverter accessIntListConverter(SubscriberTabDao dao) {
        return dao.__intListConverter;
    }

    static SharedSQLiteStatement accessDeleteStatement(SubscriberTabDao dao) {
        return dao.__preparedStmtOfDeleteBySiteId;
    }

    static EntityDeletionOrUpdateAdapter accessUpdateAdapter(SubscriberTabDao dao) {
        return dao.__updateAdapterOfCachedSubscriberTab;
    }

    static CachedSubscriberTab accessEntityFromCursor(SubscriberTabDao dao, Cursor cursor) {
        return dao.entityFromCursor(cursor);
    }

    // Columns missing from the cursor fall back to default values
    private CachedSubscriberTab entityFromCursor(Cursor cursor) {
        // `getColumnIndex` returns -1 for a column the query did not select, so custom queries may
        // project a subset. For example, a query selecting only `tab_id` and `site_id` yields
        // `sortOrder` 0, all flags false, and null `typeGroupIds` and `tabData`.
        int tabIdIndex = cursor.getColumnIndex("tab_id");
        int consumerModeNameIndex = cursor.getColumnIndex("consumer_mode_name");
        int sortOrderIndex = cursor.getColumnIndex("sort_order");
        int isReservationIndex = cursor.getColumnIndex("is_reservation");
        int isEnrollmentIndex = cursor.getColumnIndex("is_enrollment");
        int isAppointmentIndex = cursor.getColumnIndex("is_appointment");
        int typeGroupIdsIndex = cursor.getColumnIndex("type_group_ids");
        int tabDataIndex = cursor.getColumnIndex("tab_data");
        int siteIdIndex = cursor.getColumnIndex("site_id");
        int timestampIndex = cursor.getColumnIndex("timestamp");
        int tabId = tabIdIndex == -1 ? 0 : cursor.getInt(tabIdIndex);
        String missingTabData = null;
        // The value is null both when the column is absent and when it holds NULL; callers cannot
        // tell the two apart.
        String consumerModeName = consumerModeNameIndex == -1 || cursor.isNull(consumerModeNameIndex) ? null : cursor.getString(consumerModeNameIndex);
        int sortOrder = sortOrderIndex == -1 ? 0 : cursor.getInt(sortOrderIndex);
        boolean isReservation = isReservationIndex == -1 ? false : cursor.getInt(isReservationIndex) != 0;
        boolean isEnrollment = isEnrollmentIndex == -1 ? false : cursor.getInt(isEnrollmentIndex) != 0;
        boolean isAppointment = isAppointmentIndex != -1 && cursor.getInt(isAppointmentIndex) != 0;
        List<Integer> typeGroupIds;
        if (typeGroupIdsIndex == -1) {
            typeGroupIds = null;
        } else {
            // A NULL column passes null into `stringToIntList`, while an absent column bypasses
            // the converter and stays null.
            String typeGroupIdsText = cursor.isNull(typeGroupIdsIndex) ? null : cursor.getString(typeGroupIdsIndex);
            typeGroupIds = __intListConverter.stringToIntList(typeGroupIdsText);
        }
        String tabData = tabDataIndex != -1 && !cursor.isNull(tabDataIndex) ? cursor.getString(tabDataIndex) : missingTabData;
        long siteId = siteIdIndex == -1 ? 0L : cursor.getLong(siteIdIndex);
        // The timestamp is not a constructor argument, so it is set afterwards and only when the
        // query selected it; otherwise the entity keeps the value the constructor gives it.
        CachedSubscriberTab tab = new CachedSubscriberTab(tabId,
                consumerModeName, sortOrder, isReservation, isEnrollment, isAppointment, typeGroupIds, tabData, siteId);
        if (timestampIndex != -1) {
            tab.setTimestamp(cursor.getLong(timestampIndex));
        }
        return tab;
    }

    /**
     * This DAO declares no extra type converters; `IntListConverter` is instantiated directly
     * instead.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * This bridge lets the lambda inside `insertAll` call the superclass implementation, which a
     * lambda cannot reach with `super`.
     */
    private Object superInsertAll(List list, Continuation continuation) {
        return super.insertAll(list, continuation);
    }

    @Override
    public Object insertAll(List<? extends CachedSubscriberTab> list,
            Continuation<? super Unit> continuation) {
        SubscriberTabDao dao = this;
        // `withTransaction` suspends until the batch finishes; if any element throws, every row
        // inserted by this call is rolled back.
        return RoomDatabaseKt.withTransaction(__db, transactionContinuation -> dao.superInsertAll(list, transactionContinuation), continuation);
    }

    @Override
    public Object deleteBySiteId(long siteId, Continuation<? super Unit> continuation) {
        // The `true` argument marks this callable as a transactional write for `CoroutinesRoom`,
        // which runs it off the calling thread.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is bound fresh each call, because binding it at
                // construction would leak one call's site id into the next.
                SupportSQLiteStatement statement = SubscriberTabDao.accessDeleteStatement(SubscriberTabDao.this).acquire();
                statement.bindLong(1, siteId);
                SubscriberTabDao.accessDb(SubscriberTabDao.this).beginTransaction();
                try {
                    // The affected-row count is discarded, so deleting a site that has no cached
                    // tabs succeeds as a no-op.
                    statement.executeUpdateDelete();
                    SubscriberTabDao.accessDb(SubscriberTabDao.this).setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SubscriberTabDao.accessDb(SubscriberTabDao.this).endTransaction();
                    // The release happens in `finally`, so a failed delete still hands the
                    // statement back for the next caller.
                    SubscriberTabDao.accessDeleteStatement(SubscriberTabDao.this).release(statement);
                }
            }
        }, continuation);
    }

    @Override
    protected Flow<List<CachedSubscriberTab>> observeTabs(SubscriberTabQuery tabsQuery) {
        SupportSQLiteQuery query = tabsQuery;
        SupportSQLiteQuery roomQuery = query;
        // Passing `subscriber_tab` as the observed table makes the Flow emit a fresh list after
        // any write to that table, including writes from this DAO.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"subscriber_tab"},
                new Callable<List<CachedSubscriberTab>>() {
            @Override
            public List<CachedSubscriberTab> call() throws Exception {
                // The query is rerun on each emission, and the cursor is not copied before it is
                // read.
                Cursor cursor = DBUtil.query(SubscriberTabDao.accessDb(SubscriberTabDao.this), roomQuery, false, null);
                List<CachedSubscriberTab> list;
                try {
                    // The list is presized to the row count; an empty result gives an empty list,
                    // not null.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(SubscriberTabDao.accessEntityFromCursor(SubscriberTabDao.this, cursor));
                    }
                } finally {
                    // The cursor is closed even when mapping a row throws, so a bad row does not
                    // leak it.
                    cursor.close();
                }
                return list;
            }
        });
    }

    @Override
    public Object insertTab(CachedSubscriberTab tab, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                SubscriberTabDao.accessDb(SubscriberTabDao.this).beginTransaction();
                try {
                    // This returns the new row id; when OR IGNORE skips a duplicate, SQLite
                    // reports -1 instead.
                    long insertAndReturnId = SubscriberTabDao.accessInsertionAdapter(SubscriberTabDao.this).insertAndReturnId(tab);
                    SubscriberTabDao.accessDb(SubscriberTabDao.this).setTransactionSuccessful();
                    return insertAndReturnId;
                } finally {
                    SubscriberTabDao.accessDb(SubscriberTabDao.this).endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateTab(CachedSubscriberTab tab,
            Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                SubscriberTabDao.accessDb(SubscriberTabDao.this).beginTransaction();
                try {
                    // `handle` returns the number of rows changed: 1 when a row with this
                    // `site_id` and `tab_id` exists, and 0 when it does not.
                    int handle = SubscriberTabDao.accessUpdateAdapter(SubscriberTabDao.this).handle(tab);
                    SubscriberTabDao.accessDb(SubscriberTabDao.this).setTransactionSuccessful();
                    return handle;
                } finally {
                    SubscriberTabDao.accessDb(SubscriberTabDao.this).endTransaction();
                }
            }
        }, continuation);
    }
}
