/*
 * Room database implementation in Java. It builds the SQLite open helper, whose callback creates
 * or drops every cache table, starts invalidation tracking when the file opens, can wipe all rows,
 * and hands out DAO instances that are created lazily, one per database object. Shared state is
 * the volatile DAO fields, each filled once under the database's own monitor and then reused,
 * together with mDatabase, which is set on open. The same 22 tables are named separately in
 * createAllTables, dropAllTables, createInvalidationTracker and clearAllTables, so adding or
 * removing a table means editing all four lists.
 */
package com.weldaza.fma.core.data.cache;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Written by hand in the style of Room's generated code (no Room annotation processor in this build). Holds the tables
 * of the DAOs implemented so far (locations, location details, global settings, site settings, promos, staff); the other DAOs are not built yet.
 */
public final class BmaDatabase_Impl extends BmaDatabase {
  /**
   * Each DAO field is volatile so that a DAO built inside synchronized(this) by one thread is
   * fully visible to another thread that reads the field without the lock. Null means the DAO has
   * not been created yet.
   */
  private volatile RegionCacheDao _regionCacheDao;

  private volatile WapLocationDao _wapLocationDao;

  private volatile FavoriteLocationDao _favoriteLocationDao;

  private volatile WapLocationInfoDao _wapLocationInfoDao;

  private volatile RelatedUserIdentityInfoDao _relatedUserIdentityInfoDao;
  private volatile ServiceCategoryDao _serviceCategoryDao;
  private volatile SiteSettingsDao _siteSettingsDao;

  private volatile UserBusinessLinkCacheService _userBusinessLinkCacheService;

  private volatile ClientAssignableIdDao _clientAssignableIdDao;
  private volatile PromoCache _promoCache;

  private volatile ClassCache _classCache;
  private volatile AppLinksDao _appLinksDao;

  private volatile ConnectUserProfileCache _connectUserProfileCache;

  /**
   * Typed as BaseDao2, but getBaseDao2 fills it with a SubscriberTabDao.
   */
  private volatile BaseDao2 _baseDao2;

  /**
   * getSubscriberUserProfileDao fills this with a UserProfileDaoImpl.
   */
  private volatile SubscriberUserProfileDao _subscriberUserProfileDao;

  private volatile CachedUserSiteService _cachedUserSiteService;
  private volatile CountryDao _countryDao;

  private volatile CacheEntityDao _cacheEntityDao;

  private volatile ClientCreditCardDao _clientCreditCardDao;

  private volatile PassesDao _passesDao;

  private volatile PaymentMethodDao _paymentMethodDao;

  /**
   * Room calls this while building the database. The helper comes from the configuration's factory
   * and carries a RoomOpenHelper callback, so opening the file creates, migrates or validates the
   * schema through the delegate below.
   */
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 48 is the schema version handed to Room's delegate. A file stored at another version goes
    // through migration handling before onOpen runs.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(48) {
      // Runs on a fresh file. Every statement uses IF NOT EXISTS, so a table or index that is
      // already present is left as it is instead of failing the whole creation.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `wap_location` (`id` INTEGER NOT NULL, `location_name` TEXT NOT NULL, `country` TEXT NOT NULL, `city` TEXT NOT NULL, `state` TEXT NOT NULL, `address` TEXT NOT NULL, `site_id` INTEGER NOT NULL, `location_id` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `is_favorite` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `wap_global_settings` (`id` INTEGER NOT NULL, `show_signed_in_visits_only` INTEGER NOT NULL, `show_visit_class_count` INTEGER NOT NULL, `defer_add_user` INTEGER NOT NULL, `hide_facebook_login` INTEGER NOT NULL, `hide_apple_login` INTEGER NOT NULL, `hide_google_login` INTEGER NOT NULL, `hide_home_screen` INTEGER NOT NULL, `video_tab` TEXT NOT NULL, `sync_credit_card_with_profile` INTEGER NOT NULL, `enable_metrics` INTEGER NOT NULL, `whats_hot_label` TEXT NOT NULL, `enable_achievements_feature` INTEGER NOT NULL, `enable_invite_a_friend` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `wap_location_info` (`id` INTEGER NOT NULL, `site_id` INTEGER NOT NULL, `location_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `address` TEXT NOT NULL, `address_2` TEXT NOT NULL, `comments` TEXT NOT NULL, `phone` TEXT NOT NULL, `email` TEXT NOT NULL, `website` TEXT NOT NULL, `monday` TEXT NOT NULL, `tuesday` TEXT NOT NULL, `wednesday` TEXT NOT NULL, `thursday` TEXT NOT NULL, `friday` TEXT NOT NULL, `saturday` TEXT NOT NULL, `sunday` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `fitmetrix_button_label` TEXT NOT NULL, `fitmetrix_url_template` TEXT NOT NULL, `appointment_description_lines` INTEGER NOT NULL, `appointments_days_ahead` INTEGER NOT NULL, `enable_add_to_calendar` INTEGER NOT NULL, `enable_appointment_booking` INTEGER NOT NULL, `enable_appointments` INTEGER NOT NULL, `enable_book_multiple` INTEGER NOT NULL, `enable_buy` INTEGER NOT NULL, `enable_cc_payments` INTEGER NOT NULL, `enable_class_booking` INTEGER NOT NULL, `enable_class_reviews` INTEGER NOT NULL, `enable_classes` INTEGER NOT NULL, `enable_create_account` INTEGER NOT NULL, `enable_edit_profile` INTEGER NOT NULL, `enable_enrollment_booking` INTEGER NOT NULL, `enable_enrollments` INTEGER NOT NULL, `enable_geo_fence` INTEGER NOT NULL, `enable_membership_card` INTEGER NOT NULL, `enable_perkville` INTEGER NOT NULL, `enable_single_day_enrollments` INTEGER NOT NULL, `enable_subscriber_tabs_appointments` INTEGER NOT NULL, `enable_subscriber_tabs_classes` INTEGER NOT NULL, `enable_subscriber_tabs_enrollments` INTEGER NOT NULL, `enable_subscriber_tabs_management` INTEGER NOT NULL, `enable_whats_hot` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `feedback_email` TEXT NOT NULL, `group_appointment_programs` INTEGER NOT NULL, `mbo_tabs_deny_list` TEXT NOT NULL, `service_categories_ids_filter` TEXT NOT NULL, `show_appointment_length` INTEGER NOT NULL, `show_book_filter` INTEGER NOT NULL, `show_canceled_classes` INTEGER NOT NULL, `show_class_capacity` INTEGER NOT NULL, `show_class_duration` INTEGER NOT NULL, `show_class_room_information` INTEGER NOT NULL, `SHOW_INSTRUCTOR_NAME` INTEGER NOT NULL, `show_map` INTEGER NOT NULL, `show_membership_card_profile_info` INTEGER NOT NULL, `show_user_photo` INTEGER NOT NULL, `sort_appointments_by_date` INTEGER NOT NULL, `barcode_type` TEXT NOT NULL, `services_sort_order` TEXT NOT NULL, `geo_fence_alarm_threshold_min` INTEGER NOT NULL, `geo_fence_radius_meters` INTEGER NOT NULL, `autopay_first` INTEGER NOT NULL, `autopay_label` TEXT NOT NULL, `autopay_subheader` TEXT NOT NULL, `non_autopay_label` TEXT NOT NULL, `non_autopay_subheader` TEXT NOT NULL, `enable_messenger_ai` INTEGER NOT NULL, `messenger_ai_token` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // This table and wap_location_info_links use AUTOINCREMENT row ids as their key, so
        // several rows may share promo_group_id or id. Only the row id is unique.
        db.execSQL("CREATE TABLE IF NOT EXISTS `wap_promo_groups` (`promo_group_row_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `promo_group_id` INTEGER NOT NULL, `promo_group_name` TEXT NOT NULL, `promo_group_gym_id` INTEGER NOT NULL, `promo_group_sort_order` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `wap_location_info_links` (`link_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `label` TEXT NOT NULL, `url` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `related_user_identity_info` (`id` TEXT NOT NULL, `first_name` TEXT NOT NULL, `last_name` TEXT NOT NULL, `role` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_business_link` (`cache_id` TEXT NOT NULL, `id` TEXT NOT NULL, `client_id` TEXT NOT NULL, `site_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`cache_id`))");
        // client_assignable_id and client_credit_card are keyed by the pair (client_id, site_id),
        // so one client has at most one row per site.
        db.execSQL("CREATE TABLE IF NOT EXISTS `client_assignable_id` (`site_id` TEXT NOT NULL, `client_id` TEXT NOT NULL, `check_in_id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`client_id`, `site_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `client_credit_card` (`site_id` TEXT NOT NULL, `client_id` TEXT NOT NULL, `card_type` TEXT, `last_four` TEXT, `card_holder` TEXT, `exp_month` TEXT, `exp_year` TEXT, `billing_address` TEXT, `billing_city` TEXT, `billing_state` TEXT, `billing_postal_code` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`client_id`, `site_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `service_categories` (`category_id` INTEGER NOT NULL, `gym_id` INTEGER NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`category_id`, `gym_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `site_settings` (`site_id` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `value` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`site_id`, `name`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `promos` (`id` TEXT NOT NULL, `gym_id` TEXT NOT NULL, `group_id` TEXT NOT NULL, `number` INTEGER NOT NULL, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `link` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // staff is keyed by (id, site_id), so the same staff id can appear once for each site.
        db.execSQL("CREATE TABLE IF NOT EXISTS `staff` (`id` INTEGER NOT NULL, `site_id` TEXT NOT NULL, `name` TEXT NOT NULL, `first_name` TEXT NOT NULL, `last_name` TEXT NOT NULL, `email` TEXT NOT NULL, `image_url` TEXT NOT NULL, `gender` TEXT NOT NULL, `bio` TEXT NOT NULL, `sort_order` TEXT NOT NULL, `is_assistant` INTEGER NOT NULL, `is_reservation_staff` INTEGER NOT NULL, `is_appointment_staff` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`, `site_id`))");
        // appLinks is keyed by owner_id alone. AppLinksDao_Impl's update matches on it, and its
        // INSERT OR IGNORE skips a second row with the same owner_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `appLinks` (`owner_id` INTEGER NOT NULL, `appleStore` TEXT NOT NULL, `androidStore` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`owner_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER NOT NULL, `username` TEXT NOT NULL, `First_name` TEXT NOT NULL, `last_name` TEXT NOT NULL, `address` TEXT NOT NULL, `city` TEXT NOT NULL, `state` TEXT NOT NULL, `zip` TEXT NOT NULL, `gender` TEXT NOT NULL, `country` TEXT NOT NULL, `marketing_opt_in` INTEGER NOT NULL, `mobile_phone` TEXT NOT NULL, `profile_image_url` TEXT NOT NULL, `identity_user_id` TEXT NOT NULL, `corporation_names` TEXT NOT NULL, `birth_date` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Lets lookups by identity_user_id use an index instead of scanning the whole user table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_identity_user_id` ON `user` (`identity_user_id`)");
        // With the key (site_id, tab_id), BaseDao2.insertAll gets -1 from an insert for an
        // existing pair and falls back to updating that row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `subscriber_tab` (`tab_id` INTEGER NOT NULL, `consumer_mode_name` TEXT NOT NULL, `sort_order` INTEGER NOT NULL, `is_reservation` INTEGER NOT NULL, `is_enrollment` INTEGER NOT NULL, `is_appointment` INTEGER NOT NULL, `type_group_ids` TEXT, `tab_data` TEXT, `site_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`site_id`, `tab_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `subscriber_user_profile` (`userId` TEXT NOT NULL, `siteId` TEXT NOT NULL, `addressLine` TEXT NOT NULL, `birthDate` TEXT, `city` TEXT NOT NULL, `country` TEXT NOT NULL, `email` TEXT NOT NULL, `emailOptIn` INTEGER NOT NULL, `emergencyContactInfoEmail` TEXT NOT NULL, `emergencyContactInfoName` TEXT NOT NULL, `emergencyContactInfoPhone` TEXT NOT NULL, `emergencyContactInfoRelationship` TEXT NOT NULL, `firstName` TEXT NOT NULL, `gender` TEXT NOT NULL, `homePhone` TEXT NOT NULL, `isCompany` INTEGER NOT NULL, `isMale` INTEGER NOT NULL, `lastName` TEXT NOT NULL, `liabilityRelease` INTEGER NOT NULL, `middleName` TEXT NOT NULL, `mobilePhone` TEXT NOT NULL, `postalCode` TEXT NOT NULL, `referredBy` TEXT NOT NULL, `state` TEXT NOT NULL, `workPhone` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`userId`, `siteId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_site` (`id` INTEGER NOT NULL, `connect_user_id` TEXT NOT NULL, `site_id` INTEGER NOT NULL, `site_name` TEXT NOT NULL, `site_client_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `country` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `code` TEXT NOT NULL, `phone_code` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `province` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `code` TEXT NOT NULL, `countryCode` TEXT NOT NULL, `countryId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Indexes countryId so that provinces can be selected per country without a full scan.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_province_countryId` ON `province` (`countryId`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `passes` (`id` INTEGER NOT NULL, `product_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `total_sessions` INTEGER NOT NULL, `sessions_remaining` INTEGER NOT NULL, `is_active` INTEGER NOT NULL, `expiration_date` TEXT NOT NULL, `activated_date` TEXT NOT NULL, `payment_date` TEXT NOT NULL, `is_unlimited` INTEGER NOT NULL, `program_id` INTEGER NOT NULL, `program_type` TEXT NOT NULL, `site_name` TEXT NOT NULL, `site_id` INTEGER NOT NULL, `client_id` INTEGER NOT NULL, `user_id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `payment_method` (`id` TEXT NOT NULL, `billing_info_id` INTEGER NOT NULL, `type` TEXT NOT NULL, `credit_card_type` TEXT NOT NULL, `credit_card_last_four_digits` TEXT NOT NULL, `expiration_date` TEXT NOT NULL, `gift_card_id` TEXT NOT NULL, `balance` TEXT NOT NULL, `site_id` INTEGER NOT NULL, `site_name` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table stores the identity hash that RoomOpenHelper compares when the file is
        // opened later.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b3c1d2e4f5a6978812ab34cd56ef7890')");
      }

      // Drops the same 22 tables that createAllTables makes, leaving room_master_table in place.
      // Room uses this when it rebuilds the schema instead of migrating it.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `wap_location`");
        db.execSQL("DROP TABLE IF EXISTS `wap_global_settings`");
        db.execSQL("DROP TABLE IF EXISTS `wap_location_info`");
        db.execSQL("DROP TABLE IF EXISTS `wap_promo_groups`");
        db.execSQL("DROP TABLE IF EXISTS `wap_location_info_links`");
        db.execSQL("DROP TABLE IF EXISTS `related_user_identity_info`");
        db.execSQL("DROP TABLE IF EXISTS `user_business_link`");
        db.execSQL("DROP TABLE IF EXISTS `client_assignable_id`");
        db.execSQL("DROP TABLE IF EXISTS `client_credit_card`");
        db.execSQL("DROP TABLE IF EXISTS `service_categories`");
        db.execSQL("DROP TABLE IF EXISTS `site_settings`");
        db.execSQL("DROP TABLE IF EXISTS `promos`");
        db.execSQL("DROP TABLE IF EXISTS `staff`");
        db.execSQL("DROP TABLE IF EXISTS `appLinks`");
        db.execSQL("DROP TABLE IF EXISTS `user`");
        db.execSQL("DROP TABLE IF EXISTS `subscriber_tab`");
        db.execSQL("DROP TABLE IF EXISTS `subscriber_user_profile`");
        db.execSQL("DROP TABLE IF EXISTS `user_site`");
        db.execSQL("DROP TABLE IF EXISTS `country`");
        db.execSQL("DROP TABLE IF EXISTS `province`");
        db.execSQL("DROP TABLE IF EXISTS `passes`");
        db.execSQL("DROP TABLE IF EXISTS `payment_method`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Keeps the open handle in mDatabase and then starts invalidation tracking on it, which lets
      // observed queries, such as the Flow from AppLinksDao_Impl.rawLinksQuery, learn when their
      // tables change.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      // Removes Room's FTS sync triggers before any migration. None of the tables above is an FTS
      // table.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b3c1d2e4f5a6978812ab34cd56ef7890", "b3c1d2e4f5a6978812ab34cd56ef7890");
    // The file name comes from config.name. Under SupportSQLiteOpenHelper, a null name opens an
    // in-memory database instead of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /**
   * Names every table whose changes Room can report. There are no FTS shadow tables and no views,
   * so both maps stay empty. A table left out here could not be observed, which is why the list
   * matches the 22 created tables, including appLinks and subscriber_tab, the tables the shown
   * DAOs observe.
   */
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "wap_location", "wap_global_settings", "wap_location_info", "wap_promo_groups", "wap_location_info_links", "related_user_identity_info", "service_categories", "site_settings", "user_business_link", "promos", "staff", "user", "appLinks", "subscriber_tab", "subscriber_user_profile", "user_site", "country", "province", "client_assignable_id", "client_credit_card", "passes", "payment_method");
  }

  /**
   * Deletes every row from all 22 tables but keeps the schema and the master table. It must run
   * off the main thread, because assertNotMainThread throws there.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction. If any DELETE throws, setTransactionSuccessful is never
      // reached and endTransaction rolls back, so no table is left half cleared.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `wap_location`");
      _db.execSQL("DELETE FROM `passes`");
      _db.execSQL("DELETE FROM `payment_method`");
      _db.execSQL("DELETE FROM `wap_global_settings`");
      _db.execSQL("DELETE FROM `wap_location_info`");
      _db.execSQL("DELETE FROM `wap_promo_groups`");
      _db.execSQL("DELETE FROM `wap_location_info_links`");
      _db.execSQL("DELETE FROM `related_user_identity_info`");
      _db.execSQL("DELETE FROM `user_business_link`");
      _db.execSQL("DELETE FROM `client_assignable_id`");
      _db.execSQL("DELETE FROM `client_credit_card`");
      _db.execSQL("DELETE FROM `service_categories`");
      _db.execSQL("DELETE FROM `site_settings`");
      _db.execSQL("DELETE FROM `promos`");
      _db.execSQL("DELETE FROM `staff`");
      _db.execSQL("DELETE FROM `appLinks`");
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `subscriber_tab`");
      _db.execSQL("DELETE FROM `subscriber_user_profile`");
      _db.execSQL("DELETE FROM `user_site`");
      _db.execSQL("DELETE FROM `country`");
      _db.execSQL("DELETE FROM `province`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even after a failure, so the transaction is never left open. The FULL WAL checkpoint
      // that follows writes logged pages back into the main file.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open, for example when this method was called from inside one. Otherwise it compacts
      // the file after the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO type to the converter classes returned by its implementation's static
   * getRequiredConverters. The two implementations shown return empty lists.
   */
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RegionCacheDao.class, RegionCacheDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WapLocationDao.class, WapLocationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WapLocationInfoDao.class, WapLocationInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RelatedUserIdentityInfoDao.class, RelatedUserIdentityInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserBusinessLinkCacheService.class, UserBusinessLinkCacheService_Impl.getRequiredConverters());
    _typeConvertersMap.put(ClientAssignableIdDao.class, ClientAssignableIdDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ClientCreditCardDao.class, ClientCreditCardDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PassesDao.class, PassesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PaymentMethodDao.class, PaymentMethodDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ServiceCategoryDao.class, ServiceCategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SiteSettingsDao.class, SiteSettingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PromoCache.class, PromoCache_Impl.getRequiredConverters());
    _typeConvertersMap.put(ClassCache.class, ClassCache_Impl.getRequiredConverters());
    _typeConvertersMap.put(AppLinksDao.class, AppLinksDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConnectUserProfileCache.class, ConnectUserProfileCache_Impl.getRequiredConverters());
    // The key is the abstract BaseDao2, but the converters are read from SubscriberTabDao, the
    // class getBaseDao2 builds. The entry for SubscriberUserProfileDao pairs the same way with
    // UserProfileDaoImpl.
    _typeConvertersMap.put(BaseDao2.class, SubscriberTabDao.getRequiredConverters());
    _typeConvertersMap.put(SubscriberUserProfileDao.class, UserProfileDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CachedUserSiteService.class, CachedUserSiteService_Impl.getRequiredConverters());
    _typeConvertersMap.put(CountryDao.class, CountryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CacheEntityDao.class, CacheEntityDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Declares no auto-migration specs, and getAutoMigrations below returns an empty list. Both
   * build a new empty collection on every call, so this class adds no automatic migration between
   * schema versions.
   */
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  /**
   * Uses double-checked lazy creation. Once the field is set, the first read returns without
   * taking the lock. Inside synchronized(this) the field is checked again, so two threads that
   * race on first use still build only one CacheEntityDao_Impl. Each DAO getter below follows this
   * pattern with its own field.
   */
  @Override
  public CacheEntityDao getCacheEntityDao() {
    if (_cacheEntityDao != null) {
      return _cacheEntityDao;
    } else {
      synchronized(this) {
        if (_cacheEntityDao == null) {
          _cacheEntityDao = new CacheEntityDao_Impl(this);
        }
        // Returning inside the lock gives the thread that lost the race the instance the winner
        // built, not a second one.
        return _cacheEntityDao;
      }
    }
  }

  /**
   * Same double-checked pattern, guarding _serviceCategoryDao.
   */
  @Override
  public ServiceCategoryDao getServiceCategoryDao() {
    if (_serviceCategoryDao != null) {
      return _serviceCategoryDao;
    } else {
      synchronized(this) {
        if (_serviceCategoryDao == null) {
          _serviceCategoryDao = new ServiceCategoryDao_Impl(this);
        }
        return _serviceCategoryDao;
      }
    }
  }

  /**
   * Throws UnsupportedOperationException on every call. No GenderOptionDao is created or stored,
   * so callers must not reach this getter on this database.
   */
  @Override
  public GenderOptionDao getGenderOptionDao() {
    throw new UnsupportedOperationException("GenderOptionDao has no implementation in this build yet");
  }

  @Override
  public CountryDao getCountryDao() {
    if (_countryDao != null) {
      return _countryDao;
    } else {
      synchronized(this) {
        if (_countryDao == null) {
          _countryDao = new CountryDao_Impl(this);
        }
        return _countryDao;
      }
    }
  }

  /**
   * Same double-checked pattern, guarding _regionCacheDao.
   */
  @Override
  public RegionCacheDao getRegionCacheDao() {
    if (_regionCacheDao != null) {
      return _regionCacheDao;
    } else {
      synchronized(this) {
        if (_regionCacheDao == null) {
          _regionCacheDao = new RegionCacheDao_Impl(this);
        }
        return _regionCacheDao;
      }
    }
  }

  @Override
  public PaymentMethodDao getPaymentMethodDao() {
    if (_paymentMethodDao != null) {
      return _paymentMethodDao;
    } else {
      synchronized(this) {
        if (_paymentMethodDao == null) {
          _paymentMethodDao = new PaymentMethodDao_Impl(this);
        }
        return _paymentMethodDao;
      }
    }
  }

  /**
   * Throws UnsupportedOperationException on every call, and no PurchaseHistoryDao is ever created
   * or stored.
   */
  @Override
  public PurchaseHistoryDao getPurchaseHistoryDao() {
    throw new UnsupportedOperationException("PurchaseHistoryDao has no implementation in this build yet");
  }

  @Override
  public PassesDao getPassesDao() {
    if (_passesDao != null) {
      return _passesDao;
    } else {
      synchronized(this) {
        if (_passesDao == null) {
          _passesDao = new PassesDao_Impl(this);
        }
        return _passesDao;
      }
    }
  }

  @Override
  public RelatedUserIdentityInfoDao getRelatedUserIdentityInfoDao() {
    if (_relatedUserIdentityInfoDao != null) {
      return _relatedUserIdentityInfoDao;
    } else {
      synchronized(this) {
        if (_relatedUserIdentityInfoDao == null) {
          _relatedUserIdentityInfoDao = new RelatedUserIdentityInfoDao_Impl(this);
        }
        return _relatedUserIdentityInfoDao;
      }
    }
  }

  /**
   * Same double-checked pattern. The single PromoCache_Impl is bound to this database.
   */
  @Override
  public PromoCache getPromoCache() {
    if (_promoCache != null) {
      return _promoCache;
    } else {
      synchronized(this) {
        if (_promoCache == null) {
          _promoCache = new PromoCache_Impl(this);
        }
        return _promoCache;
      }
    }
  }

  @Override
  public ConnectUserProfileCache getConnectUserProfileCache() {
    if (_connectUserProfileCache != null) {
      return _connectUserProfileCache;
    } else {
      synchronized(this) {
        if (_connectUserProfileCache == null) {
          _connectUserProfileCache = new ConnectUserProfileCache_Impl(this);
        }
        return _connectUserProfileCache;
      }
    }
  }

  @Override
  public ClientCreditCardDao getClientCreditCardDao() {
    if (_clientCreditCardDao != null) {
      return _clientCreditCardDao;
    } else {
      synchronized(this) {
        if (_clientCreditCardDao == null) {
          _clientCreditCardDao = new ClientCreditCardDao_Impl(this);
        }
        return _clientCreditCardDao;
      }
    }
  }

  @Override
  public ClientAssignableIdDao getClientAssignableIdDao() {
    if (_clientAssignableIdDao != null) {
      return _clientAssignableIdDao;
    } else {
      synchronized(this) {
        if (_clientAssignableIdDao == null) {
          _clientAssignableIdDao = new ClientAssignableIdDao_Impl(this);
        }
        return _clientAssignableIdDao;
      }
    }
  }

  @Override
  public UserBusinessLinkCacheService getUserBusinessLinkCacheService() {
    if (_userBusinessLinkCacheService != null) {
      return _userBusinessLinkCacheService;
    } else {
      synchronized(this) {
        if (_userBusinessLinkCacheService == null) {
          _userBusinessLinkCacheService = new UserBusinessLinkCacheService_Impl(this);
        }
        return _userBusinessLinkCacheService;
      }
    }
  }

  @Override
  public CachedUserSiteService getCachedUserSiteService() {
    if (_cachedUserSiteService != null) {
      return _cachedUserSiteService;
    } else {
      synchronized(this) {
        if (_cachedUserSiteService == null) {
          _cachedUserSiteService = new CachedUserSiteService_Impl(this);
        }
        return _cachedUserSiteService;
      }
    }
  }

  /**
   * Same double-checked pattern, guarding _wapLocationDao.
   */
  @Override
  public WapLocationDao getWapLocationDao() {
    if (_wapLocationDao != null) {
      return _wapLocationDao;
    } else {
      synchronized(this) {
        if (_wapLocationDao == null) {
          _wapLocationDao = new WapLocationDao_Impl(this);
        }
        return _wapLocationDao;
      }
    }
  }

  /**
   * Returns a SubscriberTabDao typed as BaseDao2, so callers see only BaseDao2's subscriber-tab
   * methods.
   */
  @Override
  public BaseDao2 getBaseDao2() {
    if (_baseDao2 != null) {
      return _baseDao2;
    } else {
      synchronized(this) {
        if (_baseDao2 == null) {
          _baseDao2 = new SubscriberTabDao(this);
        }
        return _baseDao2;
      }
    }
  }

  /**
   * Returns a UserProfileDaoImpl typed as SubscriberUserProfileDao.
   */
  @Override
  public SubscriberUserProfileDao getSubscriberUserProfileDao() {
    if (_subscriberUserProfileDao != null) {
      return _subscriberUserProfileDao;
    } else {
      synchronized(this) {
        if (_subscriberUserProfileDao == null) {
          _subscriberUserProfileDao = new UserProfileDaoImpl(this);
        }
        return _subscriberUserProfileDao;
      }
    }
  }

  /**
   * Builds the AppLinksDao_Impl whose writes and Flow queries use the appLinks table created
   * above, passing this database as its handle.
   */
  @Override
  public AppLinksDao getAppLinksDao() {
    if (_appLinksDao != null) {
      return _appLinksDao;
    } else {
      synchronized(this) {
        if (_appLinksDao == null) {
          _appLinksDao = new AppLinksDao_Impl(this);
        }
        return _appLinksDao;
      }
    }
  }

  /**
   * Same double-checked pattern, guarding _classCache.
   */
  @Override
  public ClassCache getClassCache() {
    if (_classCache != null) {
      return _classCache;
    } else {
      synchronized(this) {
        if (_classCache == null) {
          _classCache = new ClassCache_Impl(this);
        }
        return _classCache;
      }
    }
  }

  /**
   * Throws UnsupportedOperationException on every call, and no IdentityDao is ever created or
   * stored.
   */
  @Override
  public IdentityDao getIdentityDao() {
    throw new UnsupportedOperationException("IdentityDao has no implementation in this build yet");
  }

  /**
   * Same double-checked pattern, guarding _siteSettingsDao.
   */
  @Override
  public SiteSettingsDao getSiteSettingsDao() {
    if (_siteSettingsDao != null) {
      return _siteSettingsDao;
    } else {
      synchronized(this) {
        if (_siteSettingsDao == null) {
          _siteSettingsDao = new SiteSettingsDao_Impl(this);
        }
        return _siteSettingsDao;
      }
    }
  }

  @Override
  public FavoriteLocationDao getFavoriteLocationDao() {
    if (_favoriteLocationDao != null) {
      return _favoriteLocationDao;
    } else {
      synchronized(this) {
        if (_favoriteLocationDao == null) {
          _favoriteLocationDao = new FavoriteLocationDao_Impl(this);
        }
        return _favoriteLocationDao;
      }
    }
  }

  /**
   * Same double-checked pattern, guarding _wapLocationInfoDao.
   */
  @Override
  public WapLocationInfoDao getWapLocationInfoDao() {
    if (_wapLocationInfoDao != null) {
      return _wapLocationInfoDao;
    } else {
      synchronized(this) {
        if (_wapLocationInfoDao == null) {
          _wapLocationInfoDao = new WapLocationInfoDao_Impl(this);
        }
        return _wapLocationInfoDao;
      }
    }
  }
}
