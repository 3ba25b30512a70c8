@file:Suppress("FunctionName")

package com.weldaza.fma.core.di

import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import org.koin.core.module.Module
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

// The feature modules of createAppModules: each registers the closures named after it that are in the build.

fun ApplicationModule(): Module = module {
    factory(definition = ApplicationModuleApplicationModuleClosure1x1)
}

fun PushNotificationsModule(): Module = module { }

fun SplashModule(): Module = module {
    factory(definition = SplashModuleSplashModuleClosure1x2)
    factory(definition = SplashModuleSplashModuleClosure1x3)
    factory {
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

fun FamilyAccountsModule(): Module = module { }

fun HomeModule(): Module = module {
    single(definition = HomeModuleHomeModuleClosure1x7)
    single(definition = HomeModuleHomeModuleClosure1x4)
    single(definition = HomeModuleHomeModuleClosure1x5)
}

fun AchievementsModule(): Module = module { }

fun ProfileModule(): Module = module {
    factory(definition = ProfileModuleProfileModuleClosure1x19)
    single(definition = ProfileModuleProfileModuleClosure1x71)
    single(definition = ProfileModuleProfileModuleClosure1x72)
}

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
}

fun ReviewsModule(): Module = module { }

fun StaffModule(): Module = module { }

fun BookModule(): Module = module {
    factory(definition = BookModuleBookModuleClosure1x31)
}

fun BuyModule(): Module = module { }

fun VideoModule(): Module = module { }

fun AuthenticationModule(): Module = module {
    factory(definition = AuthenticationModuleAuthenticationModuleClosure1x10)
    factory(definition = AuthenticationModuleAuthenticationModuleClosure1x18)
    factory(definition = AuthenticationModuleAuthenticationModuleClosure1x19)
    factory(definition = AuthenticationModuleAuthenticationModuleClosure1x9)
}

fun ProgressTrackingModule(): Module = module { }

fun PerformanceMetricsModule(): Module = module { }

fun MessengerAiModule(): Module = module { }
