/*
 * Declares each feature's Koin module as a function that returns a new Module registering how to
 * build that feature's repositories, interactors, services and view models. A single builds one
 * shared instance on first request and keeps it for the Koin application's life, a factory builds
 * a new instance per request, and a viewModel is kept by the Android ViewModel store for its
 * owner. Many definitions are passed as named function values, the rest inline. No get() runs when
 * a module is created; each resolves when its definition first runs, so order inside a module does
 * not matter and a missing dependency fails only at that point. The Suppress silences the naming
 * warning for the capitalized functions.
 */
@file:Suppress("FunctionName")

package com.weldaza.fma.core.di

import classes.ClassesRepository
import com.weldaza.fma.feature.book.data.ClassesRepositoryImpl
import com.weldaza.fma.feature.checkout.CartRepositoryImpl
import com.weldaza.fma.feature.video.domain.interactor.TrackVideoEvents
import com.weldaza.fma.feature.checkout.ConnectCartServiceImpl
import com.weldaza.fma.feature.checkout.interfaces.CartActions
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import com.weldaza.fma.feature.navigation.domain.interactor.SelectGym
import app.repository.SubscriberInfoRepository
import com.weldaza.fma.core.data.SubscriberInfoRepositoryImpl
import app.repository.FamilyAccountRepository
import com.weldaza.fma.core.data.UserBusinessLinkRepositoryImpl
import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetRelatedUserId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetRelatedUserIdentityInfo
import com.weldaza.fma.feature.familyaccounts.domain.interactor.ObserveRelatedUserIdentityInfo
import com.weldaza.fma.feature.book.classes.BookClassesViewModel
import com.weldaza.fma.core.data.remote.UserSiteService
import com.weldaza.fma.core.data.remote.service.UserSitesRepositoryImpl
import userapi.UserService
import com.weldaza.fma.feature.book.classes.BookFilterViewModel
import com.weldaza.fma.feature.common.composables.CalendarViewModel
import org.koin.core.module.Module
import com.mindbodyonline.pickaspot.domain.usecase.PickASpotUseCase
import com.weldaza.fma.feature.performancemetrics.domain.interactor.GetAppointmentsWithMetrics
import com.weldaza.fma.feature.book.domain.interactor.ShortenLinkInteractor
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import services.ReviewsService
import com.weldaza.fma.core.data.remote.ReviewRemoteSource
import com.weldaza.fma.core.data.remote.service.ReviewRemoteService
import app.repository.LocationReviewRepository
import com.weldaza.fma.core.data.AbuseReportRepositoryImpl
import org.koin.android.ext.koin.androidContext
import appointmentservice.AppointmentApi
import com.weldaza.fma.feature.book.appointment.domain.interactor.GetBookableTimes
import com.weldaza.fma.feature.book.appointment.presentation.viewmodel.AppointmentBookableTimesViewModel
import com.weldaza.fma.feature.book.appointment.presentation.viewmodel.AppointmentFilterViewModel
import com.weldaza.fma.feature.staff.domain.interactor.GetStaffForAppointmentType
import appointmentservice.AppointmentCache
import appointmentservice.AppointmentDao
import app.repository.ProductRepository
import app.repository.SubscriberProfileRepository
import com.weldaza.fma.core.data.SubscriberClientProfileRepositoryImpl
import com.weldaza.fma.core.data.remote.EnvironmentManager
import location.MbLocationService
import app.repository.SubscriberCheckInRepository
import com.weldaza.fma.core.data.SubscriberCheckInRepositoryImpl
import location.MbLocationServiceFactory
import com.weldaza.fma.core.data.remote.service.EndSessionRemoteService
import com.weldaza.fma.feature.navigation.domain.interactor.GetMasterLocationId
import com.weldaza.fma.feature.notifications.presentation.PushNotificationsViewModel
import com.weldaza.fma.feature.profile.domain.interactor.LogoutUser
import notifications.NotificationPreferencesLoader
import notifications.NotificationPreferencesSaver
import app.repository.CatalogRepository
import app.repository.EnrollmentRepository
import com.weldaza.fma.core.data.SubscriberTabRepositoryImpl
import com.weldaza.fma.core.data.cache.SubscriberTabDao
import com.weldaza.fma.feature.book.data.EnrollmentRepositoryImpl

// The feature modules of createAppModules: each registers the closures named after it that are in the build.

fun ApplicationModule(): Module = module {
    // Registered as a factory, so each request for this type runs the definition again and returns
    // a new object.
    factory(definition = ApplicationModuleApplicationModuleClosure1x1)
}

/**
 * The loader and saver take androidContext(), so they resolve only after startKoin has been given
 * an Android context; otherwise resolving them throws.
 */
fun PushNotificationsModule(): Module = module {
    // Both are factories built over the application context rather than an activity, so a new
    // instance per request holds no screen.
    factory { NotificationPreferencesLoader(androidContext()) }
    factory { NotificationPreferencesSaver(androidContext()) }
    // Its four arguments are resolved by the constructor's parameter types when the view model is
    // first created for its owner.
    viewModel { PushNotificationsViewModel(get(), get(), get(), get()) }
}

/**
 * InitializeApplicationData, registered here, is also what SelectGym in NavigationModule needs, so
 * this module must be loaded for a gym selection to resolve.
 */
fun SplashModule(): Module = module {
    factory(definition = SplashModuleSplashModuleClosure1x2)
    factory(definition = SplashModuleSplashModuleClosure1x3)
    // Created through the ViewModel store, so a configuration change hands back the same instance
    // rather than running the definition again.
    viewModel(definition = SplashModuleSplashModuleClosure1x5)
    // A factory, so each caller gets a new InitializeApplicationData; its collaborators come from
    // their own definitions and keep those definitions' scopes.
    factory {
        // gymIdStorage is the only argument resolved by qualifier: it gets the definition
        // registered under gymIdStorageQualifier, not an unqualified one of the same type.
        InitializeApplicationData(
            configRepository = get(),
            getSelectedGymId = get(),
            gymIdStorage = get(gymIdStorageQualifier),
            globalSettingsRepository = get(),
            getLocationSettings = get(),
            fetchRemoteConfig = get(),
            appConfigStore = get(),
        )
    }
}

/**
 * Family account definitions: everything here is a factory except one single and one view model.
 */
fun FamilyAccountsModule(): Module = module {
    factory(definition = FamilyAccountsModuleFamilyAccountsModuleClosure1x1)
    factory(definition = FamilyAccountsModuleFamilyAccountsModuleClosure1x3)
    // The only single in this module: it is built on first request and kept for the Koin
    // application's life.
    single(definition = FamilyAccountsModuleFamilyAccountsModuleClosure1x4)
    factory(definition = FamilyAccountsModuleFamilyAccountsModuleClosure1x10)
    factory(definition = FamilyAccountsModuleFamilyAccountsModuleClosure1x15)
    factory(definition = FamilyAccountsModuleFamilyAccountsModuleClosure1x20)
    // The three related-user interactors from here on all take relatedUserIdentityInfoRepository;
    // only GetRelatedUserIdentityInfo also needs getHasConsumerIdentity.
    factory { GetRelatedUserIdentityInfo(relatedUserIdentityInfoRepository = get(), getHasConsumerIdentity = get()) }
    factory { ObserveRelatedUserIdentityInfo(relatedUserIdentityInfoRepository = get()) }
    factory { GetRelatedUserId(relatedUserIdentityInfoRepository = get()) }
    factory(definition = FamilyAccountsModuleFamilyAccountsModuleClosure1x17)
    // Bound only as SubscriberInfoRepository, so consumers must ask for the interface; no
    // definition here answers for SubscriberInfoRepositoryImpl itself.
    factory<SubscriberInfoRepository> { SubscriberInfoRepositoryImpl(subscriberGatewayService = get(), subscriberInfoCache = get()) }
    factory(definition = FamilyAccountsModuleFamilyAccountsModuleClosure1x14)
    // Exposes the database's user-business-link cache as its own definition so the repository
    // below can take it with get(); as a factory, it rereads the property on every request.
    factory { get<BmaDatabase>().userBusinessLinkCacheService }
    // Gets businessLinkApi and the cache above by type; a new repository is built per request and
    // bound only as FamilyAccountRepository.
    factory<FamilyAccountRepository> { UserBusinessLinkRepositoryImpl(businessLinkApi = get(), cachedUserBusinessLinkService = get()) }
    factory(definition = FamilyAccountsModuleFamilyAccountsModuleClosure1x11)
    factory(definition = FamilyAccountsModuleFamilyAccountsModuleClosure1x12)
    factory(definition = FamilyAccountsModuleFamilyAccountsModuleClosure1x16)
    viewModel(definition = FamilyAccountsModuleFamilyAccountsModuleClosure1x21)
    factory(definition = FamilyAccountsModuleFamilyAccountsModuleClosure1x19)
    factory(definition = FamilyAccountsModuleFamilyAccountsModuleClosure1x13)
}

/**
 * Home screen definitions. Most are singles whose instances, once built, live as long as the Koin
 * application; two closures and the three use cases at the end are factories.
 */
fun HomeModule(): Module = module {
    single(definition = HomeModuleHomeModuleClosure1x7)
    single(definition = HomeModuleHomeModuleClosure1x4)
    single(definition = HomeModuleHomeModuleClosure1x5)
    single(definition = HomeModuleHomeModuleClosure1x1)
    // A single, so the first appLinksDao read from the database is kept, and every later request
    // gets that same object.
    single { get<BmaDatabase>().appLinksDao }
    single(definition = HomeModuleHomeModuleClosure1x2)
    single(definition = HomeModuleHomeModuleClosure1x6)
    single(definition = HomeModuleHomeModuleClosure1x3)
    single(definition = HomeModuleHomeModuleClosure1x13)
    single(definition = HomeModuleHomeModuleClosure1x10)
    // These two factories return a new object on every request, unlike the singles around them.
    factory(definition = HomeModuleHomeModuleClosure1x11)
    factory(definition = HomeModuleHomeModuleClosure1x12)
    single(definition = HomeModuleHomeModuleClosure1x14)
    // The two view models are kept per ViewModel owner, so two screens that own separate stores
    // get separate instances.
    viewModel(definition = HomeModuleHomeModuleClosure1x15)
    viewModel(definition = HomeModuleHomeModuleClosure1x8)
    // PickASpotUseCase takes no arguments; as a factory, each request builds a new one.
    factory { PickASpotUseCase() }
    // Its three arguments are resolved by parameter type, so each of those types needs a matching
    // definition in a loaded module.
    factory { GetAppointmentsWithMetrics(get(), get(), get()) }
    factory { ShortenLinkInteractor(get()) }
}

/**
 * One factory and one view model; the view model is created once per ViewModel owner.
 */
fun AchievementsModule(): Module = module {
    factory(definition = AchievementsModuleAchievementsModuleClosure1x2)
    viewModel(definition = AchievementsModuleAchievementsModuleClosure1x4)
}

/**
 * Registers profile definitions and then, after the marked groups, those for passes, the wallet
 * and adding a payment card.
 */
fun ProfileModule(): Module = module {
    factory(definition = ProfileModuleProfileModuleClosure1x16)
    factory(definition = ProfileModuleProfileModuleClosure1x54)
    factory(definition = ProfileModuleProfileModuleClosure1x55)
    factory(definition = ProfileModuleProfileModuleClosure1x38)
    factory(definition = ProfileModuleProfileModuleClosure1x19)
    // Singles here and further down are created once, on first use, so any state they keep is
    // shared by every screen that injects them.
    single(definition = ProfileModuleProfileModuleClosure1x71)
    single(definition = ProfileModuleProfileModuleClosure1x41)
    single(definition = ProfileModuleProfileModuleClosure1x72)
    single(definition = ProfileModuleProfileModuleClosure1x45)
    factory(definition = ProfileModuleProfileModuleClosure1x46)
    factory(definition = ProfileModuleProfileModuleClosure1x87)
    factory(definition = ProfileModuleProfileModuleClosure1x53)
    factory(definition = ProfileModuleProfileModuleClosure1x88)
    factory(definition = ProfileModuleProfileModuleClosure1x84)
    factory(definition = ProfileModuleProfileModuleClosure1x86)
    factory(definition = ProfileModuleProfileModuleClosure1x89)
    factory(definition = ProfileModuleProfileModuleClosure1x73)
    factory(definition = ProfileModuleProfileModuleClosure1x75)
    factory(definition = ProfileModuleProfileModuleClosure1x35)
    factory(definition = ProfileModuleProfileModuleClosure1x85)
    single(definition = ProfileModuleProfileModuleClosure1x5)
    single(definition = ProfileModuleProfileModuleClosure1x6)
    single(definition = ProfileModuleProfileModuleClosure1x7)
    single(definition = ProfileModuleProfileModuleClosure1x9)
    single(definition = ProfileModuleProfileModuleClosure1x10)
    single(definition = ProfileModuleProfileModuleClosure1x12)
    // A view model among factories: it is kept for its owner's lifetime, while the factories on
    // either side are rebuilt on each request.
    viewModel(definition = ProfileModuleProfileModuleClosure1x104)
    factory(definition = ProfileModuleProfileModuleClosure1x100)
    factory(definition = ProfileModuleProfileModuleClosure1x102)
    single(definition = ProfileModuleProfileModuleClosure1x18)
    factory(definition = ProfileModuleProfileModuleClosure1x34)
    factory(definition = ProfileModuleProfileModuleClosure1x36)
    factory(definition = ProfileModuleProfileModuleClosure1x37)
    // ReviewsService's second argument is the definition registered under userStorageQualifier;
    // the first is resolved by type.
    single { ReviewsService(get(), get(userStorageQualifier)) }
    // Bound only as ReviewRemoteSource; ReviewRemoteService takes its single argument by type.
    single<ReviewRemoteSource> { ReviewRemoteService(get()) }
    factory(definition = ProfileModuleProfileModuleClosure1x58)
    factory(definition = ProfileModuleProfileModuleClosure1x56)
    factory(definition = ProfileModuleProfileModuleClosure1x59)
    viewModel(definition = ProfileModuleProfileModuleClosure1x108)
    factory(definition = ProfileModuleProfileModuleClosure1x40)
    factory(definition = ProfileModuleProfileModuleClosure1x42)
    factory(definition = ProfileModuleProfileModuleClosure1x43)
    factory(definition = ProfileModuleProfileModuleClosure1x44)
    single(definition = ProfileModuleProfileModuleClosure1x15)
    // This is the imported service-package UserSitesRepositoryImpl, bound as UserSiteService; a
    // class with the same simple name from another package is bound as ProductRepository below.
    single<UserSiteService> { UserSitesRepositoryImpl(remoteUserService = get()) }
    // A single, so every consumer shares one UserService built from the apiClient and
    // environmentManager definitions.
    single { UserService(apiClient = get(), environmentManager = get()) }
    factory(definition = ProfileModuleProfileModuleClosure1x39)
    // Exposes the database's cached user-site service for the ProductRepository definition below;
    // as a factory, it rereads the property each time.
    factory { get<BmaDatabase>().cachedUserSiteService }
    factory<ProductRepository> {
        // Fully qualified because the imported UserSitesRepositoryImpl is the service-package
        // class; this one takes both the remote service and the cache above.
        com.weldaza.fma.core.data.UserSitesRepositoryImpl(remoteUserService = get(), cachedUserSiteService = get())
    }
    // Built with the OkHttp client registered under authenticatedOkHttpClientQualifier and the
    // environment's connect endpoint, which is read once, when this single is first created.
    single<MbLocationService> {
        MbLocationServiceFactory.create(get(authenticatedOkHttpClientQualifier), get<EnvironmentManager>().endpoint.connect)
    }
    // Takes the subscriber user-profile DAO straight from the database, between two arguments
    // resolved by type; one repository is kept for the application's life.
    single<SubscriberProfileRepository> {
        SubscriberClientProfileRepositoryImpl(get(), get<BmaDatabase>().subscriberUserProfileDao, get())
    }
    factory(definition = ProfileModuleProfileModuleClosure1x80)
    factory(definition = ProfileModuleProfileModuleClosure1x81)
    factory(definition = ProfileModuleProfileModuleClosure1x82)
    viewModel(definition = ProfileModuleProfileModuleClosure1x107)
    single(definition = ProfileModuleProfileModuleClosure1x78)
    factory(definition = ProfileModuleProfileModuleClosure1x79)
    factory(definition = ProfileModuleProfileModuleClosure1x91)
    factory(definition = ProfileModuleProfileModuleClosure1x92)
    factory(definition = ProfileModuleProfileModuleClosure1x93)
    factory(definition = ProfileModuleProfileModuleClosure1x95)
    viewModel(definition = ProfileModuleProfileModuleClosure1x111)
    factory(definition = ProfileModuleProfileModuleClosure1x76)
    factory(definition = ProfileModuleProfileModuleClosure1x103)
    viewModel(definition = ProfileModuleProfileModuleClosure1x105)
    factory { com.weldaza.fma.feature.profile.domain.interactor.GetClientRanks(get()) }
    viewModel(definition = ProfileModuleProfileModuleClosure1x112)
    factory(definition = ProfileModuleProfileModuleClosure1x77)
    factory(definition = ProfileModuleProfileModuleClosure1x83)
    factory(definition = ProfileModuleProfileModuleClosure1x90)
    factory(definition = ProfileModuleProfileModuleClosure1x94)
    factory(definition = ProfileModuleProfileModuleClosure1x69)
    factory(definition = ProfileModuleProfileModuleClosure1x29)
    factory(definition = ProfileModuleProfileModuleClosure1x50)
    factory(definition = ProfileModuleProfileModuleClosure1x51)
    factory(definition = ProfileModuleProfileModuleClosure1x52)
    factory(definition = ProfileModuleProfileModuleClosure1x49)
    factory(definition = ProfileModuleProfileModuleClosure1x28)
    // DefaultErrorResponseMapper is referenced without a constructor call and bound as a single
    // under the ErrorResponseMapper interface.
    single<lorrenor.api.util.ErrorResponseMapper> { lorrenor.api.util.DefaultErrorResponseMapper }
    // Its five arguments are resolved by parameter type each time a new instance is built.
    factory { com.weldaza.fma.feature.profile.domain.interactor.GetGenderOptions(get(), get(), get(), get(), get()) }
    // passes
    single { connectapi.RemoteProvider(get(authenticatedOkHttpClientQualifier), get<EnvironmentManager>().endpoint.connect) }
    // Bound only as UserPassesService; UserV3ServiceImpl takes one argument, resolved by type.
    single<com.weldaza.fma.core.data.remote.UserPassesService> { com.weldaza.fma.core.data.remote.service.UserV3ServiceImpl(get()) }
    single(definition = ProfileModuleProfileModuleClosure1x22)
    factory(definition = ProfileModuleProfileModuleClosure1x17)
    factory(definition = ProfileModuleProfileModuleClosure1x32)
    factory(definition = ProfileModuleProfileModuleClosure1x33)
    factory(definition = ProfileModuleProfileModuleClosure1x60)
    factory(definition = ProfileModuleProfileModuleClosure1x61)
    factory(definition = ProfileModuleProfileModuleClosure1x62)
    viewModel(definition = ProfileModuleProfileModuleClosure1x110)
    // wallet
    single<com.weldaza.fma.core.data.remote.PaymentMethodRemoteSource> { com.weldaza.fma.core.data.remote.service.PaymentRemoteService(get()) }
    // One ContractRepositoryImpl is shared by every consumer of ContractRepository; its argument
    // is resolved by type.
    single<app.repository.ContractRepository> { com.weldaza.fma.core.data.ContractRepositoryImpl(get()) }
    single(definition = ProfileModuleProfileModuleClosure1x25)
    factory(definition = ProfileModuleProfileModuleClosure1x64)
    factory(definition = ProfileModuleProfileModuleClosure1x65)
    factory(definition = ProfileModuleProfileModuleClosure1x66)
    factory(definition = ProfileModuleProfileModuleClosure1x67)
    factory(definition = ProfileModuleProfileModuleClosure1x68)
    viewModel(definition = ProfileModuleProfileModuleClosure1x109)
    // adding a payment card
    factory(definition = ProfileModuleProfileModuleClosure1x27)
}

/**
 * Navigation and session definitions, including LogoutUser and the end-session service registered
 * next to it.
 */
fun NavigationModule(): Module = module {
    factory(definition = NavigationModuleNavigationModuleClosure1x8)
    single(definition = NavigationModuleNavigationModuleClosure1x18)
    factory(definition = NavigationModuleNavigationModuleClosure1x19)
    viewModel(definition = NavigationModuleNavigationModuleClosure1x22)
    single(definition = NavigationModuleNavigationModuleClosure1x4)
    factory(definition = NavigationModuleNavigationModuleClosure1x6)
    factory(definition = NavigationModuleNavigationModuleClosure1x7)
    viewModel(definition = NavigationModuleNavigationModuleClosure1x25)
    viewModel(definition = NavigationModuleNavigationModuleClosure1x26)
    factory(definition = NavigationModuleNavigationModuleClosure1x9)
    single(definition = NavigationModuleNavigationModuleClosure1x5)
    factory(definition = NavigationModuleNavigationModuleClosure1x15)
    viewModel(definition = NavigationModuleNavigationModuleClosure1x23)
    viewModel(definition = NavigationModuleNavigationModuleClosure1x20)
    // Resolves InitializeApplicationData, which SplashModule registers, so SplashModule must be
    // loaded as well.
    factory { SelectGym(initializeApplicationData = get()) }
    factory(definition = NavigationModuleNavigationModuleClosure1x10)
    factory(definition = NavigationModuleNavigationModuleClosure1x11)
    factory(definition = NavigationModuleNavigationModuleClosure1x13)
    factory(definition = NavigationModuleNavigationModuleClosure1x14)
    viewModel(definition = NavigationModuleNavigationModuleClosure1x24)
    factory(definition = NavigationModuleNavigationModuleClosure1x3)
    // Built from whichever getSelectedGymInfo definition a loaded module provides.
    factory { GetMasterLocationId(getSelectedGymInfo = get()) }
    // LogoutUser's four arguments are resolved by parameter type on each request.
    factory { LogoutUser(get(), get(), get(), get()) }
    // A single, so all callers share one EndSessionRemoteService; its arguments are the client
    // whose request queue it uses and the provider of the URI it calls.
    single { EndSessionRemoteService(get(), get()) }
    // Reads clientAssignableIdDao from the database and resolves the other two arguments by type;
    // one repository is kept for the application's life.
    single<SubscriberCheckInRepository> {
        SubscriberCheckInRepositoryImpl(get<BmaDatabase>().clientAssignableIdDao, get(), get())
    }
    // A ProfileModule closure registered in this module, so its definition exists in the container
    // only when NavigationModule is loaded.
    factory(definition = ProfileModuleProfileModuleClosure1x101)
}

/**
 * Review definitions: mostly factories, one repository single and one view model.
 */
fun ReviewsModule(): Module = module {
    factory(definition = ReviewsModuleReviewsModuleClosure1x5)
    factory(definition = ReviewsModuleReviewsModuleClosure1x6)
    // AbuseReportRepositoryImpl is bound as LocationReviewRepository and needs the application
    // context, so it resolves only once startKoin has one.
    single<LocationReviewRepository> { AbuseReportRepositoryImpl(get(), get(), androidContext()) }
    factory(definition = ReviewsModuleReviewsModuleClosure1x1)
    factory(definition = ReviewsModuleReviewsModuleClosure1x2)
    factory(definition = ReviewsModuleReviewsModuleClosure1x3)
    factory(definition = ReviewsModuleReviewsModuleClosure1x4)
    viewModel(definition = ReviewsModuleReviewsModuleClosure1x7)
}

/**
 * Staff definitions: one single, two factories and a view model.
 */
fun StaffModule(): Module = module {
    single(definition = StaffModuleStaffModuleClosure1x1)
    factory(definition = StaffModuleStaffModuleClosure1x2)
    factory(definition = StaffModuleStaffModuleClosure1x3)
    viewModel(definition = StaffModuleStaffModuleClosure1x4)
}

/**
 * Class, enrollment and appointment booking definitions, ending with the class detail view model
 * and its many interactors.
 */
fun BookModule(): Module = module {
    factory(definition = BookModuleBookModuleClosure1x12)
    factory(definition = BookModuleBookModuleClosure1x31)
    factory(definition = BookModuleBookModuleClosure1x7.INSTANCE)
    factory(definition = BookModuleBookModuleClosure1x14)
    single(definition = BookModuleBookModuleClosure1x25)
    // The three appointment definitions each call appointmentService with the type they must
    // return; as singles, each is made only once.
    single { appointmentService<AppointmentApi>() }
    single { appointmentService<AppointmentCache>() }
    single { appointmentService<AppointmentDao>() }
    // BookClassesViewModel gets getClasses by type; one instance is kept per ViewModel owner.
    viewModel { BookClassesViewModel(getClasses = get()) }
    // Named arguments only label which parameter each get() fills; Koin resolves each one by the
    // parameter's type, not its name.
    viewModel { BookFilterViewModel(getGymSettings = get(), getSiteSettings = get(), dispatcherProvider = get()) }
    // CalendarViewModel takes no arguments, but as a view model it still lives per owner rather
    // than per request.
    viewModel { CalendarViewModel() }
    viewModel { com.weldaza.fma.feature.book.BookViewModel(getGymSettings = get(), getLocationMode = get(), getSubscriberTabs = get()) }
    factory(definition = BookModuleBookModuleClosure1x20)
    viewModel(definition = BookModuleBookModuleClosure1x50.INSTANCE)
    viewModel(definition = BookModuleBookModuleClosure1x51.INSTANCE)
    factory(definition = BookModuleBookModuleClosure1x15)
    // Both appointment interactors take the same getSelectedLocation definition along with their
    // own repository.
    factory { GetBookableTimes(appointmentRepository = get(), getSelectedLocation = get()) }
    factory { GetStaffForAppointmentType(staffRepository = get(), getSelectedLocation = get()) }
    // savedStateHandle = get() gives the view model the SavedStateHandle of its owner, which Koin
    // supplies for viewModel definitions.
    viewModel {
        AppointmentBookableTimesViewModel(
            savedStateHandle = get(),
            getAllStaff = get(),
            getStaffForAppointmentType = get(),
            getBookableTimes = get(),
            getSiteSettings = get()
        )
    }
    viewModel { AppointmentFilterViewModel(getGymSettings = get()) }
    factory(definition = BookModuleBookModuleClosure1x32)
    factory(definition = BookModuleBookModuleClosure1x33)
    factory(definition = BookModuleBookModuleClosure1x34)
    factory(definition = BookModuleBookModuleClosure1x35)
    single(definition = BookModuleBookModuleClosure1x1)
    factory(definition = BookModuleBookModuleClosure1x9.INSTANCE)
    factory(definition = BookModuleBookModuleClosure1x10)
    factory(definition = BookModuleBookModuleClosure1x11)
    // ClassesRepositoryImpl gets a soapClient resolved by type; one repository is shared as
    // ClassesRepository.
    single<ClassesRepository> { ClassesRepositoryImpl(soapClient = get()) }
    factory(definition = BookModuleBookModuleClosure1x13)
    factory(definition = BookModuleBookModuleClosure1x6.INSTANCE)
    factory(definition = BookModuleBookModuleClosure1x8.INSTANCE)
    // baseDao2 is cast to SubscriberTabDao; if the database returns another type, the cast throws
    // when this single is first resolved.
    single<CatalogRepository> { SubscriberTabRepositoryImpl(get(), get<BmaDatabase>().baseDao2 as SubscriberTabDao) }
    factory(definition = BookModuleBookModuleClosure1x5.INSTANCE)
    single(definition = BookModuleBookModuleClosure1x18)
    // Takes a soapClient of the same type as the classes repository above, plus the enrollment
    // schedule cache, both by type.
    single<EnrollmentRepository> { EnrollmentRepositoryImpl(soapClient = get(), enrollmentScheduleCache = get()) }
    factory(definition = BookModuleBookModuleClosure1x21)
    viewModel(definition = BookModuleBookModuleClosure1x49.INSTANCE)
    // The two pick-a-spot use cases take no arguments and supply isPickASpotClass and
    // confirmReservation to the class detail view model below.
    factory { com.mindbodyonline.pickaspot.domain.usecase.IsPickASpotClass() }
    factory { com.mindbodyonline.pickaspot.domain.usecase.ConfirmReservation() }
    // ClassDetailViewModel takes 28 collaborators, each resolved by parameter type when the view
    // model is first made for its owner; if any one is missing, the whole creation fails.
    viewModel {
        com.weldaza.fma.feature.book.presentation.viewmodel.ClassDetailViewModel(
            getClassDetails = get(),
            getClassDetailsState = get(),
            getUserLoginStatus = get(),
            getSubscriberClientCheckInId = get(),
            getSelectedSubscriberClientId = get(),
            getSubscriberClientHasRequiredInfo = get(),
            isPickASpotClass = get(),
            getReservation = get(),
            confirmReservation = get(),
            getLocationMode = get(),
            getClassSettings = get(),
            getGymSettings = get(),
            getWapGlobalSettings = get(),
            signInClient = get(),
            getUserCalendars = get(),
            addClassesToCalendar = get(),
            hasRelatedUsers = get(),
            getIdentityUserFirstName = get(),
            addClientToClass = get(),
            getVisitCancellationState = get(),
            cancelClass = get(),
            buildUriWithNonce = get(),
            getSelectedRelatedIdentityUserId = get(),
            getSelectedRelatedUserIdentityInfo = get(),
            getAppStoreLinks = get(),
            deepLinkRepository = get(),
            getShortenedLink = get(),
            getSelectedLocation = get()
        )
    }
}

/**
 * Purchase and checkout definitions: two singles, two factories and several view models.
 */
fun BuyModule(): Module = module {
    single(definition = BuyModuleBuyModuleClosure1x1)
    single(definition = BuyModuleBuyModuleClosure1x2)
    factory(definition = BuyModuleBuyModuleClosure1x3)
    factory(definition = BuyModuleBuyModuleClosure1x4)
    viewModel(definition = BuyModuleBuyModuleClosure1x9)
    viewModel(definition = BuyModuleBuyModuleClosure1x7)
    viewModel(definition = BuyModuleBuyModuleClosure1x8)
    viewModel(definition = BuyModuleBuyModuleClosure1x5)
    viewModel(definition = BuyModuleBuyModuleClosure1x6)
    factory { com.weldaza.fma.feature.buy.PurchaseProvider() }
    // CartRepositoryImpl wraps a ConnectCartServiceImpl built in place rather than resolved
    // through Koin; one cart is shared as CartActions.
    single<CartActions> { CartRepositoryImpl(ConnectCartServiceImpl()) }
    // Resolves its first argument by type but builds the wallet repository and wallet service in
    // place, so each new view model gets a fresh pair.
    viewModel {
        com.weldaza.fma.views.viewmodels.CheckoutViewModel(
            get(),
            com.weldaza.fma.feature.checkout.interfaces.WalletRepositoryImpl(com.weldaza.fma.feature.checkout.ConnectWalletServiceImpl())
        )
    }
}

/**
 * Video definitions: factories for interactors and four view models.
 */
fun VideoModule(): Module = module {
    factory(definition = VideoModuleVideoModuleClosure1x9)
    viewModel(definition = VideoModuleVideoModuleClosure1x17)
    viewModel(definition = VideoModuleVideoModuleClosure1x20)
    factory(definition = VideoModuleVideoModuleClosure1x11)
    factory(definition = VideoModuleVideoModuleClosure1x12)
    factory(definition = VideoModuleVideoModuleClosure1x13)
    // TrackVideoEvents takes no arguments; a new one is built per request.
    factory { TrackVideoEvents() }
    viewModel(definition = VideoModuleVideoModuleClosure1x18)
    viewModel(definition = VideoModuleVideoModuleClosure1x19)
}

/**
 * Sign-in definitions, covering the identity server configuration, the authorization request and
 * third-party log-in.
 */
fun AuthenticationModule(): Module = module {
    factory(definition = AuthenticationModuleAuthenticationModuleClosure1x10)
    factory(definition = AuthenticationModuleAuthenticationModuleClosure1x18)
    factory(definition = AuthenticationModuleAuthenticationModuleClosure1x19)
    factory(definition = AuthenticationModuleAuthenticationModuleClosure1x9)
    factory(definition = AuthenticationModuleAuthenticationModuleClosure1x1)
    // One of the two singles in this module; the other is a few lines below.
    single(definition = AuthenticationModuleAuthenticationModuleClosure1x29)
    factory(definition = AuthenticationModuleAuthenticationModuleClosure1x5)
    single(definition = AuthenticationModuleAuthenticationModuleClosure1x6)
    factory(definition = AuthenticationModuleAuthenticationModuleClosure1x2)
    factory(definition = AuthenticationModuleAuthenticationModuleClosure1x3)
    factory(definition = AuthenticationModuleAuthenticationModuleClosure1x4)
    factory(definition = AuthenticationModuleAuthenticationModuleClosure1x7)
    factory(definition = AuthenticationModuleAuthenticationModuleClosure1x26)
    factory(definition = AuthenticationModuleAuthenticationModuleClosure1x30)
    viewModel(definition = AuthenticationModuleAuthenticationModuleClosure1x34)
    // FrictionlessLoginFlag is built over the firebaseRemoteConfig definition; a new flag object
    // is created per request.
    factory { com.weldaza.fma.feature.authentication.domain.interactor.FrictionlessLoginFlag(firebaseRemoteConfig = get()) }
    // RefreshAccessToken takes the tokenRepository definition by type.
    factory { com.weldaza.fma.feature.login.domain.interactor.RefreshAccessToken(tokenRepository = get()) }
    factory(definition = AuthenticationModuleAuthenticationModuleClosure1x8)
    factory(definition = AuthenticationModuleAuthenticationModuleClosure1x11)
    factory(definition = AuthenticationModuleAuthenticationModuleClosure1x12)
    factory(definition = AuthenticationModuleAuthenticationModuleClosure1x27)
    factory(definition = AuthenticationModuleAuthenticationModuleClosure1x28)
    viewModel(definition = AuthenticationModuleAuthenticationModuleClosure1x33)
    viewModel(definition = AuthenticationModuleAuthenticationModuleClosure1x35)
    // CheckoutScreenState is registered as a view model and takes getWapGlobalSettings by type.
    viewModel { com.weldaza.fma.feature.login.CheckoutScreenState(getWapGlobalSettings = get()) }
    factory(definition = AuthenticationModuleAuthenticationModuleClosure1x13)
    factory(definition = AuthenticationModuleAuthenticationModuleClosure1x14)
    factory(definition = AuthenticationModuleAuthenticationModuleClosure1x16)
    // Gets the identity server URI by type to build the authorization service configuration.
    factory { com.weldaza.fma.feature.login.domain.interactor.GetAuthorizationServiceConfiguration(identityServerUri = get()) }
    // the app's redirect URI (its package's scheme), which AppAuth's RedirectUriReceiverActivity answers
    factory { com.weldaza.fma.feature.login.domain.interactor.GetAuthorizationRequest(get(), get(), android.net.Uri.parse("${androidContext().packageName}:/oauth2redirect"), get(), get()) }
    factory(definition = AuthenticationModuleAuthenticationModuleClosure1x22)
    factory(definition = AuthenticationModuleAuthenticationModuleClosure1x23)
    factory(definition = AuthenticationModuleAuthenticationModuleClosure1x24)
    // StartThirdPartyLogIn's third argument is the definition under userStorageQualifier; the
    // other three are resolved by type.
    factory { com.weldaza.fma.feature.login.domain.interactor.StartThirdPartyLogIn(get(), get(), get(userStorageQualifier), get()) }
    viewModel(definition = AuthenticationModuleAuthenticationModuleClosure1x31)
    viewModel(definition = AuthenticationModuleAuthenticationModuleClosure1x32)
    viewModel(definition = AuthenticationModuleAuthenticationModuleClosure1x36)
}

fun ProgressTrackingModule(): Module = module { }

/**
 * Performance metrics definitions: one interactor and one view model.
 */
fun PerformanceMetricsModule(): Module = module {
    // Its single argument is resolved by type on each request.
    factory { com.weldaza.fma.feature.performancemetrics.domain.interactor.GetAppointmentsWithMetricsDetails(get()) }
    viewModel(definition = PerformanceMetricsModulePerformanceMetricsModuleClosure1x7)
}

/**
 * Registers only GetMessengerAiSnippet, a factory that takes getGymSettings by type.
 */
fun MessengerAiModule(): Module = module {
    factory { com.weldaza.fma.feature.messengerai.domain.interactor.GetMessengerAiSnippet(getGymSettings = get()) }
}
