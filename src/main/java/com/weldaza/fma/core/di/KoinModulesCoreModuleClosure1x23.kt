/*
 * Koin definition obtaining a PersistentBmaDatabase from providePersistentBmaDatabase with the
 * Android context; registered as a single, separate from the BmaDatabase single.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.PersistentBmaDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x23 :
    Function2<Scope, ParametersHolder, PersistentBmaDatabase> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PersistentBmaDatabase =
        providePersistentBmaDatabase(
            scope.androidContext()
        )
}
