/*
 * Binds PendingWaiverStore to SubscriberClientProfilePendingUpdateRepositoryImpl, so consumers of
 * the store get that implementation; its two constructor arguments are resolved from the scope by
 * their declared types.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.PendingWaiverStore
import com.weldaza.fma.feature.profile.domain.SubscriberClientProfilePendingUpdateRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x78 :
    Function2<Scope, ParametersHolder, PendingWaiverStore> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PendingWaiverStore =
        SubscriberClientProfilePendingUpdateRepositoryImpl(p1.get(), p1.get())
}
