/*
 * Declares the qualifiers that tell apart same-typed Koin definitions, lists every module the app
 * loads, and defines coreModule and networkingCoreModule. In the networking module,
 * EnvironmentManager endpoints become qualified HttpUrl singles, and each Retrofit service
 * combines the resolved Retrofit.Builder with one of those URLs and one of several qualified
 * OkHttpClients. Token storages feed TokenInterceptorParams and AuthInterceptorParams. Koin
 * resolves definitions on first lookup, so their order inside a module does not matter, but the
 * qualifier given at a get must match the one used at registration; single results are kept,
 * factory blocks rerun on each lookup.
 */
@file:JvmName("KoinModulesKt")

package com.weldaza.fma.core.di

import android.content.Context
import java.security.SecureRandom
import com.weldaza.bsma.R
import com.google.gson.Gson
import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.weldaza.fma.core.data.remote.AuthRemoteDataSource
import com.weldaza.fma.core.data.PasswordAuthorizationRepositoryImpl
import app.repository.AuthSessionRepository
import com.weldaza.fma.core.data.remote.service.AppLinksService
import com.weldaza.fma.core.data.remote.service.WorldRegionsApi
import com.weldaza.fma.core.data.remote.service.RemoteService
import com.weldaza.fma.core.data.remote.service.ScheduleService
import com.weldaza.fma.core.data.remote.service.UserGatewayService
import com.weldaza.fma.core.data.remote.model.gsonadapter.JsonParser
import com.weldaza.fma.core.data.remote.service.TokenRemoteService
import com.weldaza.fma.core.data.remote.service.ConnectivityChecker
import app.repository.NetworkStateSource
import com.weldaza.fma.core.feature.auth.data.cache.service.AnonymousUserTokenStorage
import com.weldaza.fma.core.feature.auth.data.cache.service.AuthCacheService
import com.weldaza.fma.feature.authentication.domain.interactor.GetAnonymousToken
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.TokenInterceptorParams
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.AuthInterceptorParams
import com.mindbodyonline.fitmetrix.api.FitMetrixApi
import com.mindbodyonline.videoplayer.di.VideoApiModule
import com.mindbodyonline.videoplayer.di.VideoDomainModule
import com.mindbodyonline.videoplayer.di.VideoPlayerModule
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import kotlinx.coroutines.runBlocking
import retrofit2.Retrofit
import retrofit2.create
import services.ApiClient
import soap.request.SoapClient
import shortlink.LinkShorteningApi

/**
 * A Koin definition is keyed by type plus this string; tooltipsPreferencesQualifier's string is
 * also reused as the SharedPreferences file name opened in coreModule.
 */
val tooltipsPreferencesQualifier = named("brandedapp.preferences.tooltips")
val sharedPreferencesQualifier = named("brandedapp.preferences.shared")
val userPreferencesKey = named("brandedapp.preferences.user")
/**
 * The string values of userStorageQualifier and anonymousStorageQualifier are also passed to
 * preferencesTokenStorage, so editing them changes what those storages are created with, not only
 * the lookup key.
 */
val userStorageQualifier = named("bma.user.storage")
val anonymousStorageQualifier = named("bma.anonymous.storage")
val anonymousTokenStorageQualifier = named("user.anonymous.token.storage")
val ownerIdStorageQualifier = named("bma.owner_id.storage")
val gymIdStorageQualifier = named("bma.gym_id.storage")
val gatewayQualifier = named("brandedapp.gateway")
val userGatewayQualifier = named("brandedapp.user_gateway")
val identityQualifier = named("brandedapp.identity")
val connectApiQualifier = named("brandedapp.connect_api")
val restApiQualifier = named("brandedapp.rest_api")
val wapApiQualifier = named("brandedapp.wap_api")
/**
 * Five OkHttp-related qualifiers: the base one marks a factory rerun on each lookup, the other
 * four mark singles built in networkingCoreModule.
 */
val baseOkHttpClientQualifier = named("com.mindbodyonline.fma.okhttpclient.base")
val anonymousOkHttpClientQualifier = named("com.mindbodyonline.fma.okhttpclient.anonymous")
val authenticatedOkHttpClientQualifier = named("com.mindbodyonline.fma.okhttpclient.authenticated")
val noTokenOkHttpClientQualifier = named("com.mindbodyonline.fma.okhttpclient.notoken")
val linkShortenerOkHttpClientQualifier = named("com.mindbodyonline.fma.okhttpclient.linkshortener")
/**
 * Qualifiers for the two TokenInterceptorParams singles: the anonymous one falls back to fetching
 * a token, the authenticated one only reads the user store.
 */
val anonymousTokenParamQualifier = named("brandedapp.anon.token.param")
val authenticatedTokenParamQualifier = named("brandedapp.authenticated.token.param")
val fitMetrixApiQualifier = named("brandedapp.fitmetrix_api")

/**
 * Creates the list of all application Koin modules.
 * @param overrideModules Function that provides additional/overriding modules
 * @return List of all module definitions from dependencies and override modules
 */
public fun createAppModules(overrideModules: () -> Array<Module>): List<Module> =
    listOf(
        ApplicationModule(),
        PushNotificationsModule(),
        networkingCoreModule(),
        coreModule(),
        SplashModule(),
        FamilyAccountsModule(),
        HomeModule(),
        AchievementsModule(),
        ProfileModule(),
        NavigationModule(),
        ReviewsModule(),
        StaffModule(),
        BookModule(),
        BuyModule(),
        VideoPlayerModule(R.string.bma_app_name),
        VideoApiModule(authenticatedOkHttpClientQualifier),
        VideoDomainModule(),
        VideoModule(),
        AuthenticationModule(),
        ProgressTrackingModule(),
        PerformanceMetricsModule(),
        MessengerAiModule(),
        *overrideModules()
    )

/**
 * Single definitions run once per Koin application and are then reused; factory definitions run on
 * every lookup, so each injected interactor here is a new object.
 */
public fun coreModule() = module {
    single(definition = KoinModulesCoreModuleClosure1x1)
    // Kept as a single, so the CoalescenceOwner and its 30-second cache setting are shared by
    // every consumer.
    single(definition = KoinModulesCoreModuleClosure1x2)
    single(definition = KoinModulesCoreModuleClosure1x10)
    factory(definition = KoinModulesCoreModuleClosure1x13)
    single(definition = KoinModulesCoreModuleClosure1x3)
    factory(definition = KoinModulesCoreModuleClosure1x14)
    factory(definition = KoinModulesCoreModuleClosure1x15)
    factory(definition = KoinModulesCoreModuleClosure1x16)
    // Both location sources are qualified; an injection site must pass gymIdStorageQualifier or
    // ownerIdStorageQualifier to match these definitions.
    single(gymIdStorageQualifier, definition = KoinModulesCoreModuleClosure1x20)
    single(ownerIdStorageQualifier, definition = KoinModulesCoreModuleClosure1x21)
    single(definition = KoinModulesCoreModuleClosure1x22)
    single(definition = KoinModulesCoreModuleClosure1x23)
    single(definition = KoinModulesCoreModuleClosure1x24)
    single(definition = KoinModulesCoreModuleClosure1x25)
    single(definition = KoinModulesCoreModuleClosure1x26)
    single(definition = KoinModulesCoreModuleClosure1x29)
    single(definition = KoinModulesCoreModuleClosure1x31)
    single(definition = KoinModulesCoreModuleClosure1x32)
    single(definition = KoinModulesCoreModuleClosure1x27)
    single(definition = KoinModulesCoreModuleClosure1x28)
    single(definition = KoinModulesCoreModuleClosure1x40)
    single(definition = KoinModulesCoreModuleClosure1x41)
    factory(definition = KoinModulesCoreModuleClosure1x35)
    factory(definition = KoinModulesCoreModuleClosure1x36)
    factory(definition = KoinModulesCoreModuleClosure1x12)
    factory(definition = KoinModulesCoreModuleClosure1x11)
    factory(definition = KoinModulesCoreModuleClosure1x44)
    factory(definition = KoinModulesCoreModuleClosure1x47)
    factory(definition = KoinModulesCoreModuleClosure1x46)
    single(definition = KoinModulesCoreModuleClosure1x55)
    single(definition = KoinModulesCoreModuleClosure1x56)
    factory(definition = KoinModulesCoreModuleClosure1x42)
    factory(definition = KoinModulesCoreModuleClosure1x43)
    factory(definition = KoinModulesCoreModuleClosure1x17)
    single(definition = KoinModulesCoreModuleClosure1x18)
    single(definition = KoinModulesCoreModuleClosure1x49)
    single(definition = KoinModulesCoreModuleClosure1x48)
    single(definition = KoinModulesCoreModuleClosure1x50)
    single(definition = KoinModulesCoreModuleClosure1x19)
    single(definition = KoinModulesCoreModuleClosure1x51)
    single(definition = KoinModulesCoreModuleClosure1x52)
    // These three preference definitions differ only by qualifier, so every lookup of them must
    // name one.
    single(sharedPreferencesQualifier, definition = KoinModulesCoreModuleClosure1x4)
    single(userPreferencesKey, definition = KoinModulesCoreModuleClosure1x5)
    // Opens the app-private preferences file whose name is the qualifier's own string, once, on
    // first lookup.
    single(tooltipsPreferencesQualifier) { androidContext().getSharedPreferences(tooltipsPreferencesQualifier.value, Context.MODE_PRIVATE) }
    single(definition = KoinModulesCoreModuleClosure1x37)
    single(definition = KoinModulesCoreModuleClosure1x38)
    factory(definition = KoinModulesCoreModuleClosure1x39)
    factory(definition = KoinModulesCoreModuleClosure1x53)
    factory(definition = KoinModulesCoreModuleClosure1x54)
    // One SecureRandom shared by all consumers of the unqualified type.
    single { SecureRandom() }
    factory(definition = KoinModulesCoreModuleClosure1x33)
}

/**
 * Endpoint strings become HttpUrl singles and Retrofit services; most services pair a base URL
 * qualifier with a client qualifier, and changing either changes where and how every call of that
 * service goes.
 */
public fun networkingCoreModule() = module {
    single { Gson() }
    // Bound to NetworkStateSource, so consumers ask for that interface; a
    // get<ConnectivityChecker>() would not match this definition.
    single<NetworkStateSource> { ConnectivityChecker(androidContext()) }
    // As a factory, each lookup calls baseOkHttpClientBuilder again with its resolved argument, so
    // no instance is shared through Koin.
    factory(baseOkHttpClientQualifier) { baseOkHttpClientBuilder(get()) }
    single(definition = KoinModulesNetworkingCoreModuleClosure1x5)
    single(definition = KoinModulesNetworkingCoreModuleClosure1x6)
    single(gatewayQualifier, definition = KoinModulesNetworkingCoreModuleClosure1x7)
    single(userGatewayQualifier, definition = KoinModulesNetworkingCoreModuleClosure1x8)
    single(connectApiQualifier, definition = KoinModulesNetworkingCoreModuleClosure1x9)
    // toHttpUrl throws IllegalArgumentException on a malformed endpoint, so a bad environment URL
    // fails when this single is first resolved; note restApi reads connect and wapApi reads
    // gateway.
    single(restApiQualifier) { get<EnvironmentManager>().endpoint.connect.toHttpUrl() }
    single(wapApiQualifier) { get<EnvironmentManager>().endpoint.gateway.toHttpUrl() }
    single(fitMetrixApiQualifier) { get<EnvironmentManager>().endpoint.fitmetrix.toHttpUrl() }
    // create() is Retrofit's reified extension, so the interface comes from single<FitMetrixApi>;
    // this service uses the fitmetrix URL with the authenticated client.
    single<FitMetrixApi> {
        get<Retrofit.Builder>()
            .baseUrl(get<HttpUrl>(fitMetrixApiQualifier))
            .client(get<OkHttpClient>(authenticatedOkHttpClientQualifier))
            .build()
            .create()
    }
    // The user and anonymous stores are built the same way and differ only in the name passed from
    // their qualifier.
    single<AuthCacheService>(userStorageQualifier) {
        preferencesTokenStorage(androidContext(), get(), userStorageQualifier.value)
    }
    single<AuthCacheService>(anonymousStorageQualifier) {
        preferencesTokenStorage(androidContext(), get(), anonymousStorageQualifier.value)
    }
    // Takes the anonymous store first and the user store second; it is the store the anonymous
    // token parameter reads below.
    single<AuthCacheService>(anonymousTokenStorageQualifier) {
        AnonymousUserTokenStorage(get(anonymousStorageQualifier), get(userStorageQualifier))
    }
    // storage and getAnonymousToken are resolved once when this single is created and then
    // captured; the lambda itself runs each time the params are asked for a token.
    single(anonymousTokenParamQualifier) {
        val storage = get<AuthCacheService>(anonymousTokenStorageQualifier)
        // takeUnless drops a stored token whose needsRefresh() is true: a fresh stored token is
        // returned as is, while null or a stale token leads to runBlocking, which blocks the
        // calling thread until getAnonymousToken returns.
        val getAnonymousToken = get<GetAnonymousToken>()
        // the member's token, else the app's own: fetched into the app-token storage when none is kept or it runs out
        TokenInterceptorParams { storage.getToken()?.takeUnless { it.needsRefresh() } ?: runBlocking { getAnonymousToken() } }
    }
    // get runs inside the lambda, so the user store is looked up on each call; with no stored user
    // token it yields null, with no anonymous fallback.
    single(authenticatedTokenParamQualifier) {
        TokenInterceptorParams { get<AuthCacheService>(userStorageQualifier).getToken() }
    }
    // Client singles by qualifier; services below choose one, e.g. RemoteService uses the no-token
    // client and FitMetrixApi the authenticated one.
    single(noTokenOkHttpClientQualifier, definition = KoinModulesNetworkingCoreModuleClosure1x35)
    single(anonymousOkHttpClientQualifier, definition = KoinModulesNetworkingCoreModuleClosure1x37)
    single(authenticatedOkHttpClientQualifier, definition = KoinModulesNetworkingCoreModuleClosure1x38)
    single(linkShortenerOkHttpClientQualifier, definition = KoinModulesNetworkingCoreModuleClosure1x36)
    single(definition = KoinModulesNetworkingCoreModuleClosure1x40)
    single(definition = KoinModulesNetworkingCoreModuleClosure1x41)
    single(definition = KoinModulesNetworkingCoreModuleClosure1x42)
    single(definition = KoinModulesNetworkingCoreModuleClosure1x43)
    single(definition = KoinModulesNetworkingCoreModuleClosure1x44)
    single(definition = KoinModulesNetworkingCoreModuleClosure1x47)
    single(definition = KoinModulesNetworkingCoreModuleClosure1x48)
    single(definition = KoinModulesNetworkingCoreModuleClosure1x49)
    single(definition = KoinModulesNetworkingCoreModuleClosure1x51)
    single { ApiClient(androidContext()) }
    single<AuthRemoteDataSource> { TokenRemoteService(get(), get()) }
    // The first argument is the user-qualified token store; the other three are resolved by type
    // alone.
    single<AuthSessionRepository> { PasswordAuthorizationRepositoryImpl(get(userStorageQualifier), get(), get(), get()) }
    single { SoapClient(get(noTokenOkHttpClientQualifier), get()) }
    single(definition = KoinModulesNetworkingCoreModuleClosure1x52)
    single(definition = KoinModulesNetworkingCoreModuleClosure1x53)
    single(definition = KoinModulesNetworkingCoreModuleClosure1x54)
    single(definition = KoinModulesNetworkingCoreModuleClosure1x56)
    single(definition = KoinModulesNetworkingCoreModuleClosure1x57)
    // The link shortener endpoint goes to baseUrl as is, not through a qualified HttpUrl; Retrofit
    // rejects any base URL whose path does not end in '/'.
    single<LinkShorteningApi> {
        get<Retrofit.Builder>()
            .baseUrl(get<EnvironmentManager>().endpoint.linkShortener)
            .client(get<OkHttpClient>(linkShortenerOkHttpClientQualifier))
            .build()
            .create()
    }
    // AppLinksService and WorldRegionsApi are factories, so each lookup builds a new Retrofit and
    // a new service proxy.
    factory<AppLinksService> {
        get<Retrofit.Builder>()
            .baseUrl(get<HttpUrl>(wapApiQualifier))
            .client(get<OkHttpClient>(noTokenOkHttpClientQualifier))
            .build()
            .create()
    }
    factory<WorldRegionsApi> {
        get<Retrofit.Builder>()
            .baseUrl(get<HttpUrl>(gatewayQualifier))
            .client(get<OkHttpClient>(noTokenOkHttpClientQualifier))
            .build()
            .create()
    }
    single { JsonParser(get()) }
    // Pairs the user gateway URL with the anonymous client, unlike the gateway services that use
    // the no-token client.
    single<UserGatewayService> {
        get<Retrofit.Builder>()
            .baseUrl(get<HttpUrl>(userGatewayQualifier))
            .client(get<OkHttpClient>(anonymousOkHttpClientQualifier))
            .build()
            .create()
    }
    single(definition = KoinModulesNetworkingCoreModuleClosure1x4)
    // RemoteService and ScheduleService share the gateway URL and no-token client, but each single
    // builds its own Retrofit.
    single<RemoteService> {
        get<Retrofit.Builder>()
            .baseUrl(get<HttpUrl>(gatewayQualifier))
            .client(get<OkHttpClient>(noTokenOkHttpClientQualifier))
            .build()
            .create()
    }
    single<ScheduleService> {
        get<Retrofit.Builder>()
            .baseUrl(get<HttpUrl>(gatewayQualifier))
            .client(get<OkHttpClient>(noTokenOkHttpClientQualifier))
            .build()
            .create()
    }
    // Shares anonymousStorageQualifier with the AuthCacheService single, but Koin keys definitions
    // by type plus qualifier, so the two do not clash.
    single(anonymousStorageQualifier) {
        val storage = get<AuthCacheService>(anonymousStorageQualifier)
        // The method references bind to the anonymous store, so the interceptor reads and writes
        // tokens there.
        AuthInterceptorParams(storage::getToken, storage::setToken)
    }
    single(definition = KoinModulesNetworkingCoreModuleClosure1x34)
    single(definition = KoinModulesNetworkingCoreModuleClosure1x39)
    single(definition = KoinModulesNetworkingCoreModuleClosure1x45)
    single(definition = KoinModulesNetworkingCoreModuleClosure1x46)
    single(definition = KoinModulesNetworkingCoreModuleClosure1x55)
}
