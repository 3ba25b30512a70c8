/*
 * Supplies PassesDao by reading the passesDao property of the BmaDatabase resolved from the Koin
 * scope. The DAO therefore comes from that database instance and is not constructed here.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.PassesDao

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x6 : (Scope, ParametersHolder) -> PassesDao {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PassesDao {
        return scope.get<BmaDatabase>().passesDao
    }
}
