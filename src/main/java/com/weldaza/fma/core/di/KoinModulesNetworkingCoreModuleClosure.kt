/*
 * Fills a Koin Module with the networking object graph. When invoked, it adds one definition per
 * type, or per type and qualifier pair. Each definition points to a separate definition object
 * that builds the instance when it is looked up. Most entries are singles, so one instance is
 * shared per Koin container. The two OkHttpClient.Builder entries and AppLinksService are
 * factories instead. HttpUrl, OkHttpClient, AuthCacheService, AuthInterceptorParams and
 * TokenInterceptorParams are each registered more than once, and only their qualifier keys tell
 * the copies apart.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.AuthRemoteDataSource
import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.weldaza.fma.core.data.remote.model.gsonadapter.JsonParser
import com.weldaza.fma.core.data.remote.service.AccountService
import com.weldaza.fma.core.data.remote.service.AccountService2
import com.weldaza.fma.core.data.remote.service.AppLinksService
import com.weldaza.fma.core.data.remote.service.AppointmentStaffApi
import com.weldaza.fma.core.data.remote.service.BookingService
import com.weldaza.fma.core.data.remote.service.RemoteService
import com.weldaza.fma.core.data.remote.service.ReviewReportApi
import com.weldaza.fma.core.data.remote.service.ScheduleService
import com.weldaza.fma.core.data.remote.service.ServiceCategoryApi
import com.weldaza.fma.core.data.remote.service.StudioStaffApi
import com.weldaza.fma.core.data.remote.service.UserEmailApi
import com.weldaza.fma.core.data.remote.service.UserGatewayService
import com.weldaza.fma.core.data.remote.service.UserProfileApi
import com.weldaza.fma.core.data.remote.service.UserVisitsApi
import com.weldaza.fma.core.feature.auth.data.cache.service.AuthCacheService
import com.weldaza.fma.core.functional.ApiCaller
import com.weldaza.fma.feature.authentication.domain.interactor.GetAnonymousToken
import com.weldaza.fma.feature.login.domain.interactor.RefreshAccessToken
import com.google.gson.Gson
import com.mindbodyonline.android.api.identity.BusinessLinksApi
import com.mindbodyonline.android.api.identity.LegacyGatewayApi
import com.mindbodyonline.android.api.identity.UserGatewayApi
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.AuthInterceptorParams
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.TokenInterceptorParams
import com.mindbodyonline.videoplayer.di.videoClientIdKey
import com.mindbodyonline.videoplayer.di.videoClientSecretKey
import com.mindbodyonline.videoplayer.di.videoOkHttpClientBuilderKey
import analytics.Analytics
import authapi.AuthApiService
import cart.CartService
import cart.CheckoutService
import classes.ClassesCache
import client.ApiClient
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import push.PushNotificationService
import app.repository.AuthSessionRepository
import app.repository.NetworkStateSource
import app.repository.TokenRepository
import retrofit2.Retrofit

/**
 * Registers the core networking definitions (JSON, base URLs, HTTP clients and remote services).
 */
internal object KoinModulesNetworkingCoreModuleClosure : (Module) -> Unit {

    /**
     * Koin runs these definitions lazily, when they are looked up, unless a definition is marked
     * created at start. So the order of these calls does not set construction order, and a
     * definition may depend on one registered further down.
     */
    override fun invoke(module: Module) {
        module.single<NetworkStateSource>(definition = NetworkStateSourceDefinition)
        module.single<Gson>(definition = GsonDefinition)
        module.single<JsonParser>(definition = JsonParserDefinition)
        module.single<ApiCaller>(definition = ApiCallerDefinition)
        module.single<Retrofit.Builder>(definition = RetrofitBuilderDefinition)
        module.single<EnvironmentManager>(definition = EnvironmentManagerDefinition)
        // Seven base URLs share the HttpUrl type, so each one has its own qualifier. A consumer
        // must ask with the same key, because this module registers no HttpUrl without a
        // qualifier.
        module.single<HttpUrl>(gatewayKey, definition = GatewayUrlDefinition)
        module.single<HttpUrl>(userGatewayKey, definition = UserGatewayUrlDefinition)
        module.single<HttpUrl>(connectApiKey, definition = ConnectApiUrlDefinition)
        module.single<HttpUrl>(identityKey, definition = IdentityUrlDefinition)
        module.single<HttpUrl>(restApiKey, definition = RestApiUrlDefinition)
        // These two String values are keyed with qualifiers imported from the video player's DI
        // package. Lookups there that use those same keys resolve to these definitions.
        module.single<String>(videoClientIdKey, definition = VideoClientIdDefinition)
        module.single<String>(videoClientSecretKey, definition = VideoClientSecretDefinition)
        module.single<HttpUrl>(wapApiKey, definition = WapApiUrlDefinition)
        module.single<HttpUrl>(fitmetrixApiKey, definition = FitmetrixApiUrlDefinition)
        // Builders are factories, so every lookup returns a fresh OkHttpClient.Builder.
        // Interceptors or timeouts that one consumer adds to its builder cannot carry into another
        // client, as they could with a shared single.
        module.factory<OkHttpClient.Builder>(baseOkHttpClientKey, definition = BaseOkHttpClientBuilderDefinition)
        module.factory<OkHttpClient.Builder>(videoOkHttpClientBuilderKey, definition = VideoOkHttpClientBuilderDefinition)
        // Storage is split by qualifier. The AuthCacheService and the AuthInterceptorParams for
        // the same kind of storage share one key: userStorageKey for the user, anonymousStorageKey
        // for the anonymous one.
        module.single<AuthCacheService>(userStorageKey, definition = UserAuthCacheServiceDefinition)
        module.single<AuthInterceptorParams>(userStorageKey, definition = UserAuthInterceptorParamsDefinition)
        module.single<AuthCacheService>(anonymousStorageKey, definition = AnonymousAuthCacheServiceDefinition)
        module.single<AuthInterceptorParams>(anonymousStorageKey, definition = AnonymousAuthInterceptorParamsDefinition)
        // TokenInterceptorParams is registered twice, under anonTokenParamKey and
        // authenticatedTokenParamKey. Each copy is a single, so each key always resolves to the
        // same instance.
        module.single<TokenInterceptorParams>(anonTokenParamKey, definition = AnonTokenInterceptorParamsDefinition)
        // This is the third AuthInterceptorParams entry, kept apart from the user and anonymous
        // ones by anonymousTokenStorageKey.
        module.single<AuthInterceptorParams>(
            anonymousTokenStorageKey,
            definition = AnonymousTokenStorageAuthInterceptorParamsDefinition
        )
        module.single<TokenInterceptorParams>(
            authenticatedTokenParamKey,
            definition = AuthenticatedTokenInterceptorParamsDefinition
        )
        // From here the service-level objects are unqualified singles, so each is found by its
        // type alone.
        module.single<ApiClient>(definition = ApiClientDefinition)
        module.single<UserGatewayService>(definition = UserGatewayServiceDefinition)
        module.single<AccountService2>(definition = AccountService2Definition)
        module.single<ScheduleService>(definition = ScheduleServiceDefinition)
        // AppLinksService is the only factory outside the two builders. Every injection of it gets
        // a new instance rather than a shared one.
        module.factory<AppLinksService>(definition = AppLinksServiceDefinition)
        module.single<RemoteService>(definition = RemoteServiceDefinition)
        module.single<AuthRemoteDataSource>(definition = AuthRemoteDataSourceDefinition)
        module.single<AuthSessionRepository>(definition = AuthSessionRepositoryDefinition)
        module.single<RefreshAccessToken>(definition = RefreshAccessTokenDefinition)
        module.single<TokenRepository>(definition = TokenRepositoryDefinition)
        // The four OkHttpClient instances are singles under separate keys. Each keyed client is
        // created once and reused, while the builders above are handed out fresh on every lookup.
        module.single<OkHttpClient>(noTokenOkHttpClientKey, definition = NoTokenOkHttpClientDefinition)
        module.single<OkHttpClient>(linkShortenerOkHttpClientKey, definition = LinkShortenerOkHttpClientDefinition)
        module.single<OkHttpClient>(anonymousOkHttpClientKey, definition = AnonymousOkHttpClientDefinition)
        module.single<OkHttpClient>(authenticatedOkHttpClientKey, definition = AuthenticatedOkHttpClientDefinition)
        module.single<GetAnonymousToken>(definition = GetAnonymousTokenDefinition)
        // The remaining APIs, caches and services are unqualified singles. A second unqualified
        // registration of any of these types would clash with the one here.
        module.single<UserEmailApi>(definition = UserEmailApiDefinition)
        module.single<UserProfileApi>(definition = UserProfileApiDefinition)
        module.single<BookingService>(definition = BookingServiceDefinition)
        module.single<AuthApiService>(definition = AuthApiServiceDefinition)
        module.single<Analytics>(definition = AnalyticsDefinition)
        module.single<StudioStaffApi>(definition = StudioStaffApiDefinition)
        module.single<AppointmentStaffApi>(definition = AppointmentStaffApiDefinition)
        module.single<UserVisitsApi>(definition = UserVisitsApiDefinition)
        module.single<AccountService>(definition = AccountServiceDefinition)
        module.single<ServiceCategoryApi>(definition = ServiceCategoryApiDefinition)
        module.single<PushNotificationService>(definition = PushNotificationServiceDefinition)
        module.single<ReviewReportApi>(definition = ReviewReportApiDefinition)
        module.single<UserGatewayApi>(definition = UserGatewayApiDefinition)
        module.single<LegacyGatewayApi>(definition = LegacyGatewayApiDefinition)
        module.single<BusinessLinksApi>(definition = BusinessLinksApiDefinition)
        module.single<ClassesCache>(definition = ClassesCacheDefinition)
        module.single<CheckoutService>(definition = CheckoutServiceDefinition)
        module.single<CartService>(definition = CartServiceDefinition)
    }
}
