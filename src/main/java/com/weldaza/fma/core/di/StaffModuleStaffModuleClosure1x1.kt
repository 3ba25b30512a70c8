/*
 * Builds a StaffRepository for a Koin definition by constructing StaffRepositoryImpl from four
 * services, each resolved from the calling scope by its parameter type; the parameters holder is
 * not read.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.StaffRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.StaffRepository

internal object StaffModuleStaffModuleClosure1x1 : Function2<Scope, ParametersHolder, StaffRepository> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): StaffRepository {
        return StaffRepositoryImpl(
            remoteRestStaffService = scope.get(),
            remoteConnectV3Service = scope.get(),
            remoteConnectV4Service = scope.get(),
            cacheStaffService = scope.get()
        )
    }
}
