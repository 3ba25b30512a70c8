/*
 * Supplies a GenderOptionDao for Koin by resolving the BmaDatabase from the calling scope and
 * returning its genderOptionDao property. The parameters holder is ignored.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.GenderOptionDao


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x10 : Function2<Scope, ParametersHolder, GenderOptionDao> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): GenderOptionDao {
        return scope.get<BmaDatabase>().genderOptionDao
    }
}
