/*
 * Caches one gym location's details in wap_location_info together with its promo groups in
 * wap_promo_groups and its social links in wap_location_info_links, all tied together by the same
 * gym id. A location row is written through one of three adapters: insert and update use OR IGNORE
 * statements, while insertInfo uses INSERT OR REPLACE, and all three share bindInfo for the 73
 * columns, of which 22 to 72 come from the nested settings object. Promo groups and links are
 * inserted in batches and deleted per gym id. Reads rebuild a CachedLocationInfoWithSettings from
 * the location row plus both child lists, once through getInfo or as a Flow through observeInfo,
 * and storeWapInfo runs the base class's store logic in one transaction.
 */
package com.weldaza.fma.core.data.cache;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.cache.CachedWapLocationSettings;
import app.cache.CachedWapPromoGroup;
import app.cache.CachedWapSocialLink;
import com.weldaza.fma.core.data.cache.entities.CachedLocationInfoWithSettings;
import com.weldaza.fma.core.data.cache.entities.CachedWapLocationInfo;

import app.model.WapLocationInfoEntity;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Written by hand in the style of Room's generated code (no Room annotation processor in this build). */
public final class WapLocationInfoDao_Impl extends WapLocationInfoDao {
  private final RoomDatabase __db;

  /**
   * Backs insert(); it shares the column list and bindInfo with __insertionAdapterOfInfo but
   * differs on conflict: this one keeps the stored row, while the other deletes it and writes the
   * new one.
   */
  private final EntityInsertionAdapter<CachedWapLocationInfo> __insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<CachedWapLocationInfo> __updateAdapter;

  /**
   * Used only by insertInfo.
   */
  private final EntityInsertionAdapter<CachedWapLocationInfo> __insertionAdapterOfInfo;

  /**
   * Batch adapters for the two child tables; each writes with INSERT OR REPLACE.
   */
  private final EntityInsertionAdapter<CachedWapPromoGroup> __insertionAdapterOfCachedWapPromoGroup;

  private final EntityInsertionAdapter<CachedWapSocialLink> __insertionAdapterOfCachedWapSocialLink;

  /**
   * Both shared deletes remove child rows by gym id, the promo groups by promo_group_gym_id and
   * the links by their id column.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePromoGroups;

  private final SharedSQLiteStatement __preparedStmtOfDeleteLinks;

  public WapLocationInfoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The n-th column name here receives the n-th value bindInfo binds; for example, parameter 57
    // goes to SHOW_INSTRUCTOR_NAME from getShowInstructorName, a column spelled in capitals in
    // every statement and in readInfo alike.
    this.__insertionAdapter = RoomCalls.insertionAdapter(__db,
        "INSERT OR IGNORE INTO `wap_location_info` (`id`,`site_id`,`location_id`,`name`,`address`,`address_2`,`comments`,`phone`,`email`,`website`,`monday`,`tuesday`,`wednesday`,`thursday`,`friday`,`saturday`,`sunday`,`latitude`,`longitude`,`fitmetrix_button_label`,`fitmetrix_url_template`,`appointment_description_lines`,`appointments_days_ahead`,`enable_add_to_calendar`,`enable_appointment_booking`,`enable_appointments`,`enable_book_multiple`,`enable_buy`,`enable_cc_payments`,`enable_class_booking`,`enable_class_reviews`,`enable_classes`,`enable_create_account`,`enable_edit_profile`,`enable_enrollment_booking`,`enable_enrollments`,`enable_geo_fence`,`enable_membership_card`,`enable_perkville`,`enable_single_day_enrollments`,`enable_subscriber_tabs_appointments`,`enable_subscriber_tabs_classes`,`enable_subscriber_tabs_enrollments`,`enable_subscriber_tabs_management`,`enable_whats_hot`,`enabled`,`feedback_email`,`group_appointment_programs`,`mbo_tabs_deny_list`,`service_categories_ids_filter`,`show_appointment_length`,`show_book_filter`,`show_canceled_classes`,`show_class_capacity`,`show_class_duration`,`show_class_room_information`,`SHOW_INSTRUCTOR_NAME`,`show_map`,`show_membership_card_profile_info`,`show_user_photo`,`sort_appointments_by_date`,`barcode_type`,`services_sort_order`,`geo_fence_alarm_threshold_min`,`geo_fence_radius_meters`,`autopay_first`,`autopay_label`,`autopay_subheader`,`non_autopay_label`,`non_autopay_subheader`,`enable_messenger_ai`,`messenger_ai_token`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
        WapLocationInfoDao_Impl::bindInfo);
    // Parameter 74 is the WHERE id, after the 73 SET values from bindInfo, so the row updated is
    // the one whose id equals the entity's; if none matches, handle returns 0.
    this.__updateAdapter = RoomCalls.updateAdapter(__db,
        "UPDATE OR IGNORE `wap_location_info` SET `id` = ?,`site_id` = ?,`location_id` = ?,`name` = ?,`address` = ?,`address_2` = ?,`comments` = ?,`phone` = ?,`email` = ?,`website` = ?,`monday` = ?,`tuesday` = ?,`wednesday` = ?,`thursday` = ?,`friday` = ?,`saturday` = ?,`sunday` = ?,`latitude` = ?,`longitude` = ?,`fitmetrix_button_label` = ?,`fitmetrix_url_template` = ?,`appointment_description_lines` = ?,`appointments_days_ahead` = ?,`enable_add_to_calendar` = ?,`enable_appointment_booking` = ?,`enable_appointments` = ?,`enable_book_multiple` = ?,`enable_buy` = ?,`enable_cc_payments` = ?,`enable_class_booking` = ?,`enable_class_reviews` = ?,`enable_classes` = ?,`enable_create_account` = ?,`enable_edit_profile` = ?,`enable_enrollment_booking` = ?,`enable_enrollments` = ?,`enable_geo_fence` = ?,`enable_membership_card` = ?,`enable_perkville` = ?,`enable_single_day_enrollments` = ?,`enable_subscriber_tabs_appointments` = ?,`enable_subscriber_tabs_classes` = ?,`enable_subscriber_tabs_enrollments` = ?,`enable_subscriber_tabs_management` = ?,`enable_whats_hot` = ?,`enabled` = ?,`feedback_email` = ?,`group_appointment_programs` = ?,`mbo_tabs_deny_list` = ?,`service_categories_ids_filter` = ?,`show_appointment_length` = ?,`show_book_filter` = ?,`show_canceled_classes` = ?,`show_class_capacity` = ?,`show_class_duration` = ?,`show_class_room_information` = ?,`SHOW_INSTRUCTOR_NAME` = ?,`show_map` = ?,`show_membership_card_profile_info` = ?,`show_user_photo` = ?,`sort_appointments_by_date` = ?,`barcode_type` = ?,`services_sort_order` = ?,`geo_fence_alarm_threshold_min` = ?,`geo_fence_radius_meters` = ?,`autopay_first` = ?,`autopay_label` = ?,`autopay_subheader` = ?,`non_autopay_label` = ?,`non_autopay_subheader` = ?,`enable_messenger_ai` = ?,`messenger_ai_token` = ?,`timestamp` = ? WHERE `id` = ?",
        (statement, entity) -> {
          bindInfo(statement, entity);
          statement.bindLong(74, entity.getId());
        });
    // Same SQL as the first adapter except for OR REPLACE: when the new row conflicts, for example
    // on an existing id, SQLite deletes the old row and inserts this one, so every column takes
    // the entity's value and nothing is merged.
    this.__insertionAdapterOfInfo = RoomCalls.insertionAdapter(__db,
        "INSERT OR REPLACE INTO `wap_location_info` (`id`,`site_id`,`location_id`,`name`,`address`,`address_2`,`comments`,`phone`,`email`,`website`,`monday`,`tuesday`,`wednesday`,`thursday`,`friday`,`saturday`,`sunday`,`latitude`,`longitude`,`fitmetrix_button_label`,`fitmetrix_url_template`,`appointment_description_lines`,`appointments_days_ahead`,`enable_add_to_calendar`,`enable_appointment_booking`,`enable_appointments`,`enable_book_multiple`,`enable_buy`,`enable_cc_payments`,`enable_class_booking`,`enable_class_reviews`,`enable_classes`,`enable_create_account`,`enable_edit_profile`,`enable_enrollment_booking`,`enable_enrollments`,`enable_geo_fence`,`enable_membership_card`,`enable_perkville`,`enable_single_day_enrollments`,`enable_subscriber_tabs_appointments`,`enable_subscriber_tabs_classes`,`enable_subscriber_tabs_enrollments`,`enable_subscriber_tabs_management`,`enable_whats_hot`,`enabled`,`feedback_email`,`group_appointment_programs`,`mbo_tabs_deny_list`,`service_categories_ids_filter`,`show_appointment_length`,`show_book_filter`,`show_canceled_classes`,`show_class_capacity`,`show_class_duration`,`show_class_room_information`,`SHOW_INSTRUCTOR_NAME`,`show_map`,`show_membership_card_profile_info`,`show_user_photo`,`sort_appointments_by_date`,`barcode_type`,`services_sort_order`,`geo_fence_alarm_threshold_min`,`geo_fence_radius_meters`,`autopay_first`,`autopay_label`,`autopay_subheader`,`non_autopay_label`,`non_autopay_subheader`,`enable_messenger_ai`,`messenger_ai_token`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
        WapLocationInfoDao_Impl::bindInfo);
    // nullif(?, 0) writes NULL for promo_group_row_id when the entity's row id is 0; for example,
    // row id 0 is stored as NULL while 7 is stored as 7.
    this.__insertionAdapterOfCachedWapPromoGroup = RoomCalls.insertionAdapter(__db,
        "INSERT OR REPLACE INTO `wap_promo_groups` (`promo_group_row_id`,`promo_group_id`,`promo_group_name`,`promo_group_gym_id`,`promo_group_sort_order`) VALUES (nullif(?, 0),?,?,?,?)",
        (statement, entity) -> {
          statement.bindLong(1, entity.getRowId());
          statement.bindLong(2, entity.getGroupId());
          statement.bindString(3, entity.getName());
          // getGymId fills promo_group_gym_id, the column that deletePromoGroups and
          // queryCachedWapPromoGroup filter on.
          statement.bindLong(4, entity.getGymId());
          statement.bindLong(5, entity.getSortOrder());
        });
    // In this table the link's own id goes to link_id, again through nullif so that 0 becomes
    // NULL, and the gym id goes to the column named id; queryCachedWapSocialLink and deleteLinks
    // filter on that id column by gym id.
    this.__insertionAdapterOfCachedWapSocialLink = RoomCalls.insertionAdapter(__db,
        "INSERT OR REPLACE INTO `wap_location_info_links` (`link_id`,`id`,`label`,`url`) VALUES (nullif(?, 0),?,?,?)",
        (statement, entity) -> {
          statement.bindLong(1, entity.getId());
          statement.bindLong(2, entity.getGymId());
          statement.bindString(3, entity.getLabel());
          statement.bindString(4, entity.getUrl());
        });
    this.__preparedStmtOfDeletePromoGroups = RoomCalls.sharedStatement(__db, "DELETE FROM wap_promo_groups where promo_group_gym_id = ?");
    this.__preparedStmtOfDeleteLinks = RoomCalls.sharedStatement(__db, "DELETE FROM wap_location_info_links where id = ?");
  }

  /**
   * Fills parameters 1 to 73 in the exact order of both column lists above, and the update adapter
   * relies on this ending at 73 so that its WHERE id can be 74. Adding a column means changing
   * both INSERT statements, the UPDATE, the WHERE index, this method and readInfo together.
   */
  private static void bindInfo(final SupportSQLiteStatement statement, final CachedWapLocationInfo entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getSiteId());
    statement.bindLong(3, entity.getLocationId());
    statement.bindString(4, entity.getName());
    statement.bindString(5, entity.getAddress());
    statement.bindString(6, entity.getAddress2());
    statement.bindString(7, entity.getComments());
    statement.bindString(8, entity.getPhone());
    statement.bindString(9, entity.getEmail());
    statement.bindString(10, entity.getWebsite());
    statement.bindString(11, entity.getBusinessHourMonday());
    statement.bindString(12, entity.getBusinessHourTuesday());
    statement.bindString(13, entity.getBusinessHourWednesday());
    statement.bindString(14, entity.getBusinessHourThursday());
    statement.bindString(15, entity.getBusinessHourFriday());
    statement.bindString(16, entity.getBusinessHourSaturday());
    statement.bindString(17, entity.getBusinessHourSunday());
    // Latitude and longitude are bound with bindDouble and read back with getDouble, so the stored
    // 8-byte value comes back unchanged.
    statement.bindDouble(18, entity.getLatitude());
    statement.bindDouble(19, entity.getLongitude());
    statement.bindString(20, entity.getFitmetrixButtonLabel());
    statement.bindString(21, entity.getFitmetrixUrlTemplate());
    // Parameters 22 to 72 are all read from getSettings(), so an entity written here must carry a
    // non-null settings object or the first call on it fails.
    statement.bindLong(22, entity.getSettings().getAppointmentDescriptionLines());
    statement.bindLong(23, entity.getSettings().getAppointmentsDaysAhead());
    // Each boolean flag is stored as 1 for true and 0 for false; readInfo maps any non-zero value
    // back to true.
    statement.bindLong(24, entity.getSettings().getEnableAddToCalendar() ? 1 : 0);
    statement.bindLong(25, entity.getSettings().getEnableAppointmentBooking() ? 1 : 0);
    statement.bindLong(26, entity.getSettings().getEnableAppointments() ? 1 : 0);
    statement.bindLong(27, entity.getSettings().getEnableBookMultiple() ? 1 : 0);
    statement.bindLong(28, entity.getSettings().getEnableBuy() ? 1 : 0);
    statement.bindLong(29, entity.getSettings().getEnableCCPayments() ? 1 : 0);
    statement.bindLong(30, entity.getSettings().getEnableClassBooking() ? 1 : 0);
    statement.bindLong(31, entity.getSettings().getEnableClassReviews() ? 1 : 0);
    statement.bindLong(32, entity.getSettings().getEnableClasses() ? 1 : 0);
    statement.bindLong(33, entity.getSettings().getEnableCreateAccount() ? 1 : 0);
    statement.bindLong(34, entity.getSettings().getEnableEditProfile() ? 1 : 0);
    statement.bindLong(35, entity.getSettings().getEnableEnrollmentBooking() ? 1 : 0);
    statement.bindLong(36, entity.getSettings().getEnableEnrollments() ? 1 : 0);
    statement.bindLong(37, entity.getSettings().getEnableGeoFence() ? 1 : 0);
    statement.bindLong(38, entity.getSettings().getEnableMembershipCard() ? 1 : 0);
    statement.bindLong(39, entity.getSettings().getEnablePerkville() ? 1 : 0);
    statement.bindLong(40, entity.getSettings().getEnableSingleDayEnrollments() ? 1 : 0);
    statement.bindLong(41, entity.getSettings().getEnableSubscriberTabsAppointments() ? 1 : 0);
    statement.bindLong(42, entity.getSettings().getEnableSubscriberTabsClasses() ? 1 : 0);
    statement.bindLong(43, entity.getSettings().getEnableSubscriberTabsEnrollments() ? 1 : 0);
    statement.bindLong(44, entity.getSettings().getEnableSubscriberTabsManagement() ? 1 : 0);
    statement.bindLong(45, entity.getSettings().getEnableWhatsHot() ? 1 : 0);
    statement.bindLong(46, entity.getSettings().getEnabled() ? 1 : 0);
    statement.bindString(47, entity.getSettings().getFeedbackEmail());
    statement.bindLong(48, entity.getSettings().getGroupAppointmentPrograms() ? 1 : 0);
    statement.bindString(49, entity.getSettings().getMboTabsDenyList());
    statement.bindString(50, entity.getSettings().getServiceCategoriesIdsFilter());
    statement.bindLong(51, entity.getSettings().getShowAppointmentLength() ? 1 : 0);
    statement.bindLong(52, entity.getSettings().getShowBookFilter() ? 1 : 0);
    statement.bindLong(53, entity.getSettings().getShowCanceledClasses() ? 1 : 0);
    statement.bindLong(54, entity.getSettings().getShowClassCapacity() ? 1 : 0);
    statement.bindLong(55, entity.getSettings().getShowClassDuration() ? 1 : 0);
    statement.bindLong(56, entity.getSettings().getShowClassRoomInformation() ? 1 : 0);
    statement.bindLong(57, entity.getSettings().getShowInstructorName() ? 1 : 0);
    statement.bindLong(58, entity.getSettings().getShowMap() ? 1 : 0);
    statement.bindLong(59, entity.getSettings().getShowMembershipCardProfileInfo() ? 1 : 0);
    statement.bindLong(60, entity.getSettings().getShowUserPhoto() ? 1 : 0);
    statement.bindLong(61, entity.getSettings().getSortAppointmentsByDate() ? 1 : 0);
    statement.bindString(62, entity.getSettings().getBarcodeType());
    statement.bindString(63, entity.getSettings().getServicesSortOrder());
    // The two geo-fence numbers, like the two counts at 22 and 23, are bound as longs and read
    // back with getInt.
    statement.bindLong(64, entity.getSettings().getGeoFenceAlarmThresholdMin());
    statement.bindLong(65, entity.getSettings().getGeoFenceRadiusMeters());
    statement.bindLong(66, entity.getSettings().getAutopayFirst() ? 1 : 0);
    statement.bindString(67, entity.getSettings().getAutopayLabel());
    statement.bindString(68, entity.getSettings().getAutopaySubheader());
    statement.bindString(69, entity.getSettings().getNonAutopayLabel());
    statement.bindString(70, entity.getSettings().getNonAutopaySubheader());
    statement.bindLong(71, entity.getSettings().getEnableMessengerAi() ? 1 : 0);
    statement.bindString(72, entity.getSettings().getMessengerAiToken());
    // timestamp comes last, at 73, and readInfo restores it separately through setTimestamp.
    statement.bindLong(73, entity.getTimestamp());
  }

  /**
   * Returns the new row id, or -1 when OR IGNORE skipped the row because of a constraint conflict
   * such as a row with the same key.
   */
  @Override
  public Object insert(final CachedWapLocationInfo obj, final Continuation<? super Long> $completion) {
    return RoomCalls.executeInTransaction(__db, () -> __insertionAdapter.insertAndReturnId(obj), $completion);
  }

  /**
   * Returns the number of rows changed: 0 when no row has the entity's id or when the update was
   * ignored.
   */
  @Override
  public Object update(final CachedWapLocationInfo obj, final Continuation<? super Integer> $completion) {
    return RoomCalls.executeInTransaction(__db, () -> __updateAdapter.handle(obj), $completion);
  }

  /**
   * Unlike insert, this overwrites a stored location that has the same key and returns no row id.
   */
  @Override
  public Object insertInfo(final CachedWapLocationInfo info, final Continuation<? super Unit> $completion) {
    return RoomCalls.executeInTransaction(__db, () -> {
      // The adapter's insert discards the row id, and Unit.INSTANCE is returned to match the Unit
      // result of the Kotlin declaration.
      __insertionAdapterOfInfo.insert(info);
      return Unit.INSTANCE;
    }, $completion);
  }

  /**
   * The adapter's insert over a list binds and runs the one statement once per element, all inside
   * the call passed to executeInTransaction; an empty list writes nothing, and any group whose key
   * is already stored is replaced.
   */
  @Override
  public Object insertPromoGroups(final List<CachedWapPromoGroup> groups, final Continuation<? super Unit> $completion) {
    return RoomCalls.executeInTransaction(__db, () -> {
      __insertionAdapterOfCachedWapPromoGroup.insert(groups);
      return Unit.INSTANCE;
    }, $completion);
  }

  /**
   * Uses the same batch pattern for social links, each replacing any stored link with the same
   * key.
   */
  @Override
  public Object insertLinks(final List<CachedWapSocialLink> groups, final Continuation<? super Unit> $completion) {
    return RoomCalls.executeInTransaction(__db, () -> {
      __insertionAdapterOfCachedWapSocialLink.insert(groups);
      return Unit.INSTANCE;
    }, $completion);
  }

  /**
   * Removes all promo groups of one gym by promo_group_gym_id. Pairing it with insertPromoGroups
   * lets a caller swap a gym's whole list, because inserting alone never removes groups that the
   * new list lacks.
   */
  @Override
  public Object deletePromoGroups(final int gymId, final Continuation<? super Integer> $completion) {
    return RoomCalls.executeUpdateDelete(__db, __preparedStmtOfDeletePromoGroups, _stmt -> _stmt.bindLong(1, gymId), $completion);
  }

  /**
   * Removes a gym's links by the id column, which holds the gym id in that table, not by link_id.
   */
  @Override
  public Object deleteLinks(final int gymId, final Continuation<? super Integer> $completion) {
    return RoomCalls.executeUpdateDelete(__db, __preparedStmtOfDeleteLinks, _stmt -> _stmt.bindLong(1, gymId), $completion);
  }

  /**
   * The Flow is built with inTransaction set to true and names all three tables, so a change to a
   * location, its promo groups or its links triggers a fresh queryInfo for the same gymId.
   */
  @Override
  public Flow<CachedLocationInfoWithSettings> observeInfo(final int gymId) {
    return CoroutinesRoom.createFlow(__db, true,
        new String[] {"wap_promo_groups", "wap_location_info_links", "wap_location_info"},
        () -> queryInfo(gymId));
  }

  /**
   * One-shot read of the same data as observeInfo; the cancellation signal lets Room cancel the
   * query when the calling coroutine is cancelled.
   */
  @Override
  public Object getInfo(final int gymId, final Continuation<? super CachedLocationInfoWithSettings> $completion) {
    // A new signal is created for each call, so cancelling one getInfo leaves others running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, () -> queryInfo(gymId), $completion);
  }

  /** The location row of [gymId] with its promo groups and social links, read in one transaction. */
  @Nullable
  private CachedLocationInfoWithSettings queryInfo(final int gymId) throws Exception {
    // Both child queries run from within the mapper of the location row, all inside the block
    // passed to RoomCalls.inTransaction, and they use the same gymId that the location row matched
    // on.
    return RoomCalls.inTransaction(__db, () -> {
      // gymId is matched against the location row's own id column, the same key that update uses
      // in its WHERE clause.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM wap_location_info WHERE id = ?", 1);
      _statement.bindLong(1, gymId);
      return RoomCalls.readFirst(__db, _statement, null, _cursor -> new CachedLocationInfoWithSettings(
          readInfo(_cursor), queryCachedWapPromoGroup(gymId), queryCachedWapSocialLink(gymId)));
    });
  }

  /**
   * Mirrors bindInfo column by column: 21 location columns, then 51 settings columns folded into a
   * CachedWapLocationSettings, then timestamp. Arguments are passed by position, so their order
   * must follow the constructors' parameter order.
   */
  private static CachedWapLocationInfo readInfo(final Cursor _cursor) {
    final CachedWapLocationInfo _info = new CachedWapLocationInfo(
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "site_id")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "location_id")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "address")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "address_2")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "comments")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "phone")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "email")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "website")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "monday")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "tuesday")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "wednesday")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "thursday")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "friday")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "saturday")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "sunday")),
        _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "latitude")),
        _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "longitude")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "fitmetrix_button_label")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "fitmetrix_url_template")),
        new CachedWapLocationSettings(
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "appointment_description_lines")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "appointments_days_ahead")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "enable_add_to_calendar")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "enable_appointment_booking")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "enable_appointments")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "enable_book_multiple")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "enable_buy")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "enable_cc_payments")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "enable_class_booking")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "enable_class_reviews")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "enable_classes")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "enable_create_account")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "enable_edit_profile")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "enable_enrollment_booking")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "enable_enrollments")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "enable_geo_fence")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "enable_membership_card")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "enable_perkville")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "enable_single_day_enrollments")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "enable_subscriber_tabs_appointments")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "enable_subscriber_tabs_classes")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "enable_subscriber_tabs_enrollments")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "enable_subscriber_tabs_management")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "enable_whats_hot")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "enabled")) != 0,
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "feedback_email")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "group_appointment_programs")) != 0,
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "mbo_tabs_deny_list")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "service_categories_ids_filter")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "show_appointment_length")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "show_book_filter")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "show_canceled_classes")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "show_class_capacity")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "show_class_duration")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "show_class_room_information")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "SHOW_INSTRUCTOR_NAME")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "show_map")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "show_membership_card_profile_info")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "show_user_photo")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "sort_appointments_by_date")) != 0,
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_type")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "services_sort_order")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "geo_fence_alarm_threshold_min")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "geo_fence_radius_meters")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "autopay_first")) != 0,
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "autopay_label")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "autopay_subheader")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "non_autopay_label")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "non_autopay_subheader")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "enable_messenger_ai")) != 0,
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "messenger_ai_token"))));
    // timestamp is not a constructor argument, so it is set once the entity is built.
    _info.setTimestamp(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp")));
    return _info;
  }

  /**
   * The SELECT has no ORDER BY, so the list comes in whatever order SQLite returns, and
   * promo_group_sort_order is only carried along as a field.
   */
  private List<CachedWapPromoGroup> queryCachedWapPromoGroup(final int gymId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `wap_promo_groups` WHERE `promo_group_gym_id` = ?", 1);
    _statement.bindLong(1, gymId);
    // Columns are read by name, so the table's column order does not matter, but a renamed column
    // makes getColumnIndexOrThrow fail.
    return RoomCalls.readList(__db, _statement, null, _cursor -> new CachedWapPromoGroup(
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "promo_group_row_id")),
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "promo_group_id")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "promo_group_name")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "promo_group_gym_id")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "promo_group_sort_order"))));
  }

  /**
   * Links are matched on the id column, which insertLinks fills with the gym id; link_id, the
   * link's own key, is read back as the first constructor argument.
   */
  private List<CachedWapSocialLink> queryCachedWapSocialLink(final int gymId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `wap_location_info_links` WHERE `id` = ?", 1);
    _statement.bindLong(1, gymId);
    return RoomCalls.readList(__db, _statement, null, _cursor -> new CachedWapSocialLink(
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "link_id")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "label")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "url"))));
  }

  /**
   * Runs the storeWapInfo body of WapLocationInfoDao through super, inside withTransaction, so all
   * of its writes commit or roll back as one; calling this override instead would loop back here.
   */
  @Override
  public Object storeWapInfo(final WapLocationInfoEntity info,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db,
        (__cont) -> WapLocationInfoDao_Impl.super.storeWapInfo(info, __cont), $completion);
  }

  /**
   * Empty because every column here is bound as a plain string, number or 0/1 flag and needs no
   * type converter.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
