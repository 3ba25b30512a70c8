/*
 * Declares the Room database behind the local cache. The entity list fixes its tables, the type
 * converters let those entities hold field types Room cannot store directly, and the abstract DAO
 * properties are the access points whose implementations Room generates. Callers build an instance
 * with Room's builder and take DAOs from it, and each DAO then runs its queries against these
 * tables.
 */
package com.weldaza.fma.core.data.cache

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.cache.CachedWapPromoGroup
import app.cache.CachedWapSocialLink
import converters.BigDecimalConverter
import converters.LocalDateConverter
import com.weldaza.fma.core.data.cache.entities.CachedAppLinks
import com.weldaza.fma.core.data.cache.entities.CachedBookingState
import com.weldaza.fma.core.data.cache.entities.CachedClientCreditCard
import com.weldaza.fma.core.data.cache.entities.CachedConnectUserProfile
import com.weldaza.fma.core.data.cache.entities.CachedCountry
import com.weldaza.fma.core.data.cache.entities.CachedGenderOption
import com.weldaza.fma.core.data.cache.entities.CachedLiabilityWaiverAgreementState
import com.weldaza.fma.core.data.cache.entities.CachedPass
import com.weldaza.fma.core.data.cache.entities.CachedPaymentMethod
import com.weldaza.fma.core.data.cache.entities.CachedPromo
import com.weldaza.fma.core.data.cache.entities.CachedProvince
import com.weldaza.fma.core.data.cache.entities.CachedRelatedUserIdentityInfo
import com.weldaza.fma.core.data.cache.entities.CachedSaleItem
import com.weldaza.fma.core.data.cache.entities.CachedServiceCategory
import com.weldaza.fma.core.data.cache.entities.CachedStaff
import com.weldaza.fma.core.data.cache.entities.CachedSubscriberClientCheckInId
import com.weldaza.fma.core.data.cache.entities.CachedSubscriberClientProfile
import com.weldaza.fma.core.data.cache.entities.CachedSubscriberTab
import com.weldaza.fma.core.data.cache.entities.CachedUserBusinessLink
import com.weldaza.fma.core.data.cache.entities.CachedUserSite
import com.weldaza.fma.core.data.cache.entities.CachedWapLocation
import com.weldaza.fma.core.data.cache.entities.CachedWapLocationInfo
import com.weldaza.fma.core.data.cache.entities.CachedWapGlobalSettings
import com.weldaza.fma.core.data.cache.entities.GenericCachedSiteSetting
import com.weldaza.fma.core.data.cache.mapper.converters.StringListTypeConverter
import com.mindbodyonline.videoplayer.data.cache.VideoCacheTypeConverter

/**
 * Each of the 26 entity classes becomes one table; two come from the app.cache package rather than
 * the entities package. Changing an entity changes the schema, and if version 48 is not raised
 * with it, Room fails when it opens an existing database whose stored schema no longer matches.
 */
@StabilityInferred(parameters = 0)
@Database(
    entities = [
        CachedWapLocation::class,
        CachedConnectUserProfile::class,
        CachedWapGlobalSettings::class,
        CachedPass::class,
        CachedUserSite::class,
        CachedPaymentMethod::class,
        CachedSaleItem::class,
        CachedGenderOption::class,
        CachedBookingState::class,
        CachedServiceCategory::class,
        CachedCountry::class,
        CachedSubscriberTab::class,
        CachedProvince::class,
        CachedWapLocationInfo::class,
        CachedWapPromoGroup::class,
        CachedWapSocialLink::class,
        CachedStaff::class,
        GenericCachedSiteSetting::class,
        CachedRelatedUserIdentityInfo::class,
        CachedUserBusinessLink::class,
        CachedLiabilityWaiverAgreementState::class,
        CachedSubscriberClientProfile::class,
        CachedClientCreditCard::class,
        CachedSubscriberClientCheckInId::class,
        CachedPromo::class,
        CachedAppLinks::class
    ],
    version = 48
)
/**
 * Converters registered here apply to every entity and DAO in this database; a field type that
 * none of these four classes handles makes Room's annotation processing fail.
 */
@TypeConverters(
    BigDecimalConverter::class,
    VideoCacheTypeConverter::class,
    StringListTypeConverter::class,
    LocalDateConverter::class
)
/**
 * Abstract so that Room can generate the concrete subclass; every abstract val below returns a DAO
 * instance supplied by that generated code.
 */
abstract class BmaDatabase : RoomDatabase() {
    abstract val cacheEntityDao: CacheEntityDao
    abstract val serviceCategoryDao: ServiceCategoryDao
    abstract val genderOptionDao: GenderOptionDao
    abstract val countryDao: CountryDao
    abstract val regionCacheDao: RegionCacheDao
    abstract val paymentMethodDao: PaymentMethodDao
    abstract val purchaseHistoryDao: PurchaseHistoryDao
    abstract val passesDao: PassesDao
    abstract val relatedUserIdentityInfoDao: RelatedUserIdentityInfoDao
    abstract val promoCache: PromoCache
    /**
     * This is a Room DAO, separate from the in-memory ConnectUserProfileStore.
     */
    abstract val connectUserProfileCache: ConnectUserProfileCache
    abstract val clientAssignableIdDao: ClientAssignableIdDao
    abstract val clientCreditCardDao: ClientCreditCardDao
    abstract val userBusinessLinkCacheService: UserBusinessLinkCacheService
    abstract val cachedUserSiteService: CachedUserSiteService
    abstract val wapLocationDao: WapLocationDao
    abstract val baseDao2: BaseDao2
    abstract val subscriberUserProfileDao: SubscriberUserProfileDao
    abstract val appLinksDao: AppLinksDao
    abstract val classCache: ClassCache
    /**
     * IdentityDao is also the type that LiabilityWaiverRepository takes as its waiver-state DAO.
     */
    abstract val identityDao: IdentityDao
    abstract val siteSettingsDao: SiteSettingsDao
    abstract val favoriteLocationDao: FavoriteLocationDao
    abstract val wapLocationInfoDao: WapLocationInfoDao
}
