/*
 * Koin definition for the shared CoalescenceOwner, created on the DispatcherProvider's
 * ioDispatcher with cacheExpirationMilliseconds of 30000, that is 30 seconds; coreModule registers
 * it as a single.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.functional.CoalescenceOwner
import com.weldaza.fma.core.functional.DispatcherProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x2 :
    Function2<Scope, ParametersHolder, CoalescenceOwner> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CoalescenceOwner =
        CoalescenceOwner.create(
            coroutineDispatcher = scope.get<DispatcherProvider>().ioDispatcher,
            cacheExpirationMilliseconds = 30000
        )
}
