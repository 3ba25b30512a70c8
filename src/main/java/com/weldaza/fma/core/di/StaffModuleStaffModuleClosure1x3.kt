/*
 * Creates GetAllStaff for Koin, resolving both its staffRepository and its getSelectedLocation
 * dependency from the scope by type; the passed parameters are ignored.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.staff.domain.interactor.GetAllStaff
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StaffModuleStaffModuleClosure1x3 : Function2<Scope, ParametersHolder, GetAllStaff> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetAllStaff {
        return GetAllStaff(
            staffRepository = scope.get(),
            getSelectedLocation = scope.get()
        )
    }
}
