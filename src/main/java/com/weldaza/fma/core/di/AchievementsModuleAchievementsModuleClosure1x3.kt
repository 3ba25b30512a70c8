/*
 * Koin definition lambda building the preferences-backed milestone storage from the resolved
 * GetConnectUserId and the preferences that providePreferences derives from the scope's Android
 * context.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.milestones.data.SharedPreferencesMilestoneStorage
import com.weldaza.fma.feature.profile.domain.interactor.GetConnectUserId
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AchievementsModuleAchievementsModuleClosure1x3: (Scope, ParametersHolder) -> SharedPreferencesMilestoneStorage {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SharedPreferencesMilestoneStorage {
        // androidContext() fails unless Koin was started with an Android context.
        return SharedPreferencesMilestoneStorage(
            scope.get<GetConnectUserId>(),
            providePreferences(scope.androidContext())
        )
    }
}
